// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore.api.bukkit.utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;

public final class ItemStackUtil {
    /** Reads "MATERIAL:data:amount@name@lore#lore", colour codes allowed in the name and lore. */
    public static ItemStack toStack(String text) {
        String[] parts = text.split("@");
        String[] type = parts[0].split(":");
        ItemStack item = new ItemStack(Material.matchMaterial(type[0]),
                type.length > 2 ? Integer.parseInt(type[2]) : 1, type.length > 1 ? Short.parseShort(type[1]) : 0);
        if (parts.length == 1) return item;
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(MessageManager.colorise(parts[1]));
        if (parts.length > 2) {
            List<String> lore = new ArrayList<>();
            for (String line : parts[2].split("#")) lore.add(MessageManager.colorise(line));
            meta.setLore(lore);
        }
        item.setItemMeta(meta);
        return item;
    }

    /** The same form toStack reads. */
    public static String toString(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        String lore = meta.hasLore() ? "@" + String.join("#", meta.getLore()) : "";
        return item.getType() + ":" + item.getDurability() + ":" + item.getAmount()
                + (meta.getDisplayName() != null || !lore.isEmpty() ? "@" + Objects.toString(meta.getDisplayName(), "") + lore : "");
    }

    public static boolean isEquals(ItemStack first, ItemStack second) {
        return Objects.equals(first, second);
    }
}
