// Stand-in for Bukkit's API.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

public class Player extends LivingEntity {
	public final Set<String> permissions = new HashSet<>();
	private final Map<String, Map<Plugin, MetadataValue>> metadata = new HashMap<>();
	private boolean allowFlight;
	public Player(String name, Location location, int health) { super(name, location, health); }
	public String getDisplayName() { return name; }
	public void sendMessage(String message) { Bukkit.getServer().out.println("[to " + name + "] " + message); }
	/**
	 * Only exact granted strings count; Bukkit also applies permission defaults and child
	 * permissions.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public boolean getAllowFlight() { return allowFlight; }
	public void setAllowFlight(boolean flight) { allowFlight = flight; Bukkit.getServer().out.println(name + " may fly: " + flight); }
	/**
	 * The projectile starts still at the player, whereas Bukkit launches it along the look
	 * direction.
	 */
	public <T extends Entity> T launchProjectile(Class<T> kind) { return getWorld().spawn(kind, getLocation(), this); }
	public void setMetadata(String key, MetadataValue value) { metadata.computeIfAbsent(key, k -> new HashMap<>()).put(value.getOwningPlugin(), value); }
	public List<MetadataValue> getMetadata(String key) { return new ArrayList<>(metadata.getOrDefault(key, Map.of()).values()); }
	public boolean hasMetadata(String key) { return metadata.containsKey(key); }
}
