// Stand-in for Bukkit's API.
package org.bukkit.inventory;

import org.bukkit.material.MaterialData;

public class ItemStack {
	private final int type;
	private final MaterialData data;
	public ItemStack(int type, byte data) { this.type = type; this.data = new MaterialData(data); }
	public int getTypeId() { return type; }
	public MaterialData getData() { return data; }
}
