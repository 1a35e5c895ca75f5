// Stand-in for Bukkit's API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent {
	public enum DamageCause { PROJECTILE }
	private final Entity entity;
	private final DamageCause cause;
	private int damage;
	private boolean cancelled;
	public EntityDamageEvent(Entity entity, DamageCause cause, int damage) { this.entity = entity; this.cause = cause; this.damage = damage; }
	public Entity getEntity() { return entity; }
	public DamageCause getCause() { return cause; }
	/**
	 * This stub has no setCancelled, so this stays false, unlike Bukkit's cancellable event.
	 */
	public boolean isCancelled() { return cancelled; }
	public int getDamage() { return damage; }
	public void setDamage(int damage) { this.damage = damage; }
}
