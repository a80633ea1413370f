/*
 * Cancel callback of the sale confirm page: it cancels the stored item click and rebuilds the sell
 * list for the player, returning them to the list they came from.
 */
package ru.fennovio.elephantitems.menu;

import java.util.function.Consumer;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

final class SellCancelHandler
implements Consumer {
    private SellItemHandler owner;
    private final InventoryClickEvent event;
    private final Player player;

    SellCancelHandler(SellItemHandler owner, InventoryClickEvent event, Player player) {
        this.owner = owner;
        this.event = event;
        this.player = player;
    }

    @Override
    public final void accept(Object object) {
        this.event.setCancelled(true);
        // owner.menu is the menu the sale started from, read through SellItemHandler's
        // package-visible field.
        new BlacksmithMenu(this.player, BlacksmithMenu.buildSellList(this.owner.menu, this.player), (byte)0);
    }
}
