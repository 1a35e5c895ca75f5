// Stand-in for Bukkit's API.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name, main;
	/**
	 * A missing name or main gives null here, whereas Bukkit rejects the file.
	 */
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> yaml = new Yaml().load(stream);
		name = (String) yaml.get("name");
		main = (String) yaml.get("main");
	}
	public String getName() { return name; }
	public String getMain() { return main; }
}
