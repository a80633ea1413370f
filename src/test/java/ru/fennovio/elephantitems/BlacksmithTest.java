/*
 * Drives selling and the blacksmith screens through console lines and slot clicks, checking
 * balance, inventory and the open screen. Each test uses its own player because the server is
 * shared.
 */
package ru.fennovio.elephantitems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

import stubserver.Vault;

/** Main screen: upgrade button at slot 11, sell at 15; confirm page: confirm at 11, cancel at 15. */
class BlacksmithTest extends ServerTest {

    private static double balance(String name) {
        return ((Vault) EI.getEconomy()).getBalance(name);
    }

    private static Inventory screen(String name) {
        return server.getPlayer(name).getOpenInventory();
    }

    @Test
    void sellCommandPaysForTheMainHandItemAndTakesIt() {
        // The given sword sells for 60 and leaves the hand empty; selling again is refused and
        // pays nothing.
        run("join Sid", "ei give sword Sid", "as Sid ei sell");
        assertEquals(60.0, balance("Sid"));
        assertNull(server.getPlayer("Sid").getInventory().getItemInMainHand());
        assertTrue(run("as Sid ei sell").contains("[Sid] [EI]:You can't sell this item"));
        assertEquals(60.0, balance("Sid"));
    }

    @Test
    void blacksmithSellsAfterConfirmAndNotAfterCancel() {
        run("join Sam", "ei give sword Sam", "ei give plate Sam", "as Sam ei blacksmith");
        assertEquals("\u00a78Blacksmith", screen("Sam").getTitle());
        run("click Sam 15");
        assertEquals("Cost: 60.0", lore(screen("Sam").getItem(0)).get(10));
        // substring(2) drops the two-character colour code in front of the name.
        assertEquals("Guard plate", screen("Sam").getItem(1).getItemMeta().getDisplayName().substring(2));
        run("click Sam 0");
        assertEquals("\u00a76Confirm you choice", screen("Sam").getTitle());
        run("click Sam 15");
        assertEquals(0.0, balance("Sam"));
        assertEquals("Knight sword", screen("Sam").getItem(0).getItemMeta().getDisplayName().substring(2));
        // After confirming, the sold stack is gone from slot 0 and the rebuilt listing starts with
        // the plate.
        run("click Sam 0", "click Sam 11");
        assertEquals(60.0, balance("Sam"));
        assertNull(server.getPlayer("Sam").getInventory().getItem(0));
        assertEquals("Guard plate", screen("Sam").getItem(0).getItemMeta().getDisplayName().substring(2));
    }

    @Test
    void blacksmithUpgradeChargesAQuarterOfTheBonusAndAppliesTheRarity() {
        // Picking the sword and cancelling charges nothing and shows its lore unchanged.
        run("join Uma", "ei give sword Uma", "money Uma 100", "as Uma ei blacksmith", "click Uma 11", "click Uma 0", "click Uma 15");
        PlayerInventory inventory = server.getPlayer("Uma").getInventory();
        List<String> before = lore(inventory.getItem(0));
        assertEquals(100.0, balance("Uma"));
        assertEquals(before, lore(screen("Uma").getItem(0)));
        // Confirming costs 15, a quarter of the 60 sale price, and turns damage 4-6 into 5.0-8.0,
        // critical damage 10 into 15.0 and level 1 into 2.
        run("click Uma 0", "click Uma 11");
        assertEquals(85.0, balance("Uma"));
        List<String> after = lore(inventory.getItem(0));
        assertEquals(List.of("Damage: 5.0-8.0", "Critical damage: 15.0", "Block chance: 15%", "Level: 2"), after.subList(3, 7));
        // With a balance of 1 the upgrade is refused, with no charge and the same lore.
        run("money Uma 1", "click Uma 0", "click Uma 11");
        assertEquals(1.0, balance("Uma"));
        assertEquals(after, lore(inventory.getItem(0)));
        // Selling the sword from the hand while its confirm page is open leaves nothing to charge
        // for.
        run("click Uma 0", "as Uma ei sell");
        double sold = balance("Uma");
        run("click Uma 11");
        assertEquals(sold, balance("Uma"));
    }

    @Test
    void playerWithoutAttributeItemsIsTold() {
        String printed = run("join Nia", "as Nia ei blacksmith", "click Nia 15", "click Nia 11");
        // Splitting with limit -1 keeps trailing empty parts, so length minus one counts the
        // message, once for each listing button.
        assertEquals(2, printed.split("\\[Nia\\] \\[EI\\]:You not have any item's with attributes in inventory", -1).length - 1, printed);
        assertEquals("\u00a78Blacksmith", screen("Nia").getTitle());
    }
}
