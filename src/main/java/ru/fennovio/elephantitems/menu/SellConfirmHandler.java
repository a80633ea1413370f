/*
 * Finishes a sale after confirmation: it re-checks the item, pays the price fixed when
 * SellItemHandler was built, removes the item only on a successful deposit, and rebuilds the sell
 * list in every outcome.
 */
package ru.fennovio.elephantitems.menu;

import java.util.function.Consumer;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.aslteam.ejcore.api.bukkit.utility.PlayerUtil;
import ru.fennovio.elephantitems.EI;

final class SellConfirmHandler
implements Consumer {
    private SellItemHandler owner;
    private final InventoryClickEvent event;
    private final Player player;
    private final double price;
    private final ItemStack item;

    SellConfirmHandler(SellItemHandler owner, InventoryClickEvent event, Player player, double price, ItemStack item)
    {
        this.owner = owner;
        this.event = event;
        this.player = player;
        this.price = price;
        this.item = item;
    }

    @Override
    public final void accept(Object object) {
        this.event.setCancelled(true);
        // The inventory may have changed while the confirm page was open, so the full amount is
        // required again, e.g. a stack of 16 needs at least 16 matching items.
        if (this.item == null || !this.player.getInventory().containsAtLeast(this.item, this.item.getAmount())) {
            MessageManager.send(this.player, EI.getLangConfig().notItemsMessage);
            new BlacksmithMenu(this.player, BlacksmithMenu.buildSellList(this.owner.menu, this.player), (byte)0);
            return;
        }
        // Payment comes first; a failed deposit leaves the inventory untouched and only sends
        // cantSellMessage.
        EconomyResponse response = EI.getEconomy().depositPlayer(this.player, this.price);
        if (response.transactionSuccess()) {
            PlayerUtil.removeItem(this.item, this.player);
        } else {
            MessageManager.send(this.player, EI.getLangConfig().cantSellMessage);
        }
        new BlacksmithMenu(this.player, BlacksmithMenu.buildSellList(this.owner.menu, this.player), (byte)0);
    }
}
