/*
 * Declares the /ei help subcommand's fixed texts. ItemCommandHandler passes it to its superclass
 * and appends it by hand to the listing that help prints.
 */
package ru.fennovio.elephantitems.command;

import ru.aslteam.ejcore.api.bukkit.command.BasicCommand;
import ru.aslteam.ejcore.api.interfaze.Usable;

public final class HelpCommand
extends BasicCommand {
    public HelpCommand(String name, Usable usable) {
        super(name, usable);
    }

    public final String getDescription() {
        return "Show all available commands";
    }

    public final String getPermission() {
        return "elephantitems.admin.help";
    }

    public final String getUsage() {
        return "/ei help";
    }
}
