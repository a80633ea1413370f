package ru.fennovio.elephantitems.menu;

import java.util.function.Consumer;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.aslteam.ejcore.api.bukkit.utility.PlayerUtil;
import ru.fennovio.elephantitems.EI;

/**
 * Confirm action for a sale: pays the player and takes the item, then always reopens the sell
 * listing.
 */
final class SellConfirmHandler
implements Consumer {
    private BlacksmithMenu$4 owner;
    private final InventoryClickEvent event;
    private final Player player;
    private final double price;
    private final ItemStack item;

    SellConfirmHandler(BlacksmithMenu$4 blacksmithMenu$4, InventoryClickEvent inventoryClickEvent, Player player, double d, ItemStack itemStack)
    {
        this.owner = blacksmithMenu$4;
        this.event = inventoryClickEvent;
        this.player = player;
        this.price = d;
        this.item = itemStack;
    }

    @Override
    public final void accept(Object object) {
        this.event.setCancelled(true);
        // The inventory is checked again at confirm time, since the item may have been moved or
        // dropped while the confirm page was open; a null item counts as missing.
        if (this.item == null || !this.player.getInventory().containsAtLeast(this.item, this.item.getAmount())) {
            MessageManager.send(this.player, EI.getLangConfig().notItemsMessage);
            new BlacksmithMenu(this.player, BlacksmithMenu.buildSellList(this.owner.menu, this.player), (byte)0);
            return;
        }
        // The deposit happens before removal, and the item is removed only if the deposit
        // succeeds, so a failed transaction leaves the inventory untouched.
        EconomyResponse response = EI.getEconomy().depositPlayer(this.player, this.price);
        if (response.transactionSuccess()) {
            PlayerUtil.removeItem(this.item, this.player);
        } else {
            MessageManager.send(this.player, EI.getLangConfig().cantSellMessage);
        }
        new BlacksmithMenu(this.player, BlacksmithMenu.buildSellList(this.owner.menu, this.player), (byte)0);
    }
}
