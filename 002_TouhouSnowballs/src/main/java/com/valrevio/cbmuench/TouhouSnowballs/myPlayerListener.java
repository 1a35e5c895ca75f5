/*
 * Turns held items into projectile patterns and tracks a per-player power score for danmaku
 * fights. Right-clicks dispatch on item type and dye data to fire spreads, lines or rings of
 * snowballs, with the count multiplied by power. Snowball hits from players are rewritten to a
 * fixed damage, and lethal hits award power to the shooter. Power and the ring offset are stored
 * as player metadata owned by this plugin; they are set to 0 on join and read back through the get
 * helpers, which fall back to 0.
 */
package com.valrevio.cbmuench.TouhouSnowballs;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class myPlayerListener implements Listener {
	private Plugin plugin;
	private String type = "Snowball";
	private boolean canhurt_player = false;
	private boolean canhurt_mobs = false;
	/**
	 * Damage applied to every player-fired snowball hit; it is also the health threshold at or
	 * below which the target is killed outright.
	 */
	private int sb_damage = 0;
	private boolean broadcast = true;

	public myPlayerListener(Plugin tplugin, boolean hurtplayer, boolean hurtmobs, int damage, boolean brd) {
		this.canhurt_player = hurtplayer;
		this.canhurt_mobs = hurtmobs;
		this.sb_damage = damage;
		this.plugin = tplugin;
		this.broadcast = brd;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// Metadata is not kept across sessions, so power restarts at 0 on every join.
		setMetadata(player, "power", 0);
		setMetadata(player, "iterator", 0);
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		ItemStack item = event.getItem();
		Player shooter = event.getPlayer();
		Vector velo = shooter.getLocation().getDirection().normalize();
		Vector newVec;
		
		// Ensures both keys exist even for a player whose join this listener never handled.
		if(!shooter.hasMetadata("power")) {
			setMetadata(shooter, "power", 0);
		}
		
		if(!shooter.hasMetadata("iterator")) {
			setMetadata(shooter, "iterator", 0);
		}
		
		if (item != null) {
			if (item.getTypeId() == 332) {
				if (shooter.hasPermission("touhousnowballs.snowball") || shooter.hasPermission("touhousnowballs.*")) {
					// The integer division happens before floor. Power 70 gives 70/32 = 2, so
					// multip is 3 and the loop fires 24 snowballs. At the cap of 128 multip is 5,
					// which fires 40.
					double multip = 1 + Math.floor(getIntMetadata(shooter, "power") / 32);
					for (int n = 0; n < 8 * multip; n++) {
						newVec = velo;
						// Each axis is jittered by a value in [-0.4, 0.4) before the result is
						// scaled by 1.5.
						newVec.add(new Vector(Math.random() * 0.8 - 0.4, Math.random() * 0.8 - 0.4, Math.random() * 0.8 - 0.4));
						newVec = vecMult(newVec, 1.5);
						if (type.equals("Snowball")) {
							shooter.launchProjectile(Snowball.class).setVelocity(newVec);
						} else if (type.equals("Arrow")) {
							shooter.launchProjectile(Arrow.class).setVelocity(newVec);
						}
					}
				}
			} else if (item.getTypeId() == 288 && shooter.hasPermission("touhousnowballs.feather")) {
				// Toggles flight on each use; this item checks only its own permission, not the
				// wildcard.
				shooter.setAllowFlight(!shooter.getAllowFlight());
			} else if (item.getTypeId() == 351) {
				// getDataValue selects the dye variant, and each branch below checks a different
				// value, so at most one pattern fires per click.
				if (getDataValue(item) == 1 && (shooter.hasPermission("touhousnowballs.rosered") || shooter.hasPermission("touhousnowballs.*"))) {
					double multip = 1 + Math.floor(getIntMetadata(shooter, "power") / 32);
					// Fires a line of shots along the look direction at rising speeds. With multip
					// 1, n runs from 5 to 10, giving six shots with speeds from (0.7+0.5)*1.5 =
					// 1.8 up to (0.7+1.0)*1.5 = 2.55.
					for (int n = 5; n < 11 * multip; n++) {
						newVec = vecMult(velo, 0.7 + (n / 10D));
						newVec = vecMult(newVec, 1.5);
						if (type.equals("Snowball")) {
							shooter.launchProjectile(Snowball.class).setVelocity(newVec);
						} else if (type.equals("Arrow")) {
							shooter.launchProjectile(Arrow.class).setVelocity(newVec);
						}
					}
				}
				if (getDataValue(item) == 2 && (shooter.hasPermission("touhousnowballs.cactusgreen") || shooter.hasPermission("touhousnowballs.*"))) {
					double multip = 1 + Math.floor(getIntMetadata(shooter, "power") / 32);
					for (int n = 0; n < 10 * multip; n++) {
						newVec = velo;
						// Jittering only x and z keeps this spread horizontal; the next variant
						// jitters only y, giving a vertical spread.
						newVec.add(new Vector(Math.random() * 0.8 - 0.4, 0, Math.random() * 0.8 - 0.4));
						newVec = vecMult(newVec, 1.5);
						if (type.equals("Snowball")) {
							shooter.launchProjectile(Snowball.class).setVelocity(newVec);
						} else if (type.equals("Arrow")) {
							shooter.launchProjectile(Arrow.class).setVelocity(newVec);
						}
					}
				}
				if (getDataValue(item) == 3 && (shooter.hasPermission("touhousnowballs.cocoabeans") || shooter.hasPermission("touhousnowballs.*"))) {
					double multip = 1 + Math.floor(getIntMetadata(shooter, "power") / 32);
					for (int n = 0; n < 10 * multip; n++) {
						newVec = velo;
						newVec.add(new Vector(0, Math.random() * 0.8 - 0.4, 0));
						newVec = vecMult(newVec, 1.5);
						if (type.equals("Snowball")) {
							shooter.launchProjectile(Snowball.class).setVelocity(newVec);
						} else if (type.equals("Arrow")) {
							shooter.launchProjectile(Arrow.class).setVelocity(newVec);
						}
					}
				}
				if (getDataValue(item) == 4 && (shooter.hasPermission("touhousnowballs.lapislazuli") || shooter.hasPermission("touhousnowballs.*"))) {
					// Each use shifts the ring by half a step, cycling through five offsets
					addIntMetadata(shooter, "iterator", 1);
					if(getIntMetadata(shooter, "iterator") > 4) {
						setIntMetadata(shooter, "iterator", 0);
					}
					// Each unit of n is 10 degrees, so iterator 1 starts at 0.5 and rotates the
					// ring by 5 degrees. The start moves up while the bound stays 36, so iterator
					// 0 or 1 fires 36 shots, 2 or 3 fires 35, and 4 fires 34.
					for(double n = getIntMetadata(shooter, "iterator")*0.5; n < 36; n++) {
						double nx = Math.cos(Math.toRadians(n * 10)) * 4;
						double nz = Math.sin(Math.toRadians(n * 10)) * 4;
						newVec = new Vector(nx, 0, nz);
						// velo is normalised, so each ring shot moves at about 4/1.3 ≈ 3.08
						// whatever the pitch.
						newVec = vecMult(newVec, velo.length() / 1.3);
						if (type.equals("Snowball")) {
							shooter.launchProjectile(Snowball.class).setVelocity(newVec);
						} else if (type.equals("Arrow")) {
							shooter.launchProjectile(Arrow.class).setVelocity(newVec);
						}
					}
				}
				if (getDataValue(item) == 5 && (shooter.hasPermission("touhousnowballs.purpledye") || shooter.hasPermission("touhousnowballs.*"))) {
					// Ring of snowballs around the shooter, direction alternating by +/-30 degrees
					int nadd = -30;
					Location loc = shooter.getLocation();
					for (int n = 0; n < 36; n++) {
						double direction = n * 10 + nadd;
						double speed = velo.length() * 1.5;
						// Each spawn point sits 2 blocks out at foot height, at the same offset
						// angle the shot travels.
						Location loc2 = new Location(shooter.getWorld(), loc.getX() + Math.cos(Math.toRadians(direction))*2, loc.getY(), loc.getZ() + Math.sin(Math.toRadians(direction))*2);
						// These snowballs are spawned rather than launched, so setShooter is what
						// lets the damage handler credit the shooter.
						spawnSnowBall(loc2, direction, speed).setShooter(shooter);
						if(nadd == -30) {
							nadd = 30;
						} else {
							nadd = -30;
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent event) {
		if(event.isCancelled()) {
			return;
		}
		if (event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE && event instanceof EntityDamageByEntityEvent) {
			EntityDamageByEntityEvent edbe = (EntityDamageByEntityEvent) event;
			// Only snowballs whose shooter is a player are handled; other snowball damage keeps
			// its normal value.
			if (edbe.getDamager() instanceof Snowball && ((Snowball) edbe.getDamager()).getShooter() instanceof Player) {
				if (event.getEntity() instanceof Player) {
					Snowball sb = (Snowball) edbe.getDamager();
					Player pl1 = (Player) sb.getShooter();
					Player pl2 = (Player) event.getEntity();
					// Self-hits are excluded by comparing display names, not by comparing
					// identity.
					if (canhurt_player && !pl1.getDisplayName().equals(pl2.getDisplayName())) {
						event.setDamage(sb_damage);
						// The kill is forced here when remaining health is at or below the set
						// damage, so power is awarded in this handler rather than on death.
						if (pl2.getHealth() <= sb_damage) {
							pl2.setHealth(0);
							if(broadcast) {
								Bukkit.broadcastMessage(ChatColor.YELLOW + pl1.getDisplayName() + " beat " + pl2.getDisplayName() + " in a danmaku fight!");
							}
							// A kill is worth 32 power, capped at 128; a shooter at 100 ends at
							// 128.
							addIntMetadata(pl1, "power", 32, 128);
							// The victim's power is read before it is reset below, and a victim at
							// the cap grants 16 more, still capped. When the key is unset,
							// getMetadata returns a plain Object, which never equals 128.
							if(Integer.valueOf(128).equals(getMetadata(pl2, "power"))) {
								addIntMetadata(pl1, "power", 16, 128);
							}
							setMetadata(pl2, "power", 0);
							pl2.sendMessage(ChatColor.RED + "Power: 0");
							pl1.sendMessage(ChatColor.RED + "Power: " + getIntMetadata(pl1, "power"));
						}
					}
				} else {
					if (canhurt_mobs) {
						Snowball sb = (Snowball) edbe.getDamager();
						Player pl1 = (Player) sb.getShooter();
						event.setDamage(sb_damage);
						// Every non-player target that reaches this point is cast to LivingEntity.
						LivingEntity mob = (LivingEntity) (event.getEntity());
						if (mob.getHealth() <= sb_damage) {
							mob.setHealth(0);
							// The pre-reward power is kept so the broadcast fires only on crossing
							// to 128: 120 rises to 128 and announces, while 128 stays at 128 and
							// does not.
							int lpow = getIntMetadata(pl1, "power");
							addIntMetadata(pl1, "power", 10, 128);
							if(getIntMetadata(pl1, "power") == 128 && lpow < 128) {
								if(broadcast) {
									Bukkit.broadcastMessage(ChatColor.YELLOW + pl1.getDisplayName() + " reached max power! Take them down for a 16 power bonus!");
								}
							}
							pl1.sendMessage(ChatColor.RED + "Power: " + getIntMetadata(pl1, "power"));
						}
					}
				}
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	private int getDataValue(ItemStack stack) {
		// Reads the legacy per-item data byte that tells dye colours apart.
		return stack.getData().getData();
	}
	
	/**
	 * Returns a new vector and leaves the argument unchanged, unlike Vector.multiply, which scales
	 * in place.
	 */
	private Vector vecMult(Vector vector, double multiplier) {
		double x = vector.getX() * multiplier;
		double y = vector.getY() * multiplier;
		double z = vector.getZ() * multiplier;
		return new Vector(x, y, z);
	}
	
	public void setMetadata(Player player, String key, Object value){
        player.setMetadata(key, new FixedMetadataValue(plugin, value));
    }
	
	public void setIntMetadata(Player player, String key, int value){
        player.setMetadata(key, new FixedMetadataValue(plugin, value));
    }
	
	public void addIntMetadata(Player player, String key, int value){
        // An unset key reads as 0, so the first add stores just value.
        player.setMetadata(key, new FixedMetadataValue(plugin, getIntMetadata(player, key) + value));
    }
	
	public void addIntMetadata(Player player, String key, int value, int limit){
        // The limit caps the sum; a value stored above it by another setter is pulled down to it.
        player.setMetadata(key, new FixedMetadataValue(plugin, Math.min(getIntMetadata(player, key) + value, limit)));
    }
	 
	public Object getMetadata(Player player, String key){
	    Object ret = new Object();
	    List<MetadataValue> values = player.getMetadata(key);  
	    for(MetadataValue value : values){
	        // Values are matched by owning plugin name and the last match wins; with no match the
	        // placeholder Object is returned.
	        if(value.getOwningPlugin().getDescription().getName().equals(plugin.getDescription().getName())){
	            ret = value.value();
	        }
	    }
	    return ret;
	}
	
	public int getIntMetadata(Player player, String key){
	    int ret = 0;
	    List<MetadataValue> values = player.getMetadata(key);  
	    for(MetadataValue value : values){
	        if(value.getOwningPlugin().getDescription().getName().equals(plugin.getDescription().getName())){
	            // Unset keys, or keys set only by other plugins, give 0; the cast expects this
	            // plugin to have stored an Integer.
	            ret = (Integer) value.value();
	        }
	    }
	    return ret;
	}
	
	public Snowball spawnSnowBall(Location l, Vector v) {
		Snowball ball = (Snowball)l.getWorld().spawnEntity(l, EntityType.SNOWBALL);
		ball.setVelocity(v);
		return ball;
	}
	
	public Snowball spawnSnowBall(Location l, double dir, double spd) {
		Snowball ball = (Snowball)l.getWorld().spawnEntity(l, EntityType.SNOWBALL);
		// The velocity is horizontal with magnitude spd, pointing dir degrees from +x toward +z.
		ball.setVelocity(new Vector(Math.cos(Math.toRadians(dir))*spd, 0, Math.sin(Math.toRadians(dir))*spd));
		return ball;
	}
}
