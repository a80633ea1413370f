// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore.api.bukkit.chat;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public final class MessageManager {
    /** Turns '&' colour and format codes into the '\u00a7' codes the game shows. */
    public static String colorise(String text) {
        return text.replaceAll("&(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }

    public static String parseColors(String text) {
        return colorise(text);
    }

    public static void send(CommandSender sender, String text) {
        sender.sendMessage(colorise(text));
    }

    public static void sendFine(String text) {
        send(Bukkit.getServer().getConsoleSender(), text);
    }

    public static void sendWarning(String text) {
        sendFine("&e[WARN] " + text);
    }

    public static void sendLine() {
        sendFine("&8------------------------------------------");
    }
}
