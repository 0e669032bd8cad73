// Stand-in of the server API: enables and disables plug-ins and delivers events to their listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new HashMap<>();
    private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugins.put(plugin.getName(), plugin);
        plugin.setEnabled(true);
        plugin.onEnable();
    }

    /** As a server does, an error in onDisable is printed and the plug-in stays disabled. */
    public void disablePlugin(JavaPlugin plugin) {
        if (!plugin.isEnabled()) return;
        plugin.setEnabled(false);
        try {
            plugin.onDisable();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(Map.entry(method, listener));
        }
    }

    /** Every handler whose parameter type the event is, LOWEST priority first; cancelled events still reach later ones. */
    public void callEvent(Event event) {
        handlers.stream()
                .filter(handler -> handler.getKey().getParameterTypes()[0].isInstance(event))
                .sorted(Comparator.comparing(handler -> handler.getKey().getAnnotation(EventHandler.class).priority()))
                .forEach(handler -> {
                    try {
                        handler.getKey().invoke(handler.getValue(), event);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                });
    }
}
