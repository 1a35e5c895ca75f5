// Stand-in for Bukkit's API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Entity {
	public Arrow(Location location, LivingEntity shooter) { super(location, shooter); }
}
