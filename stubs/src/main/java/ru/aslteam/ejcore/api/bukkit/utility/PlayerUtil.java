// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore.api.bukkit.utility;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class PlayerUtil {
    public static void addItem(ItemStack item, Player player) {
        player.getInventory().addItem(item);
    }

    public static void removeItem(ItemStack item, Player player) {
        player.getInventory().removeItem(item);
    }
}
