/*
 * Declares the /ei give subcommand's description, permission node and usage. No sender type is
 * set, and ItemCommandHandler's give action checks for console senders itself.
 */
package ru.fennovio.elephantitems.command;

import ru.aslteam.ejcore.api.bukkit.command.BasicCommand;
import ru.aslteam.ejcore.api.interfaze.Usable;

public final class GiveCommand
extends BasicCommand {
    public GiveCommand(String name, Usable usable) {
        super(name, usable);
    }

    public final String getDescription() {
        return "Give item <ei_item> to player <player>";
    }

    public final String getPermission() {
        return "elephantitems.admin.give";
    }

    public final String getUsage() {
        return "/ei give <ei_item> <player>";
    }
}
