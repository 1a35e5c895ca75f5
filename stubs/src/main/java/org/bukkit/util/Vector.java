// Stand-in for Bukkit's API.
package org.bukkit.util;

import java.util.Locale;

public class Vector {
	private double x, y, z;
	public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public Vector add(Vector other) { x += other.x; y += other.y; z += other.z; return this; }
	public Vector multiply(double factor) { x *= factor; y *= factor; z *= factor; return this; }
	public Vector normalize() { return multiply(1 / length()); }
	public Vector clone() { return new Vector(x, y, z); }
	public double length() { return Math.sqrt(x * x + y * y + z * z); }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	/**
	 * This stub rounds to three decimals separated by spaces, whereas Bukkit prints the full
	 * values joined by commas.
	 */
	public String toString() { return String.format(Locale.ROOT, "%.3f %.3f %.3f", x, y, z); }
}
