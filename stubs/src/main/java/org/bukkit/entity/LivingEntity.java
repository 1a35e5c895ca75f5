// Stand-in for Bukkit's API.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
	final String name;
	private int health;
	public LivingEntity(String name, Location location, int health) { super(location, null); this.name = name; this.health = health; }
	public int getHealth() { return health; }
	public void setHealth(int health) { this.health = health; }
}
