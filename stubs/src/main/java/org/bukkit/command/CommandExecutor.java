// Stand-in for the Bukkit API of the host server: only what this project and the other stand-ins call.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, PluginCommand command, String label, String[] args);
}
