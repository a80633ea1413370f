/*
 * Handles a click on one upgrade-list entry: it cancels the click, then replaces the menu's pane
 * with a 36-slot pane holding a ConfirmPage. Its confirm callback performs the upgrade and its
 * cancel callback returns to the upgrade list. Unlike the sale, no price is held here;
 * UpgradeConfirmHandler computes the cost when confirmed.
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

final class UpgradeItemHandler
implements Consumer {
    /**
     * Package-visible so UpgradeConfirmHandler and UpgradeCancelHandler can rebuild the list from
     * this menu.
     */
    final BlacksmithMenu menu;
    private final Player player;
    private final ItemStack item;

    UpgradeItemHandler(BlacksmithMenu menu, Player player, ItemStack item)
    {
        this.menu = menu;
        this.player = player;
        this.item = item;
    }

    private void handleClick(InventoryClickEvent event) {
        event.setCancelled(true);
        ConfirmPage confirmPage = new ConfirmPage(4, 9, new UpgradeConfirmHandler(this, this.item, this.player), new UpgradeCancelHandler(this, this.player));
        this.menu.pane = new SimplePane(MessageManager.colorise(EI.getLangConfig().confirmTitle), 36, new Page[]{confirmPage});
        this.menu.pane.showTo(this.player);
    }

    @Override
    public final void accept(Object object)
    {
        InventoryClickEvent event = (InventoryClickEvent) object;
        event.setCancelled(true);
        ConfirmPage confirmPage = new ConfirmPage(4, 9, new UpgradeConfirmHandler(this, this.item, this.player), new UpgradeCancelHandler(this, this.player));
        // The title comes from the language config and is colorised; storing the pane in menu.pane
        // before showTo makes it the menu's current pane.
        this.menu.pane = new SimplePane(MessageManager.colorise(EI.getLangConfig().confirmTitle), 36, new Page[]{confirmPage});
        this.menu.pane.showTo(this.player);
    }
}
