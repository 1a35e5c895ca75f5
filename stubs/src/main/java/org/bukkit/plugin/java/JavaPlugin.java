// Stand-in for Bukkit's API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;
	private Logger logger;
	/** What the server hands each plugin that it loads. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		logger = new Logger(description.getName(), null) {
			public void info(String message) { server.out.println("[" + getName() + "] " + message); }
		};
	}
	public void onEnable() {}
	public void onDisable() {}
	public Logger getLogger() { return logger; }
	public Server getServer() { return server; }
	public PluginDescriptionFile getDescription() { return description; }
	/**
	 * Unlike Bukkit, a config.yml packed in the plugin jar gives no defaults here; only the file
	 * in the data folder is read.
	 */
	public FileConfiguration getConfig() { return config != null ? config : (config = new FileConfiguration(new File(dataFolder, "config.yml"))); }
	public void saveConfig() { getConfig().save(); }
}
