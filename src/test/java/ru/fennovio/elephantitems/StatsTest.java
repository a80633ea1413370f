/*
 * Drives a stub server with text commands that join players, give the sword and plate, change the
 * held slot, wear armour, hit and quit. Each test then checks the stats screen, the max-health
 * base value, the walk speed or the placeholder text that results.
 */
package ru.fennovio.elephantitems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.bukkit.attribute.Attribute;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import ru.fennovio.elephantitems.player.PlayerStats;
import stubserver.StubPlayer;

class StatsTest extends ServerTest {

    /**
     * The expanded text is taken from the last line of the command's output, so any lines printed
     * before it are skipped.
     */
    private static String placeholder(String player, String text) {
        String[] lines = run("papi " + player + " " + text).split("\n");
        return lines[lines.length - 1];
    }

    /** Joins, gets the sword in slot 0 and the plate in slot 1, and wears the plate. */
    private static StubPlayer equipped(String name) {
        // The sword is given first because given items go to the first empty storage slot, so the
        // sword lands in slot 0 and the plate in slot 1.
        run("join " + name, "ei give sword " + name, "ei give plate " + name, "hold " + name + " 0", "wear " + name + " 1");
        return server.getPlayer(name);
    }

    @Test
    void statsScreenShowsOnePaperPerAttributeWithTheTotals() {
        equipped("Stan");
        run("as Stan ei stats");
        Inventory screen = server.getPlayer("Stan").getOpenInventory();
        assertEquals("\u00a78Statistics", screen.getTitle());
        assertEquals(List.of("Additive: 5.0-7.0"), lore(screen.getItem(0)));
        assertEquals(List.of("Additive: 10.0", "Modifier: x1.0%"), lore(screen.getItem(3)));
        assertEquals(List.of("Additive: 0.0", "Modifier: x1.15%"), lore(screen.getItem(5)));
        assertEquals(List.of("Additive: 30.0", "Modifier: x1.0%"), lore(screen.getItem(8)));
        // substring(2) drops the colour code in front of the name, which is a section sign and one
        // more character.
        assertEquals("Reflect", screen.getItem(13).getItemMeta().getDisplayName().substring(2));
        assertNull(screen.getItem(14));
    }

    @Test
    void statsFollowJoinHoldWearAndQuit() {
        run("join Walt", "ei give plate Walt", "ei give sword Walt");
        StubPlayer walt = server.getPlayer("Walt");
        // The plate is in slot 0, which is the held slot by default, and the sword is in slot 1.
        // Nothing that adds stats is worn or held yet, so health stays at 20 and damage reads
        // 1.0-1.0.
        assertEquals(20.0, walt.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
        assertEquals("1.0-1.0", placeholder("Walt", "%ei_attr_damage%"));
        run("hold Walt 1", "wear Walt 0");
        assertEquals(30.0, walt.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
        assertEquals(0.24f, walt.getWalkSpeed(), 1e-6);
        assertEquals("5.0-7.0", placeholder("Walt", "%ei_attr_damage%"));
        run("hold Walt 2");
        assertEquals("1.0-1.0", placeholder("Walt", "%ei_attr_damage%"));
        PlayerStats before = PlayerStats.forPlayer(walt);
        run("quit Walt");
        // The armour is emptied while Walt is offline, so the rejoin has to rebuild his stats from
        // the inventory. assertNotSame below checks that a new PlayerStats is made.
        walt.getInventory().setArmorContents(new ItemStack[4]);
        run("join Walt");
        assertNotSame(before, PlayerStats.forPlayer(walt));
        assertEquals(20.0, walt.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
        assertEquals("20.0", placeholder("Walt", "%ei_attr_health%"));
    }

    @Test
    void hitsCountDownDurabilityAndRemoveTheItemAtZero() {
        equipped("Ann");
        run("join Vic", "ei give plate Vic", "wear Vic 0");
        // Each hit takes one point from the attacker's held sword and one from the defender's
        // chestplate: the sword goes from 3 to 2 and Vic's plate from 2 to 1.
        run("hit Ann Vic");
        assertEquals("2/3", placeholder("Ann", "%ei_durability_hand%"));
        assertEquals("1/2", placeholder("Vic", "%ei_durability_chest%"));
        run("hit Ann Vic");
        assertEquals("1/3", placeholder("Ann", "%ei_durability_hand%"));
        // The second hit brings Vic's plate to 0, so it is removed and his max health falls back
        // to 20.
        assertNull(server.getPlayer("Vic").getInventory().getChestplate());
        assertEquals(20.0, server.getPlayer("Vic").getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
        run("hit Ann Vic");
        assertNull(server.getPlayer("Ann").getInventory().getItemInMainHand());
        assertEquals("0/0", placeholder("Ann", "%ei_durability_hand%"));
    }

    @Test
    void placeholdersAnswerAttributesAndDurability() {
        equipped("Pia");
        // The trailing space comes from %ei_attr_nothing%, which expands to an empty string, while
        // the unknown durability slot below is left as written.
        assertEquals("30.0 30.0 1.0 1.2 0-0 2/2 3/3 ", placeholder("Pia",
                "%ei_attr_health% %ei_attr_health_add% %ei_attr_health_mod% %ei_attr_speed% %ei_attr_pvp_damage% %ei_durability_chest% %ei_durability_hand% %ei_attr_nothing%"));
        assertEquals("%ei_durability_nowhere%", placeholder("Pia", "%ei_durability_nowhere%"));
    }
}
