// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	/**
	 * Bukkit exposes this through getDataFolder(), not a field.
	 */
	public File dataFolder;
	private FileConfiguration config;
	public void onEnable() {
	}
	public FileConfiguration getConfig() {
		if (config == null)
			config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getResourceAsStream("/config.yml"));
		return config;
	}
	public void saveConfig() {
		getConfig().save();
	}
}
