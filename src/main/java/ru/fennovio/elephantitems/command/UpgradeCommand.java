package ru.fennovio.elephantitems.command;

import ru.aslteam.ejcore.api.bukkit.command.BasicCommand;
import ru.aslteam.ejcore.api.bukkit.command.interfaze.SenderType;
import ru.aslteam.ejcore.api.interfaze.Usable;

/**
 * Subcommand for upgrading the item in the main hand; it is player-only, and its handler is in
 * ItemCommandHandler.
 */
public final class UpgradeCommand
extends BasicCommand {
    public UpgradeCommand(String name, Usable usable) {
        super(name, usable);
        this.senderType = SenderType.PLAYER_ONLY;
    }

    public final String getDescription() {
        return "Upgrade item in main hand";
    }

    public final String getPermission() {
        return "elephantitems.admin.upgrade";
    }

    public final String getUsage() {
        return "/ei upgrade {level}";
    }
}
