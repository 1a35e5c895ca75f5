// Stand-in for Bukkit's API.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
	Object value();
	Plugin getOwningPlugin();
}
