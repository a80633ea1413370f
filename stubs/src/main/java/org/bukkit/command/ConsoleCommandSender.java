// Stand-in for the Bukkit API of the host server: the console, which prints what it is sent without colour codes.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        // Colour codes are dropped here instead of being shown as console colours.
        System.out.println(message.replaceAll("\u00a7.", ""));
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
