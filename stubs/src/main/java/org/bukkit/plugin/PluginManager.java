// Stand-in for Bukkit's API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;

public class PluginManager {
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) handlers.add(Map.entry(listener, method));
		}
	}
	public void callEvent(Object event) {
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
			try {
				handler.getValue().invoke(handler.getKey(), event);
			} catch (ReflectiveOperationException e) {
				// A handler's exception ends the dispatch and reaches the caller; Bukkit logs it
				// and goes on to the other handlers.
				throw new IllegalStateException(e.getCause());
			}
		}
	}
}
