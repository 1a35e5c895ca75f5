// Stand-in for Bukkit's API.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.util.Vector;

public class Entity {
	private final Location location;
	private Vector velocity = new Vector(0, 0, 0);
	LivingEntity shooter;
	public Entity(Location location, LivingEntity shooter) { this.location = location; this.shooter = shooter; }
	public Location getLocation() { return location; }
	public World getWorld() { return location.getWorld(); }
	public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }
	public String toString() { return getClass().getSimpleName() + (shooter == null ? "" : " from " + shooter.name) + " at " + location + " moving " + velocity; }
}
