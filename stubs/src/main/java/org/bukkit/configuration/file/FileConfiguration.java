// Stand-in for Bukkit's API: a config.yml read and written with SnakeYAML, dotted paths as nested sections.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.*;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private Map<String, Object> root = new LinkedHashMap<>();
	private boolean copyDefaults;
	public FileConfiguration(File file) {
		this.file = file;
		if (file.exists()) try (Reader reader = new FileReader(file)) {
			Map<String, Object> loaded = new Yaml().load(reader);
			if (loaded != null) root = loaded;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	public void addDefault(String path, Object value) { defaults.put(path, value); }
	public FileConfiguration options() { return this; }
	public FileConfiguration copyDefaults(boolean value) { copyDefaults = value; return this; }
	/**
	 * A path with no value and no default throws here instead of giving false as Bukkit does;
	 * getInt likewise throws instead of giving 0.
	 */
	public boolean getBoolean(String path) { return (Boolean) get(path); }
	public int getInt(String path) { return ((Number) get(path)).intValue(); }
	private Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		return node != null ? node : defaults.get(path);
	}
	@SuppressWarnings("unchecked")
	public void save() {
		if (copyDefaults) defaults.forEach((path, value) -> {
			Map<String, Object> node = root;
			String[] keys = path.split("\\.");
			for (int i = 0; i < keys.length - 1; i++) node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
			node.putIfAbsent(keys[keys.length - 1], value);
		});
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file)) {
			new Yaml(options).dump(root, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
