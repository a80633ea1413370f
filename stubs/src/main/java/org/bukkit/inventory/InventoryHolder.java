// Stand-in for the Bukkit API of the host server: only what the other stand-ins call.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
