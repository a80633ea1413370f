// Stand-in for the Bukkit API of the host server: the base of a plug-in the server enables.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    public Server getServer() {
        return Bukkit.getServer();
    }

    /** The command this plug-in declares in its plugin.yml; null for any other name. */
    public PluginCommand getCommand(String name) {
        PluginCommand command = getServer().getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
