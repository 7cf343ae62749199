// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final int typeId;
	private ItemMeta itemMeta = new ItemMeta();
	public ItemStack(int typeId) {
		this.typeId = typeId;
	}
	public int getTypeId() {
		return typeId;
	}
	/**
	 * Returns the stored meta; Bukkit returns a copy.
	 */
	public ItemMeta getItemMeta() {
		return itemMeta;
	}
	public void setItemMeta(ItemMeta itemMeta) {
		this.itemMeta = itemMeta;
	}
	public String toString() {
		return typeId + " " + itemMeta;
	}
}
