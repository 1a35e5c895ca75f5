// Stand-in for Bukkit's API.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
	private final World world;
	private final double x, y, z;
	public Location(World world, double x, double y, double z) { this.world = world; this.x = x; this.y = y; this.z = z; }
	public World getWorld() { return world; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	/** Nobody turns here: everyone looks along +z, as at yaw 0 and pitch 0. */
	public Vector getDirection() { return new Vector(0, 0, 1); }
	/**
	 * Coordinates only; Bukkit's also shows world, yaw and pitch.
	 */
	public String toString() { return new Vector(x, y, z).toString(); }
}
