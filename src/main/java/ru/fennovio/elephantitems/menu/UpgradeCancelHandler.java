package ru.fennovio.elephantitems.menu;

import java.util.function.Consumer;

import org.bukkit.entity.Player;

/**
 * Cancel action for an upgrade: returns the player to a rebuilt upgrade listing without charging
 * anything.
 */
final class UpgradeCancelHandler
implements Consumer {
    private BlacksmithMenu$6 owner;
    private final Player player;

    UpgradeCancelHandler(BlacksmithMenu$6 blacksmithMenu$6, Player player) {
        this.owner = blacksmithMenu$6;
        this.player = player;
    }

    @Override
    public final void accept(Object object) {
        new BlacksmithMenu(this.player, BlacksmithMenu.buildUpgradeList(this.owner.menu, this.player), (byte)0);
    }
}
