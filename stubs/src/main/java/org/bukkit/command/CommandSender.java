// Stand-in for the Bukkit API of the host server: only what this project and the other stand-ins call.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);

    boolean isOp();

    String getName();
}
