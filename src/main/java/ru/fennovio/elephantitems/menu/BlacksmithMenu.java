package ru.fennovio.elephantitems.menu;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.aslteam.ejcore.api.bukkit.gui.Page;
import ru.aslteam.ejcore.api.bukkit.gui.element.SimpleElement;
import ru.aslteam.ejcore.api.bukkit.gui.page.SimplePage;
import ru.aslteam.ejcore.api.bukkit.gui.pane.SimplePane;
import ru.aslteam.ejcore.api.bukkit.utility.ItemStackUtil;
import ru.fennovio.elephantitems.EI;
import ru.fennovio.elephantitems.loader.DurabilityUtils;

/**
 * The blacksmith screens: the main screen with the upgrade and sell buttons on their backgrounds,
 * and the listings of the player's items to sell or upgrade.
 */
public final class BlacksmithMenu {
    /**
     * These are shared by every menu and are null until init() runs, so init() must come before
     * the first menu is built.
     */
    private static ItemStack upgradeButton;
    private static ItemStack sellButton;
    private static ItemStack upgradeBackground;
    private static ItemStack sellBackground;

    /**
     * Builds the buttons and backgrounds from blacksmith-inventory.yml.
     */
    public static void init() {
        upgradeButton = ItemStackUtil.toStack(EI.getBlacksmithConfig().upgradeButton);
        sellButton = ItemStackUtil.toStack(EI.getBlacksmithConfig().sellButton);
        upgradeBackground = ItemStackUtil.toStack(EI.getBlacksmithConfig().upgradeBackground);
        sellBackground = ItemStackUtil.toStack(EI.getBlacksmithConfig().sellBackground);
    }

    /**
     * True when any of the stacks has attribute lore.
     */
    public static boolean hasItems(ItemStack[] items) {
        for (ItemStack item : items) {
            if (DurabilityUtils.hasCustomAttributes(item)) return true;
        }
        return false;
    }

    /**
     * The player's storage items that have a price, each shown with it; a click opens the confirm
     * page for the player's own stack.
     */
    public static Page buildSellList(BlacksmithMenu menu, Player player) {
        // 4 rows of 9 match the 36-slot pane that the listing constructor opens.
        SimplePage page = new SimplePage(4, 9);
        for (ItemStack item : player.getInventory().getStorageContents()) {
            // The price is computed once here and stays fixed through the confirm page.
            if (!DurabilityUtils.hasBonus(item)) continue;
            double price = EI.getItemUtils().getBonus(item);
            page.add(new SimpleElement(DurabilityUtils.appendValueLore(item, price), new SellItemHandler(menu, player, price, item)));
        }
        return page;
    }

    /**
     * The player's storage items that have a rarity; a click opens the confirm page for the
     * player's own stack.
     */
    public static Page buildUpgradeList(BlacksmithMenu menu, Player player) {
        SimplePage page = new SimplePage(4, 9);
        for (ItemStack item : player.getInventory().getStorageContents()) {
            // This filters on rarity, while hasItems checks attribute lore, so the listing can
            // come out empty.
            if (EI.getItemUtils().findRarity(item) == null) continue;
            // The clone is shown, and the handler keeps the stack read from storage.
            page.add(new SimpleElement(item.clone(), new UpgradeItemHandler(menu, player, item)));
        }
        return page;
    }

    SimplePane pane;

    /**
     * The main screen: upgrade on the left half, sell on the right.
     */
    public BlacksmithMenu(Player player) {
        SimplePage page = new SimplePage(3, 9);
        // Column 2 and column 6 of row 1 are slots 11 and 15, where the tests click.
        page.add(new SimpleElement(upgradeButton, new UpgradeButtonHandler(this)), 2, 1, true);
        page.add(new SimpleElement(sellButton, new SellButtonHandler(this)), 6, 1, true);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Columns 0-3 get the upgrade background and columns 4-8 the sell background.
                page.add(column < 4 ? new SimpleElement(upgradeBackground, new UpgradeBackgroundClickCanceller(this))
                        : new SimpleElement(sellBackground, new SellBackgroundClickCanceller(this)), column, row, false);
            }
        }
        show(player, page, 27);
    }

    /**
     * A listing built by buildSellList or buildUpgradeList.
     */
    public BlacksmithMenu(Player player, Page page, byte type) {
        // 36 slots, matching the 4 by 9 listing pages.
        show(player, page, 36);
    }

    private void show(Player player, Page page, int size) {
        // Listings use the main title as well. Each call replaces pane.
        pane = new SimplePane(MessageManager.colorise(EI.getBlacksmithConfig().mainTitle), size, new Page[] { page });
        pane.showTo(player);
    }
}
