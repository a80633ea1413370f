/*
 * Click action given to each damage entry of the stats menu. It casts what it receives to
 * InventoryClickEvent and cancels it, so the entry stays in place.
 */
package ru.fennovio.elephantitems.command;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;

import ru.aslteam.ejcore.api.interfaze.Usable;

final class DamageItemClickCanceller
implements Consumer {
    private Usable owner;

    DamageItemClickCanceller(Usable usable) {
    }

    private static void cancelClick(InventoryClickEvent inventoryClickEvent) {
        inventoryClickEvent.setCancelled(true);
    }

    @Override
    public final void accept(Object t) {
        // Anything other than an InventoryClickEvent throws ClassCastException at this cast.
        InventoryClickEvent inventoryClickEvent = (InventoryClickEvent)t;
        inventoryClickEvent.setCancelled(true);
    }
}
