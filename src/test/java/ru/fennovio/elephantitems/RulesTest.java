/*
 * Checks attribute rules directly: which lore lines each pattern matches, how values parse, how
 * PlayerStats combines equipment with base values, and how cost modifiers enter the price. Sticks
 * carry lore built by Attribute2.format, and changes to attributes.yml are undone in finally
 * because the configuration is shared.
 */
package ru.fennovio.elephantitems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.attribute.Attribute;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import ru.aslteam.ejcore.api.bukkit.utility.ItemStackUtil;
import ru.fennovio.elephantitems.attribute.Attribute2;
import ru.fennovio.elephantitems.loader.DurabilityUtils;
import ru.fennovio.elephantitems.player.PlayerStats;
import stubserver.StubPlayer;

class RulesTest extends ServerTest {

    /** A stick whose lore is the given attribute lines. */
    private static ItemStack stick(String... lines) {
        return ItemStackUtil.toStack("STICK:0:1@Stick@" + String.join("#", lines));
    }

    @Test
    void everyAttributePatternMatchesOnlyItsOwnLine() {
        // Each attribute's line, including a one-value damage line, must match its own pattern
        // only; DAMAGE must not match the PvP or PvE damage lines that end in the same words.
        for (Attribute2 line : Attribute2.values()) {
            List<String> lore = List.of("Header", line.format(new String[] { "2" }), "Level: 1");
            for (Attribute2 attribute : Attribute2.values()) {
                assertEquals(attribute == line, DurabilityUtils.listMatches(lore, attribute.getPattern()), attribute + " on " + lore);
            }
        }
        assertEquals(Attribute2.PVP_DAMAGE, Attribute2.fromName("PvP-Damage"));
        assertEquals(Attribute2.HEALTH_REGEN, Attribute2.fromName("health_regen"));
        assertNull(Attribute2.fromName("durability"));
    }

    @Test
    void percentLinesAndDecimalValuesAreRead() {
        DurabilityUtils utils = EI.getItemUtils();
        // ".5" checks a value without a leading digit, and the percent sign is added after format,
        // as item lore carries it.
        ItemStack item = stick(Attribute2.BLOCK_CHANCE.format(new String[] { ".5" }) + "%", Attribute2.HEALTH.format(new String[] { "12.25" }),
                Attribute2.DAMAGE.format(new String[] { "2.5", "4" }));
        List<String> lore = item.getItemMeta().getLore();
        assertTrue(utils.hasPercentLore(lore, Attribute2.BLOCK_CHANCE.getPattern()));
        assertFalse(utils.hasPercentLore(lore, Attribute2.HEALTH.getPattern()));
        assertEquals(0.5, utils.parseValue(Attribute2.BLOCK_CHANCE.getPattern(), item));
        assertEquals(12.25, utils.parseValue(Attribute2.HEALTH.getPattern(), item));
        assertEquals("2.5-4", utils.getValueText(Attribute2.DAMAGE.getPattern(), item));
        assertTrue(DurabilityUtils.hasCustomAttributes(item));
        assertFalse(DurabilityUtils.hasCustomAttributes(stick("Just a stick")));
    }

    @Test
    void damageRangesAddToEachKindsOwnBase() {
        run("join Dan");
        PlayerStats stats = PlayerStats.forPlayer(server.getPlayer("Dan"));
        stats.setMainHand(stick(Attribute2.DAMAGE.format(new String[] { "2", "4" }), Attribute2.PVP_DAMAGE.format(new String[] { "3" })));
        // The base changes after the item is set and no reload runs, yet it counts. 2-4 plus base
        // 1-1 gives 3.0-5.0, and PvP 3 added to both ends of base 1-2 gives 4.0-5.0. PvE, with no
        // line, returns its base 0-0 as written.
        EI.getAttributesConfig().set("pvp-damage.base-value", "1-2");
        try {
            assertEquals("3.0-5.0", stats.combinedRange(Attribute2.DAMAGE));
            assertEquals("4.0-5.0", stats.combinedRange(Attribute2.PVP_DAMAGE));
            assertEquals("0-0", stats.combinedRange(Attribute2.PVE_DAMAGE));
        } finally {
            EI.getAttributesConfig().set("pvp-damage.base-value", "0-0");
        }
    }

    @Test
    void flatValuesAddAndPercentValuesMultiply() {
        run("join Flo");
        StubPlayer flo = server.getPlayer("Flo");
        PlayerStats stats = PlayerStats.forPlayer(flo);
        stats.setMainHand(stick(Attribute2.HEALTH.format(new String[] { "10" })));
        stats.setOffHand(stick(Attribute2.HEALTH.format(new String[] { "50" }) + "%"));
        // Mode -1 sums flat values onto the base, 20 + 10 = 30; mode 1 sums percents onto 1, 1 +
        // 0.5 = 1.5; mode 0 multiplies them, 30 × 1.5 = 45.
        assertEquals(30.0, stats.computeValue(Attribute2.HEALTH, -1));
        assertEquals(1.5, stats.computeValue(Attribute2.HEALTH, 1));
        assertEquals(45.0, stats.computeValue(Attribute2.HEALTH, 0));
        stats.applyStats();
        assertEquals(45.0, flo.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
        // With speed at its base value of 1, the walk speed is 0.2.
        assertEquals(0.2f, flo.getWalkSpeed(), 1e-6);
        stats.setHelmet(stick(Attribute2.HEALTH.format(new String[] { "-5" })));
        stats.setBoots(stick(Attribute2.HEALTH.format(new String[] { "-20" }) + "%"));
        // Negative lines subtract: 30 − 5 = 25 and 1.5 − 0.2 = 1.3, the latter needing a tolerance
        // in double arithmetic.
        assertEquals(25.0, stats.computeValue(Attribute2.HEALTH, -1));
        assertEquals(1.3, stats.computeValue(Attribute2.HEALTH, 1), 1e-9);
    }

    @Test
    void negativeCostModifierLowersThePrice() {
        EI.getAttributesConfig().set("health.cost-modifier", "-1");
        // The modifier is cached in the enum, so load must run after the configuration changes.
        Attribute2.HEALTH.load();
        try {
            // The price matches 10 × −1 for health plus 30 × 1.0 for critical damage, giving 20.
            assertEquals(20.0, EI.getItemUtils().getBonus(stick(Attribute2.HEALTH.format(new String[] { "10" }),
                    Attribute2.CRITICAL_DAMAGE.format(new String[] { "30" }))));
        } finally {
            EI.getAttributesConfig().set("health.cost-modifier", "1.0");
            Attribute2.HEALTH.load();
        }
    }
}
