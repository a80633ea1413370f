/*
 * Rebuilds a player's cached equipment stats from their current inventory one server tick after
 * schedule is called. The tick delay means the inventory is read on the next tick rather than at
 * the moment of the call. The requested slots decide which item groups are copied into PlayerStats
 * before applyStats runs.
 */
package ru.fennovio.elephantitems.task;

import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scheduler.BukkitRunnable;

import ru.fennovio.elephantitems.EI;
import ru.fennovio.elephantitems.equipment2.EquipSlot;
import ru.fennovio.elephantitems.player.PlayerStats;

public final class ItemUpdateTask extends BukkitRunnable {
  public static void schedule(Player player, EquipSlot... slots) {
    // The delay is 1 tick, and this method creates a fresh task each time it is called.
    new ItemUpdateTask(player, slots).runTaskLater(EI.getInstance(), 1L);
  }

  private Player player;
  private EquipSlot[] slots;

  private ItemUpdateTask(Player player, EquipSlot... slots) {
    // For a null or offline player, both fields stay null, and run then returns before it reads
    // slots.
    if (player == null) {
      return;
    }
    if (!player.isOnline()) {
      return;
    }
    this.player = player;
    this.slots = slots;
  }

  public final void run() {
    if (this.player == null) {
      return;
    }
    // The player is checked again because they may have disconnected during the one-tick delay.
    if (!this.player.isOnline()) {
      return;
    }

    PlayerStats stats = PlayerStats.forPlayer(this.player);
    PlayerInventory inventory = this.player.getInventory();
    // Every listed slot triggers its own applyStats. For example, (HELMET, BOOTS) reads all four
    // armor pieces and applies stats twice. An empty slots array does nothing.
    for (EquipSlot slot : this.slots) {
      switch (slot) {
        case HAND:
        // Either hand slot refreshes both hands.
        case OFF_HAND:
          stats.setMainHand(inventory.getItemInMainHand());
          stats.setOffHand(inventory.getItemInOffHand());
          stats.applyStats();
          break;
        case ARMOR_SET:
        // Any single armor slot refreshes all four armor pieces.
        case HELMET:
        case CHESTPLATE:
        case LEGGINGS:
        case BOOTS:
          stats.setHelmet(inventory.getHelmet());
          stats.setChestplate(inventory.getChestplate());
          stats.setLeggings(inventory.getLeggings());
          stats.setBoots(inventory.getBoots());
          stats.applyStats();
          break;
        case ALL:
          stats.setMainHand(inventory.getItemInMainHand());
          stats.setOffHand(inventory.getItemInOffHand());
          stats.setHelmet(inventory.getHelmet());
          stats.setChestplate(inventory.getChestplate());
          stats.setLeggings(inventory.getLeggings());
          stats.setBoots(inventory.getBoots());
          stats.applyStats();
          break;
        default:
          // Slots not listed above are ignored.
          break;
      }
    }
  }
}
