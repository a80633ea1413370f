/*
 * Contract for an item source: it returns a raw list of items, a single item stack, and whether a
 * given material is accepted.
 */
package ru.fennovio.elephantitems.equipment2;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public interface ItemProvider {

    ArrayList getItemList();

    ItemStack getItem();

    boolean isAccepted(Material paramMaterial);
}
