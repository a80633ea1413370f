// Stand-in for a player on the host game server: an inventory, max health, walk speed and the screen
// open; what the player is sent is printed on the console after their name.
package stubserver;

import java.util.Locale;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public final class StubPlayer implements Player {
    private static final String[] ARMOR = {"BOOTS", "LEGGINGS", "CHESTPLATE", "HELMET"};
    private final StubServer server;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final AttributeInstance maxHealth = new AttributeInstance(20);
    private double healthScale = 20;
    private float walkSpeed = 0.2f;
    private Inventory openInventory;
    boolean op;
    boolean online;

    StubPlayer(StubServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.getConsoleSender().sendMessage("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only the defaults read from plugin.yml files decide here. Permission attachments and
        // permissions set by plug-ins are never consulted, unlike Bukkit, which checks those
        // before falling back on the default.
        String byDefault = server.permissionDefault(permission);
        return byDefault.equals("true") || byDefault.equals(op ? "op" : "not op");
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Max health is the one attribute a player has here. */
    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        return maxHealth;
    }

    /**
     * Does nothing in this stub, unlike Bukkit, where this switches whether the client is shown
     * health scaled to the health scale.
     */
    @Override
    public void setHealthScaled(boolean scaled) {
    }

    @Override
    public void setHealthScale(double scale) {
        healthScale = scale;
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    @Override
    public void setWalkSpeed(float speed) {
        // Any value is stored in this stub, unlike Bukkit, which throws IllegalArgumentException
        // for a speed outside -1 to 1.
        walkSpeed = speed;
    }

    @Override
    public void openInventory(Inventory inventory) {
        // This stub only records the screen and fires no open or close event, unlike Bukkit, which
        // calls InventoryOpenEvent and closes any screen already open first.
        openInventory = inventory;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    void click(int slot) {
        if (openInventory == null) throw new IllegalStateException(name + " has no screen open");
        server.getPluginManager().callEvent(new InventoryClickEvent(this, openInventory, slot));
    }

    void hold(int slot) {
        server.getPluginManager().callEvent(new PlayerItemHeldEvent(this));
        inventory.setHeldItemSlot(slot);
    }

    /** Moves the armour piece in a storage slot onto the body, swapping with what was worn, then closes the screen. */
    void wear(int slot) {
        ItemStack item = inventory.getItem(slot);
        ItemStack[] armor = inventory.getArmorContents();
        for (int piece = 0; piece < ARMOR.length; piece++) {
            if (item == null || !item.getType().name().endsWith(ARMOR[piece])) continue;
            inventory.setItem(slot, armor[piece]);
            armor[piece] = item;
            inventory.setArmorContents(armor);
            openInventory = null;
            server.getPluginManager().callEvent(new InventoryCloseEvent(this));
            return;
        }
        throw new IllegalArgumentException("no armour in slot " + slot);
    }

    void show(double balance) {
        sendLine(name + ": max health " + maxHealth.getBaseValue() + " (scale " + healthScale + "), walk speed "
                + walkSpeed + ", balance " + balance);
        if (openInventory != null) {
            sendLine("  screen '" + openInventory.getTitle() + "'");
            for (int slot = 0; slot < openInventory.getSize(); slot++) describe("    " + slot, openInventory.getItem(slot));
        }
        for (int slot = 0; slot < 36; slot++) {
            describe("  slot " + slot + (slot == inventory.getHeldItemSlot() ? " (hand)" : ""), inventory.getItem(slot));
        }
        describe("  off hand", inventory.getItemInOffHand());
        ItemStack[] armor = inventory.getArmorContents();
        for (int piece = 0; piece < ARMOR.length; piece++) describe("  " + ARMOR[piece].toLowerCase(Locale.ROOT), armor[piece]);
    }

    private void describe(String label, ItemStack item) {
        if (item == null) return;
        ItemMeta meta = item.getItemMeta();
        StringBuilder text = new StringBuilder(label + ": " + item.getType() + ":" + item.getDurability() + " x" + item.getAmount());
        if (meta.getDisplayName() != null) text.append(" '").append(meta.getDisplayName()).append("'");
        if (meta.hasLore()) text.append(" | ").append(String.join(" | ", meta.getLore()));
        if (meta.isUnbreakable()) text.append(" [unbreakable]");
        if (!meta.getItemFlags().isEmpty()) text.append(" ").append(meta.getItemFlags());
        sendLine(text.toString());
    }

    private void sendLine(String line) {
        server.getConsoleSender().sendMessage(line);
    }
}
