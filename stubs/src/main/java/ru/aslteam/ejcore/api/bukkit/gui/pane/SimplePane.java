// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore.api.bukkit.gui.pane;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

import ru.aslteam.ejcore.EJC;
import ru.aslteam.ejcore.api.bukkit.gui.Page;
import ru.aslteam.ejcore.api.bukkit.gui.element.SimpleElement;

/**
 * A screen showing the first of its pages. A click in it is cancelled, so nothing can be taken
 * out, and handed to the clicked element.
 */
public class SimplePane implements InventoryHolder {
    private static boolean listening;
    private final Inventory inventory;
    private final Page page;

    public SimplePane(String title, int size, Page[] pages) {
        this.inventory = new Inventory(this, size, title);
        this.page = pages[0];
        for (int slot = 0; slot < size; slot++) {
            SimpleElement element = page.getElement(slot);
            if (element != null) inventory.setItem(slot, element.getItem());
        }
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public void showTo(Player... players) {
        if (!listening) {
            Bukkit.getServer().getPluginManager().registerEvents(new ClickListener(), EJC.get());
            listening = true;
        }
        for (Player player : players) player.openInventory(inventory);
    }

    public static final class ClickListener implements Listener {
        @EventHandler
        public void onClick(InventoryClickEvent event) {
            if (!(event.getInventory().getHolder() instanceof SimplePane)) return;
            event.setCancelled(true);
            SimpleElement element = ((SimplePane) event.getInventory().getHolder()).page.getElement(event.getSlot());
            if (element != null) element.click(event);
        }
    }
}
