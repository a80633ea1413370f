/*
 * Cancel callback of the upgrade confirm page: it rebuilds the upgrade list for the player from
 * the menu the upgrade started in; unlike the sale version, it holds no click event to cancel.
 */
package ru.fennovio.elephantitems.menu;

import java.util.function.Consumer;

import org.bukkit.entity.Player;

final class UpgradeCancelHandler
implements Consumer {
    private UpgradeItemHandler owner;
    private final Player player;

    UpgradeCancelHandler(UpgradeItemHandler owner, Player player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public final void accept(Object object) {
        new BlacksmithMenu(this.player, BlacksmithMenu.buildUpgradeList(this.owner.menu, this.player), (byte)0);
    }
}
