// Stand-in for a Bukkit Minecraft server: loads one plugin and turns typed lines into game events.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	public final PrintStream out;
	private final File plugin;
	private final BufferedReader in;
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World();
	private final Map<String, LivingEntity> living = new HashMap<>();

	public static void main(String[] args) { new Server(new File(args[0]), System.in, System.out).run(); }

	public Server(File plugin, InputStream in, PrintStream out) {
		this.plugin = plugin.getAbsoluteFile();
		this.in = new BufferedReader(new InputStreamReader(in));
		this.out = out;
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() { return pluginManager; }

	public void run() {
		try {
			URLClassLoader loader = new URLClassLoader(new URL[] {plugin.toURI().toURL()}, getClass().getClassLoader());
			PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
			JavaPlugin main = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
			main.init(this, description, new File(plugin.getParentFile(), description.getName()));
			main.onEnable();
			for (String line; (line = in.readLine()) != null; ) {
				try {
					if (!line.isBlank()) command(line.trim().split("\\s+"));
				} catch (RuntimeException e) {
					out.println("Cannot do '" + line + "': " + e.getMessage());
				}
			}
			main.onDisable();
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private void command(String[] words) {
		switch (words[0]) {
		case "join":
			Player player = new Player(words[1], new Location(world, 0, 64, 0), 20);
			living.put(words[1], player);
			out.println(words[1] + " joined the game");
			call(new PlayerJoinEvent(player));
			break;
		case "perm":
			find(words[1], Player.class).permissions.add(words[2]);
			break;
		case "use":
			String[] item = words.length > 2 ? words[2].split(":") : null;
			call(new PlayerInteractEvent(find(words[1], Player.class), item == null ? null : new ItemStack(Integer.parseInt(item[0]), item.length > 1 ? Byte.parseByte(item[1]) : 0)));
			break;
		case "mob":
			living.put(words[1], new LivingEntity(words[1], new Location(world, 0, 64, 0), Integer.parseInt(words[2])));
			break;
		case "hit":
			LivingEntity shooter = find(words[1], LivingEntity.class), target = find(words[2], LivingEntity.class);
			// Every hit arrives as a snowball from the shooter with 0 damage, even when the
			// shooter is a mob, so health drops only if a handler sets the damage.
			EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(new Snowball(shooter.getLocation(), shooter), target, EntityDamageEvent.DamageCause.PROJECTILE, 0);
			call(hit);
			if (!hit.isCancelled()) target.setHealth(Math.max(0, target.getHealth() - hit.getDamage()));
			out.println(words[2] + " health " + target.getHealth());
			break;
		default:
			out.println("Unknown command: " + words[0]);
		}
	}

	private <T extends LivingEntity> T find(String name, Class<T> kind) {
		LivingEntity found = living.get(name);
		if (!kind.isInstance(found)) throw new IllegalArgumentException("no " + kind.getSimpleName() + " here is called " + name);
		return kind.cast(found);
	}

	private void call(Object event) {
		try {
			pluginManager.callEvent(event);
		} finally {
			// Entities spawned while an event is handled are printed after it in spawn order, even
			// when a handler threw.
			world.spawned.forEach(out::println);
			world.spawned.clear();
		}
	}
}
