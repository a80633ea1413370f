// Stand-in for the Bukkit API of the host server: enables plug-ins and calls their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new HashMap<>();
    private final Set<String> enabled = new HashSet<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    /** A plug-in whose onEnable throws is reported and left disabled. */
    public void enablePlugin(String name, JavaPlugin plugin) {
        plugins.put(name, plugin);
        enabled.add(name);
        try {
            plugin.onEnable();
        } catch (RuntimeException | LinkageError e) {
            enabled.remove(name);
            System.out.println("Error occurred while enabling " + name + ": " + e);
            e.printStackTrace();
        }
    }

    public void disablePlugins() {
        for (String name : enabled) plugins.get(name).onDisable();
        enabled.clear();
    }

    /**
     * The plug-in argument is ignored, and handlers later run in registration order. Bukkit
     * refuses listeners from a plug-in that is not enabled and calls handlers in order of their
     * priority.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(Map.entry(listener, method));
            }
        }
    }

    /** Hands the event to every registered handler whose parameter type it fits. */
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : new ArrayList<>(handlers)) {
            if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.getValue().invoke(handler.getKey(), event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.getKey().getClass().getName());
                e.printStackTrace();
            }
        }
    }
}
