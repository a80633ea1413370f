/*
 * Runs the ei subcommands as the console and as players with and without op, checking printed
 * text, inventories and item lore.
 */
package ru.fennovio.elephantitems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

    @Test
    void helpListsCommandsWithTheirNodesToOpsAndIsRefusedToPlayers() {
        // An op sees each subcommand with its description and permission node; an ordinary player
        // gets the admin help refusal and no list.
        String help = run("join Opal op", "as Opal ei help");
        for (String command : new String[] { "stats", "give", "blacksmith", "sell", "upgrade", "help" }) {
            assertTrue(help.contains("[Opal] /ei " + command), help);
        }
        assertTrue(help.contains("/ei upgrade {level} - Upgrade item in main hand - elephantitems.admin.upgrade"), help);
        assertTrue(help.contains("/ei stats - Show all your stats - elephantitems.commands.stats"), help);
        String refused = run("join Pat", "as Pat ei help", "as Pat ei");
        assertFalse(refused.contains("/ei give"), refused);
        assertTrue(refused.contains("[Pat] You don't have permission elephantitems.admin.help"), refused);
    }

    @Test
    void giveHandsTheItemWithItsWholeLore() {
        // The op gives himself the plate with only an upper-case id, and it lands in slot 1.
        run("join Gus op", "ei give sword Gus", "as Gus ei give PLATE");
        ItemStack sword = server.getPlayer("Gus").getInventory().getItem(0);
        assertEquals("\u00a7bKnight sword", sword.getItemMeta().getDisplayName());
        // Lore order is lore header, lore line, attributes header, attributes in file order, then
        // level, rarity and durability.
        assertEquals(List.of("--===[    Lore    ]===--", "Forged for the guard", "--===[ Attributes ]===--", "Damage: 4-6",
                "Critical damage: 10", "Block chance: 15%", "Level: 1", "Rarity: Rare", "Durability: [3/3]"), lore(sword));
        assertTrue(sword.getItemMeta().isUnbreakable());
        assertTrue(sword.getItemMeta().getItemFlags().contains(ItemFlag.HIDE_UNBREAKABLE));
        assertEquals("Guard plate", server.getPlayer("Gus").getInventory().getItem(1).getItemMeta().getDisplayName().substring(2));
    }

    @Test
    void giveRefusals() {
        // Both "ei give" and "ei give sword" from the console are missing arguments, followed by
        // an unknown id and an offline player; none of them gives Gil anything.
        String printed = run("join Gil", "ei give", "ei give sword", "ei give nothing Gil", "ei give sword Nobody");
        assertEquals(2, printed.split("missed args --> <ei_item> <player>", -1).length - 1, printed);
        assertTrue(printed.contains("Incorrect item-id"), printed);
        assertTrue(printed.contains("Player offline"), printed);
        assertNull(server.getPlayer("Gil").getInventory().getItem(0));
    }

    @Test
    void upgradeRaisesTheMainHandItemLevelTimes() {
        // Two levels at once: damage 4-6 becomes 6.0-10.0, critical damage 10 becomes 22.5, the
        // percent line stays 15% and the level goes to 3.
        run("join Ugo op", "ei give sword Ugo", "as Ugo ei upgrade 2");
        List<String> lore = lore(server.getPlayer("Ugo").getInventory().getItemInMainHand());
        assertTrue(lore.containsAll(List.of("Damage: 6.0-10.0", "Critical damage: 22.5", "Block chance: 15%", "Level: 3")), lore.toString());
        // A non-numeric level and an empty held slot are both refused, and the sword in slot 0
        // keeps its lore.
        String refused = run("as Ugo ei upgrade x", "hold Ugo 5", "as Ugo ei upgrade");
        assertTrue(refused.contains("[Ugo] [EI]:Entered value may be only a number"), refused);
        assertTrue(refused.contains("[Ugo] [EI]:You not have any item's with attributes in inventory"), refused);
        assertEquals(lore, lore(server.getPlayer("Ugo").getInventory().getItem(0)));
    }
}
