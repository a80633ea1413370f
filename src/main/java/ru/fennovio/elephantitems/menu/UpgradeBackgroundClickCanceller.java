/*
 * Click handler that does nothing except cancel the inventory click, so the clicked item cannot be
 * taken or moved; it keeps no state of its own.
 */
package ru.fennovio.elephantitems.menu;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;

final class UpgradeBackgroundClickCanceller
implements Consumer {
    private BlacksmithMenu menu;

    UpgradeBackgroundClickCanceller(BlacksmithMenu blacksmithMenu) {
    }

    private static void cancelClick(InventoryClickEvent event) {
        event.setCancelled(true);
    }

    @Override
    public final void accept(Object object) {
        InventoryClickEvent inventoryClickEvent = (InventoryClickEvent)object;
        inventoryClickEvent.setCancelled(true);
    }
}
