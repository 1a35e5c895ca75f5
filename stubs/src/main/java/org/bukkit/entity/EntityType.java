// Stand-in for Bukkit's API.
package org.bukkit.entity;

public enum EntityType {
	/**
	 * Only the snowball type exists here.
	 */
	SNOWBALL(Snowball.class);
	private final Class<? extends Entity> kind;
	EntityType(Class<? extends Entity> kind) { this.kind = kind; }
	public Class<? extends Entity> getEntityClass() { return kind; }
}
