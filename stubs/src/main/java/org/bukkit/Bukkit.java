// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {
	private static final PluginManager pluginManager = new PluginManager();
	private static final List<Player> onlinePlayers = new ArrayList<>();
	public static PluginManager getPluginManager() {
		return pluginManager;
	}
	/**
	 * Mutable here; Bukkit returns a read-only collection.
	 */
	public static List<Player> getOnlinePlayers() {
		return onlinePlayers;
	}
}
