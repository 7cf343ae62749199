// Stand-in for a Minecraft server: enables plugins/*.jar, then plays its console.
package org.bukkit;

import java.io.File;
import java.net.*;
import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.*;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface that a running server implements; this is a class of static
 * helpers instead. load enables one plugin named in plugin.yml. join, click and quit fire events
 * directly, and main reads commands from standard input.
 */
public class Server {
	private static final Map<String, Player> players = new HashMap<>();
	public static void load(ClassLoader loader, File plugins) throws ReflectiveOperationException {
		Map<String, String> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(plugins, description.get("name"));
		plugin.onEnable();
		System.out.println(description.get("name") + " is enabled");
	}
	public static Player join(String name, String grant) throws ReflectiveOperationException {
		Player player = players.get(name);
		player = new Player(name, grant, player == null ? new PlayerInventory() : player.getInventory());
		players.put(name, player);
		Bukkit.getOnlinePlayers().add(player);
		Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
		return player;
	}
	public static boolean click(Player player, Action action) throws ReflectiveOperationException {
		PlayerInteractEvent event = new PlayerInteractEvent(player, action);
		Bukkit.getPluginManager().callEvent(event);
		return event.isCancelled();
	}
	public static void quit(Player player) throws ReflectiveOperationException {
		Bukkit.getOnlinePlayers().remove(player);
		Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(player));
	}
	public static void main(String[] args) throws Exception {
		File plugins = new File("plugins");
		for (File jar : plugins.listFiles((folder, name) -> name.endsWith(".jar")))
			load(new URLClassLoader(new URL[] {jar.toURI().toURL()}), plugins);
		Scanner console = new Scanner(System.in);
		while (console.hasNextLine()) {
			String[] words = console.nextLine().trim().split(" +");
			try {
				Player player = players.get(words[1]);
				if (Bukkit.getOnlinePlayers().contains(player) == words[0].equals("join"))
					throw new IllegalArgumentException();
				if (words[0].equals("join"))
					join(words[1], words.length > 2 ? words[2] : "");
				else if (words[0].equals("click"))
					System.out.println(click(player, Action.valueOf(words.length > 2 ? words[2] : "RIGHT_CLICK_AIR")) ? "cancelled" : "not cancelled");
				else if (words[0].equals("hold"))
					player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]) - 1);
				else if (words[0].equals("quit"))
					quit(player);
				else
					throw new IllegalArgumentException();
			} catch (RuntimeException e) {
				System.out.println("usage: join NAME [op|PERMISSION] | click NAME [ACTION] | hold NAME SLOT | quit NAME");
			}
			for (Player online : Bukkit.getOnlinePlayers()) {
				String seen = online.getName() + " holds " + online.getItemInHand() + " and sees";
				for (Player other : Bukkit.getOnlinePlayers()) {
					if (other != online && online.canSee(other))
						seen += " " + other.getName();
				}
				System.out.println(seen);
			}
		}
	}
}
