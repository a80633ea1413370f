// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore.api.bukkit.command.interfaze;

import org.bukkit.command.CommandSender;

public interface ECommand {
    String getName();

    String getUsage();

    String getDescription();

    String getPermission();

    SenderType getSenderType();

    void execute(CommandSender sender, String[] args);
}
