// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.inventory.*;

public class Player {
	private final String name;
	private final String grant;
	private final PlayerInventory inventory;
	private final Set<Player> hidden = new HashSet<>();
	public Player(String name, String grant, PlayerInventory inventory) {
		this.name = name;
		this.grant = grant;
		this.inventory = inventory;
	}
	public String getName() {
		return name;
	}
	public boolean isOp() {
		return grant.equals("op");
	}
	/**
	 * Matches only the single grant; unlike Bukkit, being op grants no other permission here.
	 */
	public boolean hasPermission(String node) {
		return grant.equals(node);
	}
	public PlayerInventory getInventory() {
		return inventory;
	}
	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}
	public void updateInventory() {
	}
	public Location getLocation() {
		return new Location();
	}
	public void hidePlayer(Player player) {
		if (player != this)
			hidden.add(player);
	}
	public void showPlayer(Player player) {
		hidden.remove(player);
	}
	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}
	public void sendMessage(String message) {
		System.out.println(name + " reads: " + message);
	}
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println(name + " hears " + sound);
	}
}
