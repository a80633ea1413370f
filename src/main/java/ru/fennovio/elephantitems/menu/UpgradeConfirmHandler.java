/*
 * Finishes an upgrade after confirmation: it computes the cost from the item's bonus, re-checks
 * the item and its rarity, withdraws the money, applies the rarity found for the stack, and
 * rebuilds the upgrade list whether or not anything changed.
 */
package ru.fennovio.elephantitems.menu;

import java.util.function.Consumer;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.aslteam.ejcore.api.bukkit.utility.ItemStackUtil;
import ru.aslteam.ejcore.api.bukkit.utility.PlayerUtil;
import ru.fennovio.elephantitems.EI;
import ru.fennovio.elephantitems.Rarity;

final class UpgradeConfirmHandler
implements Consumer {
    private UpgradeItemHandler owner;
    private final ItemStack item;
    private final Player player;

    UpgradeConfirmHandler(UpgradeItemHandler owner, ItemStack item, Player player)
    {
        this.owner = owner;
        this.item = item;
        this.player = player;
    }

    @Override
    public final void accept(Object object) {
        // The cost is a quarter of the item's bonus, e.g. a bonus of 100 gives 25.0; it is
        // computed at confirm time, not when the list entry was made.
        double finalPrice = EI.getItemUtils().getBonus(this.item) / 4.0;
        // As in the sale, the item is checked again at confirm time: nothing is charged for an item
        // that was moved away while the confirm page was open, or that has no rarity to apply.
        if (!this.player.getInventory().containsAtLeast(this.item, this.item.getAmount()) || EI.getItemUtils().findRarity(this.item) == null) {
            new BlacksmithMenu(this.player, BlacksmithMenu.buildUpgradeList(this.owner.menu, this.player), (byte)0);
            return;
        }
        // When the withdrawal fails, the item is left as it is and the flow goes straight to
        // rebuilding the list.
        EconomyResponse response = EI.getEconomy().withdrawPlayer(this.player, finalPrice);
        if (response.transactionSuccess()) {
            ItemStack prev = this.item;
            ItemStack newStack = this.item;
            Rarity rarity;
            if ((rarity = EI.getItemUtils().findRarity(newStack)) != null) {
                Rarity.applyRarity(newStack, rarity);
            }
            if (!ItemStackUtil.isEquals(prev, newStack)) {
                // Removing and then re-adding the stack replaces the player's copy with the
                // upgraded item.
                PlayerUtil.removeItem(this.item, this.player);
                PlayerUtil.addItem(this.item, this.player);
            }
        }
        // Rebuilding after both outcomes makes the list come from the inventory as it now stands.
        new BlacksmithMenu(this.player, BlacksmithMenu.buildUpgradeList(this.owner.menu, this.player), (byte)0);
    }
}
