// Stand-in for the Bukkit API of the host server: a player's 36 storage slots, armour and off hand.
// Getters hand back the stored stacks themselves, as a server's inventory mirrors do.
package org.bukkit.inventory;

public class PlayerInventory {
    private final ItemStack[] storage = new ItemStack[36];
    /** Boots, leggings, chestplate, helmet. */
    private ItemStack[] armor = new ItemStack[4];
    private ItemStack offHand;
    private int heldItemSlot;

    public ItemStack getItem(int slot) {
        return storage[slot];
    }

    public void setItem(int slot, ItemStack item) {
        storage[slot] = item;
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }

    public ItemStack getItemInMainHand() {
        // An empty hand gives null here, while a Bukkit server gives an AIR stack.
        return storage[heldItemSlot];
    }

    public void setItemInMainHand(ItemStack item) {
        storage[heldItemSlot] = item;
    }

    public ItemStack getItemInOffHand() {
        return offHand;
    }

    public ItemStack getBoots() {
        return armor[0];
    }

    public ItemStack getLeggings() {
        return armor[1];
    }

    public ItemStack getChestplate() {
        return armor[2];
    }

    public ItemStack getHelmet() {
        return armor[3];
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        armor = items.clone();
    }

    public ItemStack[] getStorageContents() {
        return storage.clone();
    }

    public boolean containsAtLeast(ItemStack item, int amount) {
        int found = 0;
        for (ItemStack stack : storage) {
            if (item.isSimilar(stack)) found += stack.getAmount();
        }
        return found >= amount;
    }

    /** Each item goes to the first empty storage slot; what does not fit is lost. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            // Bukkit would first top up similar stacks and return the leftovers.
            for (int slot = 0; slot < storage.length; slot++) {
                if (storage[slot] == null) {
                    storage[slot] = item;
                    break;
                }
            }
        }
    }

    /** Takes each item's amount from the similar stacks in storage; a stack taken whole keeps its amount. */
    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (int slot = 0; slot < storage.length && left > 0; slot++) {
                if (!item.isSimilar(storage[slot])) continue;
                int taken = Math.min(left, storage[slot].getAmount());
                left -= taken;
                if (taken == storage[slot].getAmount()) storage[slot] = null;
                else storage[slot].setAmount(storage[slot].getAmount() - taken);
            }
        }
    }
}
