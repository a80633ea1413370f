/*
 * Starts the sale flow: on a click it looks at the clicker's storage contents and either sends
 * notItemsMessage when nothing qualifies, or builds a new BlacksmithMenu over the sell list made
 * from the stored menu.
 */
package ru.fennovio.elephantitems.menu;

import java.util.function.Consumer;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.fennovio.elephantitems.EI;

final class SellButtonHandler implements Consumer {
    private BlacksmithMenu outer;

    SellButtonHandler(BlacksmithMenu outer) {
        this.outer = outer;
    }

    private void handleClick(InventoryClickEvent event) {
        Player player;
        if (!BlacksmithMenu.hasItems((player = (Player)event.getWhoClicked()).getInventory().getStorageContents())) {
            MessageManager.send(player, EI.getLangConfig().notItemsMessage);
            return;
        }
        new BlacksmithMenu(player, BlacksmithMenu.buildSellList(this.outer, player), (byte)0);
    }

    @Override
    public final void accept(Object object) {
        InventoryClickEvent event = (InventoryClickEvent) object;
        Player player = (Player) event.getWhoClicked();
        // getStorageContents covers the main inventory without armour slots, and
        // BlacksmithMenu.hasItems decides whether anything there counts.
        if (!BlacksmithMenu.hasItems(player.getInventory().getStorageContents())) {
            MessageManager.send(player, EI.getLangConfig().notItemsMessage);
            return;
        }
        // A fresh menu is built on every click, so the list reflects the inventory as it is at
        // that moment.
        new BlacksmithMenu(player, BlacksmithMenu.buildSellList(this.outer, player), (byte)0);
    }
}
