/*
 * Bukkit plugin entry point: enabling logs a startup line and registers the snowball listener so
 * its handler receives interact events; disabling only logs.
 */
package com.valrevio.cbmuench.TouhouSnowballs;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * This is the entry class to the plugin.
 */
public final class TouhouSnowballs extends JavaPlugin {
	
    @Override
    public void onEnable() {
    	getLogger().info("Girls do their best now and are preparing. Please watch warmly until it is ready.");
    	// Registration is bound to this plugin instance, so events stop reaching the listener once
    	// the plugin is disabled.
    	getServer().getPluginManager().registerEvents(new myPlayerListener(), this);
    	
    }
 
    @Override
    public void onDisable() {  	
    	getLogger().info("Taking it easy...");
    }
    
    
}
