/*
 * Defines the /ei blacksmith subcommand. The caller supplies its name and action, while its
 * description, permission node and usage text are fixed here.
 */
package ru.fennovio.elephantitems.command;

import ru.aslteam.ejcore.api.bukkit.command.BasicCommand;
import ru.aslteam.ejcore.api.bukkit.command.interfaze.SenderType;
import ru.aslteam.ejcore.api.interfaze.Usable;

public final class BlacksmithCommand
extends BasicCommand {
    public BlacksmithCommand(String name, Usable usable) {
        super(name, usable);
        // Player-only, since the action ItemCommandHandler supplies casts the sender straight to
        // Player to open the menu.
        this.senderType = SenderType.PLAYER_ONLY;
    }

    public final String getDescription() {
        return "Open Blacksmith gui";
    }

    public final String getPermission() {
        return "elephantitems.commands.blacksmith";
    }

    public final String getUsage() {
        return "/ei blacksmith";
    }
}
