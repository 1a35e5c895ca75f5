// Stand-in for Bukkit's API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Snowball extends Entity {
	public Snowball(Location location, LivingEntity shooter) { super(location, shooter); }
	public LivingEntity getShooter() { return shooter; }
	public void setShooter(LivingEntity shooter) { this.shooter = shooter; }
}
