// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent {
	private final Action action;
	private boolean cancelled;
	/**
	 * Unlike Bukkit's, carries no item, block or face.
	 */
	public PlayerInteractEvent(Player player, Action action) {
		super(player);
		this.action = action;
	}
	public Action getAction() {
		return action;
	}
	public boolean isCancelled() {
		return cancelled;
	}
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
