/*
 * Declares the /ei stats subcommand's description, permission node and usage, and limits it to
 * players.
 */
package ru.fennovio.elephantitems.command;

import ru.aslteam.ejcore.api.bukkit.command.BasicCommand;
import ru.aslteam.ejcore.api.bukkit.command.interfaze.SenderType;
import ru.aslteam.ejcore.api.interfaze.Usable;

public final class StatsCommand
extends BasicCommand {
    public StatsCommand(String name, Usable usable) {
        super(name, usable);
        // Player-only because the stats action casts the sender to Player and opens an inventory
        // menu for it.
        this.senderType = SenderType.PLAYER_ONLY;
    }

    public final String getDescription() {
        return "Show all your stats";
    }

    public final String getPermission() {
        return "elephantitems.commands.stats";
    }

    public final String getUsage() {
        return "/ei stats";
    }
}
