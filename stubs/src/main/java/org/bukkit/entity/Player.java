// Stand-in for the Bukkit API of the host server: only what this project and the other stand-ins call.
package org.bukkit.entity;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender, Entity {
    PlayerInventory getInventory();

    boolean isOnline();

    AttributeInstance getAttribute(Attribute attribute);

    void setHealthScaled(boolean scaled);

    void setHealthScale(double scale);

    void setWalkSpeed(float speed);

    void openInventory(Inventory inventory);
}
