/*
 * Checks what the shared server's start left behind: default files on disk, hooks, the old item
 * file converted to the new layout, item files loaded by type with bad entries skipped, and
 * rarities.
 */
package ru.fennovio.elephantitems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import ru.aslteam.ejcore.api.yaml.YMLUtils;
import ru.fennovio.elephantitems.equipment.ArmorAttributes;
import ru.fennovio.elephantitems.equipment.ShieldAttributes;
import ru.fennovio.elephantitems.equipment.WeaponAttributes;
import ru.fennovio.elephantitems.item.ItemAttributes;
import stubserver.Vault;

class StartTest extends ServerTest {

    @Test
    void startWritesTheDefaultsAndHooksEverything() {
        assertTrue(startLog.contains("ElephantItems Initialization!") && startLog.contains("Completed!"), startLog);
        // Each default configuration file must exist on disk after start.
        for (String name : new String[] { "config.yml", "lang-en.yml", "blacksmith-inventory.yml", "attributes.yml" }) {
            assertTrue(new File("plugins/ElephantItems/" + name).isFile(), name);
        }
        // Read from the file, so the default base value was written out, not only held in memory.
        assertEquals("20", new YMLUtils(new File("plugins/ElephantItems/attributes.yml")).getString("health.base-value"));
        assertInstanceOf(Vault.class, EI.getEconomy());
        assertTrue(startLog.contains("register new Placeholders"));
        assertTrue(server.getPluginManager().isPluginEnabled("ElephantItems"));
        // The console may run help, unlike the ordinary player in CommandTest.
        assertTrue(run("ei help").contains("/ei give <ei_item> <player>"));
    }

    @Test
    void oldItemFileIsMovedAndRewritten() {
        // The old file is moved to oldItems and its items rewritten to converted.yml, with damage
        // as min-max text and durability as a plain number.
        assertTrue(new File("plugins/ElephantItems/oldItems/axe.yml").isFile());
        assertFalse(new File("plugins/ElephantItems/items/old-axe.yml").exists());
        YMLUtils converted = new YMLUtils(new File("plugins/ElephantItems/items/converted.yml"));
        assertEquals("IRON_AXE", converted.getString("axe.material"));
        assertEquals("2-3", converted.getString("axe.attributes.damage"));
        assertEquals("5.0", converted.getString("axe.attributes.lifesteal"));
        assertEquals("50", converted.getString("axe.durability"));
        assertEquals("&6Old axe", converted.getString("axe.display.display-name"));
    }

    @Test
    void itemFilesLoadByTypeAndSkipUnknownMaterials() {
        assertInstanceOf(WeaponAttributes.class, ItemAttributes.getItem("sword"));
        // The axe from the converted file loads as a weapon too.
        assertInstanceOf(WeaponAttributes.class, ItemAttributes.getItem("axe"));
        assertInstanceOf(ArmorAttributes.class, ItemAttributes.getItem("plate"));
        assertInstanceOf(ShieldAttributes.class, ItemAttributes.getItem("buckler"));
        // An unknown material is logged with its key and file, and the item is left out of the
        // registry; a missing material gets its own message.
        assertNull(ItemAttributes.getItem("broken"));
        assertTrue(startLog.contains("WEAPON:ATTRIBUTES:'Knight sword' MATERIAL:'IRON_SWORD' UNBREAKABLE:'true'"), startLog);
        assertTrue(startLog.contains("Incorrect Material for key:'broken' in file:'swords.yml'"));
        assertTrue(startLog.contains("Material not founded for key:'nomaterial'"));
        assertNull(ItemAttributes.getItem("nomaterial"));
    }

    @Test
    void rarityFilesLoad() {
        // Rarities are keyed in lower case and keep their display text with & codes.
        Rarity rare = Rarity.rarities.get("rare");
        assertNotNull(rare);
        assertEquals("&9Rare", rare.getLang());
        assertEquals(2.0, rare.getCostModifier());
        assertNull(Rarity.rarities.get("plain"));
    }
}
