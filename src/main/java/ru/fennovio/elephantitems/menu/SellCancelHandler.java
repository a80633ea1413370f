package ru.fennovio.elephantitems.menu;

import java.util.function.Consumer;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Cancel action for a sale: cancels the stored click and returns the player to a rebuilt sell
 * listing without paying anything.
 */
final class SellCancelHandler
implements Consumer {
    private BlacksmithMenu$4 owner;
    private final InventoryClickEvent event;
    private final Player player;

    SellCancelHandler(BlacksmithMenu$4 blacksmithMenu$4, InventoryClickEvent inventoryClickEvent, Player player) {
        this.owner = blacksmithMenu$4;
        this.event = inventoryClickEvent;
        this.player = player;
    }

    @Override
    public final void accept(Object object) {
        this.event.setCancelled(true);
        new BlacksmithMenu(this.player, BlacksmithMenu.buildSellList(this.owner.menu, this.player), (byte)0);
    }
}
