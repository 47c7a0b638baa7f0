// Stand-in for the Bukkit API: registers event handlers and calls them, lowest priority first.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private record Handler(Listener listener, Method method) {
	}

	private final List<Handler> handlers = new ArrayList<>();

	/**
	 * The plugin is ignored, so handlers outlive its disable; Bukkit unregisters them then.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.add(new Handler(listener, method));
		handlers.sort(Comparator.comparing(h -> h.method.getAnnotation(EventHandler.class).priority()));
	}

	public <T extends Event> T callEvent(T event) {
		for (Handler h : new ArrayList<>(handlers))
			if (h.method.getParameterTypes()[0].isInstance(event))
				try {
					h.method.invoke(h.listener, event);
				} catch (IllegalAccessException | InvocationTargetException e) {
					// Bukkit logs handler exceptions instead.
					throw new RuntimeException(e);
				}
		return event;
	}
}
