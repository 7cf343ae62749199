// Stand-in for the Bukkit API.
package org.bukkit.inventory;

public class PlayerInventory {
	private final ItemStack[] items = new ItemStack[36];
	private int heldItemSlot;
	/**
	 * Compares type and meta text only; Bukkit also requires equal amounts.
	 */
	public boolean contains(ItemStack item) {
		for (ItemStack each : items) {
			if (each != null && each.toString().equals(item.toString()))
				return true;
		}
		return false;
	}
	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}
	public ItemStack getItemInHand() {
		return items[heldItemSlot] == null ? new ItemStack(0) : items[heldItemSlot];
	}
	public void setItemInHand(ItemStack item) {
		items[heldItemSlot] = item;
	}
	public void setHeldItemSlot(int slot) {
		if (slot < 0 || slot > 8)
			throw new IllegalArgumentException();
		heldItemSlot = slot;
	}
}
