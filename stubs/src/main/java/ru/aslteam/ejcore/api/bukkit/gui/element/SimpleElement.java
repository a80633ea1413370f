// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore.api.bukkit.gui.element;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/** An item shown in a pane, with what a click on it does. */
public class SimpleElement {
    private final ItemStack item;
    private final Consumer<InventoryClickEvent> action;

    public SimpleElement(ItemStack item, Consumer<InventoryClickEvent> action) {
        this.item = item;
        this.action = action;
    }

    public ItemStack getItem() {
        return item;
    }

    public void click(InventoryClickEvent event) {
        action.accept(event);
    }
}
