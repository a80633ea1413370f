/*
 * Builds one item template per configured id and registers it in a static registry that all
 * subclasses share. The constructor reads flags, name, material and data, assembles the lore in a
 * fixed order, writes name, lore and item flags into the meta, applies unbreakability, and
 * registers itself last. Subclasses supply the attribute types and applicable materials, and
 * callers take copies through createItemStack.
 */
package ru.fennovio.elephantitems.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.aslteam.ejcore.api.yaml.YMLUtils;
import ru.fennovio.elephantitems.EI;
import ru.fennovio.elephantitems.Rarity;
import ru.fennovio.elephantitems.attribute.Attribute2;
import ru.fennovio.elephantitems.attribute.AttributeCategory;
import ru.fennovio.elephantitems.loader.DurabilityUtils;
import ru.fennovio.elephantitems.loader.ItemLoader;

/**
 * An item configured under one key of an item file, in the layout OldItemConverter writes. The
 * lore is built once: lore header and lines, attributes header, one line per attribute, then the
 * level, rarity and durability lines that DurabilityUtils and Rarity read back.
 */
public abstract class ItemAttributes {
    /**
     * Keeps items in load order; a repeated id replaces the earlier item.
     */
    private static final Map<String, ItemAttributes> items = new LinkedHashMap<>();

    public static Set<String> getItemIds() {
        return items.keySet();
    }

    public static ItemAttributes getItem(String id) {
        return items.get(id);
    }

    protected String name;
    protected ItemStack item;
    /** [0] repairable, [1] unbreakable. */
    protected boolean[] flags = new boolean[2];

    protected ItemAttributes(YMLUtils utils, String id) {
        flags[0] = utils.getBoolean(id + ".repairable", true, false);
        flags[1] = utils.getBoolean(id + ".is-unbreakable", false, false);
        name = MessageManager.colorise(utils.getString(id + ".display.display-name", id, false));
        // Data defaults to 0; a non-numeric or out-of-range value makes Short.parseShort throw
        // before the item is registered.
        item = new ItemStack(Material.matchMaterial(utils.getString(id + ".material")), 1,
                Short.parseShort(utils.getString(id + ".data", "0", false)));

        List<String> lore = new ArrayList<>();
        List<String> loreLines = utils.getStringList(id + ".display.lore");
        // The lore header appears only when there are lore lines, while the attributes header is
        // always added.
        if (!loreLines.isEmpty()) lore.add(MessageManager.colorise(EI.getLangConfig().loreHeader));
        for (String line : loreLines) lore.add(MessageManager.colorise(line));
        lore.add(MessageManager.colorise(EI.getLangConfig().statsHeader));
        YMLUtils attributes = utils.getSection(id + ".attributes");
        // Keys that fromName does not know are skipped, leaving no line and raising no error.
        for (String key : attributes == null ? Set.<String>of() : attributes.getKeys(false)) {
            Attribute2 attribute = Attribute2.fromName(key);
            if (attribute == null) continue;
            String value = attributes.getString(key);
            // The percent sign is stripped and re-added only at the end, so "15%" gives "Block
            // chance: 15%", and damage "4-6" is split and joined back as "Damage: 4-6".
            String number = value.replace("%", "");
            lore.add(attribute.format(attribute.getCategory() == AttributeCategory.DAMAGE ? number.split("-") : new String[] { number })
                    + (value.endsWith("%") ? "%" : ""));
        }
        lore.add(MessageManager.colorise(EI.getLangConfig().levelName + ": " + utils.getString(id + ".level", "1", false)));
        Rarity rarity = DurabilityUtils.getRarity(utils.getString(id + ".rarity", "", false).toLowerCase());
        if (rarity != null) lore.add(MessageManager.colorise(EI.getLangConfig().rarityName + ": " + rarity.getLang()));
        // The value serves as both arguments, so a new item starts full, as in "Durability:
        // [3/3]".
        if (utils.contains(id + ".durability")) {
            String durability = utils.getString(id + ".durability");
            lore.add(DurabilityUtils.buildLore(true, durability, durability));
        }

        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        for (String flagName : utils.getStringList(id + ".item-flags")) {
            ItemFlag flag = ItemLoader.findItemFlag(flagName);
            if (flag != null) meta.addItemFlags(flag);
        }
        // getItemMeta returns a copy, so the meta edits take effect only here.
        item.setItemMeta(meta);
        if (flags[1]) DurabilityUtils.makeUnbreakable(item, true);
        items.put(id, this);
    }

    /**
     * A fresh copy of the configured item.
     */
    public ItemStack createItemStack() {
        // A clone, so callers can change it without touching the template.
        return item.clone();
    }

    public abstract ArrayList getAttributeTypes();

    public abstract boolean canApply(Material material);
}
