/*
 * Handles a click on one sell-list entry: it holds the player, item and price, and swaps the
 * menu's pane for a confirm page. The page's SellConfirmHandler and SellCancelHandler receive this
 * handler, the click event and those captured values.
 */
package ru.fennovio.elephantitems.menu;

import java.util.function.Consumer;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.aslteam.ejcore.api.bukkit.gui.Page;
import ru.aslteam.ejcore.api.bukkit.gui.pane.SimplePane;
import ru.fennovio.elephantitems.EI;

final class SellItemHandler implements Consumer {
    /**
     * Package-visible so the confirm and cancel handlers can rebuild the sell list from the same
     * menu.
     */
    final BlacksmithMenu menu;
    private final Player player;
    private final double price;
    private final ItemStack item;

    SellItemHandler(BlacksmithMenu menu, Player player, double price, ItemStack item) {
        this.menu = menu;
        this.player = player;
        this.price = price;
        this.item = item;
    }

    private void handleClick(InventoryClickEvent event) {
        event.setCancelled(true);
        ConfirmPage confirmPage = new ConfirmPage(4, 9, new SellConfirmHandler(this, event, this.player, this.price, this.item), new SellCancelHandler(this, event, this.player));
        this.menu.pane = new SimplePane(MessageManager.colorise(EI.getLangConfig().confirmTitle), 36, new Page[]{confirmPage});
        this.menu.pane.showTo(this.player);
    }

    @Override
    public final void accept(Object object) {
        InventoryClickEvent event = (InventoryClickEvent) object;
        event.setCancelled(true);
        // The price passed on is the one captured when this handler was created, not a value
        // computed at click time.
        ConfirmPage confirmPage = new ConfirmPage(4, 9, new SellConfirmHandler(this, event, this.player, this.price, this.item), new SellCancelHandler(this, event, this.player));
        // Assigning menu.pane replaces the list pane; 36 slots equal the 4 by 9 ConfirmPage.
        this.menu.pane = new SimplePane(MessageManager.colorise(EI.getLangConfig().confirmTitle), 36, new Page[]{confirmPage});
        this.menu.pane.showTo(this.player);
    }
}
