// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore.api.bukkit.plugin.hook;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import stubserver.PlaceholderAPI;

/** A placeholder expansion: %id_params% is answered by onPlaceholderRequest(player, params). */
public abstract class PAPI {
    public PAPI(JavaPlugin plugin, String id) {
        ((PlaceholderAPI) plugin.getServer().getPluginManager().getPlugin("PlaceholderAPI")).register(id, this::onPlaceholderRequest);
    }

    /** Null leaves the placeholder as it was written. */
    public abstract String onPlaceholderRequest(Player player, String params);
}
