/*
 * Declares the /ei sell subcommand's description, permission node and usage, and limits it to
 * players.
 */
package ru.fennovio.elephantitems.command;

import ru.aslteam.ejcore.api.bukkit.command.BasicCommand;
import ru.aslteam.ejcore.api.bukkit.command.interfaze.SenderType;
import ru.aslteam.ejcore.api.interfaze.Usable;

public final class SellCommand
extends BasicCommand {
    public SellCommand(String name, Usable usable) {
        super(name, usable);
        // Player-only because the sell action casts the sender to Player and reads the item in its
        // main hand.
        this.senderType = SenderType.PLAYER_ONLY;
    }

    public final String getDescription() {
        return "Sell item in main hand";
    }

    public final String getPermission() {
        return "elephantitems.commands.sell";
    }

    public final String getUsage() {
        return "/ei sell";
    }
}
