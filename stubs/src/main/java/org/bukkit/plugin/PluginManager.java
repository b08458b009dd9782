// Stand-in for the Bukkit API's PluginManager: it finds each @EventHandler method of a Listener and
// calls it with the events of its parameter's type. A handler that throws is reported and the others
// still run.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Entry<Listener, Method>> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				method.setAccessible(true);
				handlers.add(new SimpleEntry<>(listener, method));
			}
	}

	public void callEvent(Event event) {
		for (Entry<Listener, Method> handler : handlers) {
			if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
			try {
				handler.getValue().invoke(handler.getKey(), event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				Throwable cause = e.getCause() == null ? e : e.getCause();
				Bukkit.getServer().log("Could not pass " + event.getClass().getSimpleName() + " to " + handler.getValue() + ": " + cause);
				cause.printStackTrace();
			}
		}
	}
}
