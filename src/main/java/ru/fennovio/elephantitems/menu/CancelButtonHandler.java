/*
 * Click handler for the cancel button of a confirm page: it cancels the inventory click so the
 * button item stays in its slot, then runs the cancel callback.
 */
package ru.fennovio.elephantitems.menu;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;

final class CancelButtonHandler
implements Consumer {
    private ConfirmPage page;
    private final Consumer onCancel;

    CancelButtonHandler(ConfirmPage confirmPage, Consumer consumer) {
        this.onCancel = consumer;
    }

    private void handleClick(InventoryClickEvent event) {
        event.setCancelled(true);
        this.onCancel.accept(null);
    }

    @Override
    public final void accept(Object object) {
        InventoryClickEvent inventoryClickEvent = (InventoryClickEvent)object;
        inventoryClickEvent.setCancelled(true);
        // The callback always receives null, so a callback given here must not rely on its
        // argument.
        this.onCancel.accept(null);
    }
}
