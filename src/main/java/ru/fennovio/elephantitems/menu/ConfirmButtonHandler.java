/*
 * Click handler for the confirm button of a confirm page: it cancels the inventory click so the
 * button cannot be taken, then runs the confirm callback.
 */
package ru.fennovio.elephantitems.menu;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;

final class ConfirmButtonHandler
implements Consumer {
    private ConfirmPage page;
    private final Consumer onConfirm;

    ConfirmButtonHandler(ConfirmPage confirmPage, Consumer consumer)
    {
        this.onConfirm = consumer;
    }

    private void handleClick(InventoryClickEvent event) {
        event.setCancelled(true);
        this.onConfirm.accept(null);
    }

    @Override
    public final void accept(Object object)
    {
        InventoryClickEvent inventoryClickEvent = (InventoryClickEvent)object;
        inventoryClickEvent.setCancelled(true);
        // The callback always receives null; the sale and upgrade confirm handlers ignore their
        // argument.
        this.onConfirm.accept(null);
    }
}
