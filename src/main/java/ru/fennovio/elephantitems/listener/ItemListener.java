/*
 * Schedules a stats refresh through ItemUpdateTask for the slots an event may have changed: all
 * slots on join and inventory close, and the hand on switching the held item. Quitting drops the
 * player's stats. A hit between two players first takes one use off the attacker's hand item and
 * the victim's armour, then schedules refreshes so the new lore is read.
 */
package ru.fennovio.elephantitems.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import ru.fennovio.elephantitems.EI;
import ru.fennovio.elephantitems.equipment2.EquipSlot;
import ru.fennovio.elephantitems.player.PlayerStats;
import ru.fennovio.elephantitems.task.ItemUpdateTask;

/**
 * Keeps player stats in step with their equipment, and counts down lore durability on PvP hits.
 */
public final class ItemListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        ItemUpdateTask.schedule(event.getPlayer(), EquipSlot.ALL);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        PlayerStats.removeFor(event.getPlayer());
    }

    @EventHandler
    public void onItemHeld(PlayerItemHeldEvent event) {
        ItemUpdateTask.schedule(event.getPlayer(), EquipSlot.HAND);
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        ItemUpdateTask.schedule(event.getPlayer(), EquipSlot.ALL);
    }

    /**
     * The attacker's weapon and the victim's armour each lose one use; decrementUses also counts
     * down the victim's main-hand item.
     */
    @EventHandler
    public void onHit(EntityDamageByEntityEvent event) {
        // Hits by projectiles or mobs, and hits on non-players, change nothing.
        if (!(event.getDamager() instanceof Player) || !(event.getEntity() instanceof Player)) return;
        Player attacker = (Player) event.getDamager();
        Player victim = (Player) event.getEntity();
        EI.getItemUtils().decrementUses(attacker, EquipSlot.HAND, 1);
        EI.getItemUtils().decrementUses(victim, EquipSlot.ARMOR_SET, 1);
        ItemUpdateTask.schedule(attacker, EquipSlot.HAND);
        // The victim gets every slot refreshed because the main-hand item is counted down too.
        ItemUpdateTask.schedule(victim, EquipSlot.ALL);
    }
}
