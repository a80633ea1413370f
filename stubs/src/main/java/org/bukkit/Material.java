// Stand-in for the Bukkit API of the host server: the item types of a 1.12 server that this project names.
package org.bukkit;

import java.util.Locale;

public enum Material {
    WOOD_SWORD, STONE_SWORD, IRON_SWORD, GOLD_SWORD, DIAMOND_SWORD,
    WOOD_AXE, STONE_AXE, IRON_AXE, GOLD_AXE, DIAMOND_AXE,
    WOOD_PICKAXE, STONE_PICKAXE, IRON_PICKAXE, GOLD_PICKAXE, DIAMOND_PICKAXE,
    WOOD_SPADE, STONE_SPADE, IRON_SPADE, GOLD_SPADE, DIAMOND_SPADE,
    WOOD_HOE, STONE_HOE, IRON_HOE, GOLD_HOE, DIAMOND_HOE,
    BOW, SHIELD,
    LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS,
    CHAINMAIL_HELMET, CHAINMAIL_CHESTPLATE, CHAINMAIL_LEGGINGS, CHAINMAIL_BOOTS,
    IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS,
    GOLD_HELMET, GOLD_CHESTPLATE, GOLD_LEGGINGS, GOLD_BOOTS,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS,
    PAPER, WOOL, STAINED_GLASS_PANE, GOLD_INGOT, STICK;

    /** Exact enum name; null when unknown. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }

    /** Upper-cases the name and turns spaces into underscores before the lookup. */
    public static Material matchMaterial(String name) {
        // A numeric name finds nothing here, while a 1.12 Bukkit also tries it as an item id.
        return getMaterial(name.toUpperCase(Locale.ROOT).replaceAll("\\s+", "_").replaceAll("\\W", ""));
    }
}
