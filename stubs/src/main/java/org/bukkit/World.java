// Stand-in for Bukkit's API.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.*;

public class World {
	final List<Entity> spawned = new ArrayList<>();
	public Entity spawnEntity(Location location, EntityType type) { return spawn(type.getEntityClass(), location, null); }
	public <T extends Entity> T spawn(Class<T> kind, Location location, LivingEntity shooter) {
		try {
			T entity = kind.getConstructor(Location.class, LivingEntity.class).newInstance(location, shooter);
			// Spawned entities are only listed for printing; nothing moves them.
			spawned.add(entity);
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
