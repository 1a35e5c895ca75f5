/*
 * Plugin entry point: on enable it fills in default settings for danmaku damage, hit damage and
 * kill broadcasts, saves them to the config file, reads them once and passes them to the one event
 * listener it registers.
 */
package com.valrevio.cbmuench.TouhouSnowballs;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class TouhouSnowballs extends JavaPlugin {

	@Override
	public void onEnable() {
		getLogger().info("Girls do their best now and are preparing. Please watch warmly until it is ready.");
		
		FileConfiguration conf = getConfig();
		conf.addDefault("Danmaku.Damages.Players", true);
		conf.addDefault("Danmaku.Damages.Mobs", true);
		conf.addDefault("Danmaku.HitDamage", 1);
		conf.addDefault("FightManager.Broadcast", true);
		// With copyDefaults set, saveConfig below writes any missing keys into the file with their
		// default values.
		conf.options().copyDefaults(true);
		
		boolean hurtplayer = conf.getBoolean("Danmaku.Damages.Players");
		boolean hurtmobs = conf.getBoolean("Danmaku.Damages.Mobs");
		int hitdamage = conf.getInt("Danmaku.HitDamage");
		boolean broadcast = conf.getBoolean("FightManager.Broadcast");
		saveConfig();
		
		// The listener receives plain copies of these values, so config edits only take effect on
		// the next enable.
		getServer().getPluginManager().registerEvents(new myPlayerListener(this, hurtplayer, hurtmobs, hitdamage, broadcast), this);
	}

	@Override
	public void onDisable() {
		getLogger().info("Taking it easy...");
	}
}
