/*
 * Tracks, for each player, the attribute bonuses read from the lore of six equipped items and
 * turns them into totals. A static map keyed by lower-cased name holds one instance per player.
 * Each slot setter clears that slot and re-reads the item's lore into flat or percent lists, with
 * damage stored as "min-max" text. refresh reads all six items from the inventory, then applyStats
 * pushes health and walk speed onto the player. computeValue sums the lists, combinedRange adds
 * damage ranges to a configured base, and randomValue rolls within that range.
 */
package ru.fennovio.elephantitems.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import ru.aslteam.ejcore.EJC;
import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.aslteam.ejcore.api.bukkit.entity.EPlayer;
import ru.aslteam.ejcore.api.bukkit.utility.ItemStackUtil;
import ru.aslteam.ejcore.api.utility.MathUtil;
import ru.aslteam.ejcore.api.utility.ValueCompare;
import ru.fennovio.elephantitems.EI;
import ru.fennovio.elephantitems.attribute.Attribute2;
import ru.fennovio.elephantitems.loader.DurabilityUtils;

/**
 * Instances are created only inside this class because the constructor is private; outside callers
 * go through forPlayer.
 */
public final class PlayerStats extends EPlayer {
    /**
     * Keyed by lower-cased player name, so names that differ only in case share one entry; entries
     * stay until removeFor is called.
     */
    private static Map<String, PlayerStats> instances = new HashMap<>();

    /**
     * Returns the cached stats, or builds a new instance (which reads the current equipment at
     * once) and caches it.
     */
    public static PlayerStats forPlayer(Player player) {
        if (instances.containsKey(player.getName().toLowerCase())) {
            return instances.get(player.getName().toLowerCase());
        }
        PlayerStats stats = new PlayerStats(player);
        instances.put(player.getName().toLowerCase(), stats);
        return stats;
    }

    /**
     * Drops the cached entry; the next forPlayer call rebuilds it from the player's current
     * inventory.
     */
    public static void removeFor(Player player) {
        if (instances.containsKey(player.getName().toLowerCase())) {
            instances.remove(player.getName().toLowerCase());
        }
    }

    /**
     * Same lookup-or-create logic as forPlayer, reachable only inside this class.
     */
    private static PlayerStats getOrCreate(Player player) {
        if (instances.containsKey(player.getName().toLowerCase())) {
            return instances.get(player.getName().toLowerCase());
        }
        PlayerStats stats = new PlayerStats(player);
        instances.put(player.getName().toLowerCase(), stats);
        return stats;
    }

    // per-attribute values indexed by equipment slot; index 6 holds the base value

    public HashMap<Attribute2, List<Object>> flatValues    = new HashMap<>();
    /**
     * Percent modifiers stored as fractions (15% is 0.15). Index 6 starts at 1.0, so the sum is 1
     * when no item adds a percent. Damage attributes have no entry here.
     */
    private HashMap<Attribute2, List<Object>> percentValues = new HashMap<>();

    /**
     * Fills both maps for every attribute before calling refresh, because readSlot and clearSlot
     * call set on lists fetched by attribute and would fail on a missing key.
     */
    private PlayerStats(Player player) {
        super(player);
        // Template that is copied for each attribute, so each list is independent.
        List<Object> zeroValues = new ArrayList<>();
        for (int i=0; i<7; i++) {
            zeroValues.add(0.0);
        }

        for (Attribute2 attribute : Attribute2.values()) {
            if ((attribute == Attribute2.DAMAGE) || (attribute == Attribute2.PVE_DAMAGE) || (attribute == Attribute2.PVP_DAMAGE)) {
                // damage attributes are stored as "min-max" ranges
                List<Object> combinedLabel = new ArrayList<>();
                // Damage lists hold only six slot entries and no base index; their base range
                // comes from configuration in combinedRange.
                for (int key=0; key<6; key++) {
                    combinedLabel.add("0-0");
                }
                flatValues.put(attribute, combinedLabel);
            } else {
                percentValues.put(attribute, new ArrayList<>(zeroValues));
                percentValues.get(attribute).set(6, 1.0);
                flatValues.put(attribute, new ArrayList<>(zeroValues));
                // The flat base is the attribute's default and the percent base is 1.0, so with no
                // items computeValue mode 0 returns the default times 1.
                flatValues.get(attribute).set(6, attribute.getDefaultValue());
            }
        }
        this.refresh();
    }

    /**
     * Ignores zero or negative values; otherwise sets the base max-health attribute and scales the
     * health bar display.
     */
    public void changeMaxHealth(double maxhealth) {
        if (maxhealth <= 0) return;
        getPlayer().getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(maxhealth);
        getPlayer().setHealthScaled(true);
        // The displayed scale is maxhealth divided by the configured health per bar, times 20;
        // with 40 health and 20 per bar the scale is 40. The fallback of 20 applies only if that
        // quotient is negative.
        getPlayer().setHealthScale(maxhealth/EJC.getCfg().HEALTH_PER_BAR*20 < 0 ? 20 : maxhealth/EJC.getCfg().HEALTH_PER_BAR*20);
    }

    /**
     * Serialized item text per slot (0 main hand, 1 off hand, 2 helmet, 3 chestplate, 4 leggings,
     * 5 boots), or null when the slot's item was not read.
     */
    private String[] itemSlots = new String[6];

    // true - is valid
    private boolean readSlot(int slot, ItemStack itemStack) {
        // Returns false for a null item or one without meta or lore, before anything is written;
        // any lore counts as valid even if no attribute pattern matches.
        if (itemStack == null) return false;
        if (!itemStack.hasItemMeta()) return false;
        if (!itemStack.getItemMeta().hasLore()) return false;
        List<String> lore = itemStack.getItemMeta().getLore();

        DurabilityUtils itemUtils = EI.getItemUtils();
        for (Attribute2 attribute : Attribute2.values()) {
            // Each attribute whose pattern matches the lore is written into this slot; callers
            // clear the slot first, so attributes that do not match stay at zero.
            if (DurabilityUtils.listMatches(lore, attribute.getPattern())) {
                if ((attribute == Attribute2.PVP_DAMAGE) || (attribute == Attribute2.DAMAGE) || (attribute == Attribute2.PVE_DAMAGE)) {
                    // Damage text such as '3-7' is split on the dash, and a single number like '5'
                    // becomes '5-5'; only the first two parts are kept.
                    String[] s = itemUtils.getValueText(attribute.getPattern(), itemStack).split("-");
                    if (s.length == 1) {
                        s = new String[] {s[0], s[0]};
                    }
                    flatValues.get(attribute).set(slot, s[0] + "-" + s[1]);
                } else {
                    // attributes without a labels of damage
                    double value = itemUtils.parseValue(attribute.getPattern(), itemStack);
                    // A percent value goes to percentValues divided by 100 (lore 15 becomes 0.15);
                    // otherwise the parsed number goes to flatValues. The other list keeps the
                    // zero set by clearSlot.
                    if (itemUtils.hasPercentLore(lore, attribute.getPattern())) { // percent value
                        percentValues.get(attribute).set(slot, value/100);

                    } else {
                        flatValues.get(attribute).set(slot, value);
                    }
                }
            }
        }
        return true;
    }

    /**
     * For damage attributes, adds each slot's numeric range to the configured base range and
     * returns 'min-max', where a result at or below zero becomes '0'. The base string must contain
     * a dash-separated pair of numbers, or parsing fails.
     */
    public String combinedRange(Attribute2 attribute) {
        if ((attribute == Attribute2.DAMAGE) || (attribute == Attribute2.PVE_DAMAGE) || (attribute == Attribute2.PVP_DAMAGE)) {
            // Each damage kind reads its own base range.
            String[] base = EI.getAttributesConfig().getString(attribute.getKey() + ".base-value",
                    attribute == Attribute2.DAMAGE ? "1-1" : "0-0", true).split("-");
            double min = Double.parseDouble(base[0]);
            double max = Double.parseDouble(base[1]);
            // Example: base '1-1' with slots '2-4' and '3' gives min 6.0 and max 8.0, returned as
            // '6.0-8.0'.
            for (Object val : flatValues.get(attribute)) {
                if (val instanceof String) {
                    String[] s = ((String) val).replace("%", "").split("-");
                    if (s.length == 1) {
                        s = new String[] {s[0], s[0]};
                    }
                    // Entries whose two parts are not both numeric are skipped rather than failing
                    // the whole sum.
                    if(ValueCompare.isNumber(s[0]) && ValueCompare.isNumber(s[1])) {
                        if(Double.parseDouble(s[0]) < 0) {
                            min -= Double.parseDouble(s[0]);
                        }else{
                            min += Double.parseDouble(s[0]);
                        }
                        if(Double.parseDouble(s[1]) < 0) {
                            max-=Double.parseDouble(s[1]);
                        }else {
                            max += Double.parseDouble(s[1]);
                        }
                    }
                }
            }
            return (min <= 0 ? "0" : min) + "-" + (max <= 0 ? "0" : max);
        }
        switch(attribute) {
            case DAMAGE:
                return EI.getAttributesConfig().getString("damage.base-value", "1-1", true);
            case PVP_DAMAGE:
                return EI.getAttributesConfig().getString("pvp-damage.base-value", "0-0", true);
            case PVE_DAMAGE:
                return EI.getAttributesConfig().getString("pve-damage.base-value", "0-0", true);

        }
        return EI.getAttributesConfig().getString("damage.base-value", "1-1", true);
    }

    /**
     * Builds the range twice and picks a random number between its two ends; the '0' substitution
     * in combinedRange keeps both ends parseable.
     */
    public double randomValue(Attribute2 attribute) {
        return MathUtil.getRandomRange(Double.parseDouble(combinedRange(attribute).split("-")[0]), Double.parseDouble(combinedRange(attribute).split("-")[1]));
    }

    /**
     * Uses mode 0 (flat sum times percent sum) for health and speed; a result of zero or less
     * leaves the player's current max health or walk speed unchanged.
     */
    public void applyStats() {
        double health = computeValue(Attribute2.HEALTH, 0);
        double speed = computeValue(Attribute2.SPEED, 0);
        if (health > 0) changeMaxHealth(health);
        // Walk speed is capped at 1, the upper limit Bukkit accepts for setWalkSpeed.
        if (speed > 0) getPlayer().setWalkSpeed((float) (MathUtil.percentOfValue(20, speed) > 1 ?
                1 : MathUtil.percentOfValue(20, speed)));
    }

    /**
     * Each slot setter clears the slot's previous values, reads the new item, and records its
     * serialized form only when readSlot succeeds. None of the setters reapply stats, so
     * applyStats must be called afterwards.
     */
    public void setBoots(ItemStack itemStack) {
        clearSlot(5);
        if (readSlot(5, itemStack)) {
            itemSlots[5] =ItemStackUtil.toString(itemStack);
        } else {
            clearSlot(5);
            itemSlots[5] = null;
        }
    }

    public void setChestplate(ItemStack itemStack) {
        clearSlot(3);
        if (readSlot(3, itemStack)) {
            itemSlots[3] = ItemStackUtil.toString(itemStack);
        } else {
            clearSlot(3);
            itemSlots[3] = null;
        }
    }

    /**
     * Reads all six equipped items into their slots, then applies stats last so that health and
     * speed reflect every slot.
     */
    private void refresh() {
        PlayerInventory playerInv = getPlayer().getInventory();
        setOffHand(playerInv.getItemInOffHand());
        setMainHand(playerInv.getItemInMainHand());
        setHelmet(playerInv.getHelmet());
        setChestplate(playerInv.getChestplate());
        setLeggings(playerInv.getLeggings());
        setBoots(playerInv.getBoots());
        applyStats();
    }

    public void setHelmet(ItemStack itemStack) {
        clearSlot(2);
        if(readSlot(2, itemStack)) {
            itemSlots[2] = ItemStackUtil.toString(itemStack);
        } else {
            clearSlot(2);
            itemSlots[2] = null;

        }
    }

    public void setLeggings(ItemStack itemStack) {
        clearSlot(4);
        if(readSlot(4, itemStack)) {
            itemSlots[4] = ItemStackUtil.toString(itemStack);
        } else {
            clearSlot(4);
            itemSlots[4] = null;
        }
    }

    public void setMainHand(ItemStack itemStack) {
        clearSlot(0);
        if(readSlot(0, itemStack)) {
            itemSlots[0] = ItemStackUtil.toString(itemStack);
        } else {
            clearSlot(0);
            itemSlots[0] = null;
        }
    }

    public void setOffHand(ItemStack itemStack) {
        clearSlot(1);
        if(readSlot(1, itemStack)) {
            itemSlots[1] = ItemStackUtil.toString(itemStack);
        } else {
            clearSlot(1);
            itemSlots[1] = null;
        }
    }

    // mode -1 sums flat values, 1 sums percent modifiers, 0 multiplies both sums
    public double computeValue(Attribute2 attribute2, int mode) {
        // Each branch sums list entries by parsing their text, which handles both the Double
        // values set in the constructor and the Integer zeros set by clearSlot. A missing
        // attribute sends an error message to the player and falls through to return 0, as does
        // any mode other than -1, 0 or 1.
        switch (mode) {
            case -1: { // additive
                if (!flatValues.containsKey(attribute2)) {
                    MessageManager.send(getPlayer(), "&4Error has occured, see bug report in console");
                    break;
                }
                double result = 0;
                for (Object o : flatValues.get(attribute2)) {
                    double val = Double.valueOf(o.toString());
                    if (val < 0) {
                        result -= Math.abs(val);
                    } else {
                        result += val;
                    }
                }
                // Negative totals are clamped to 0.
                if (result < 0) {
                    return 0;
                }
                return result;
            }
            case 0: { // additive and modifier
                if (!flatValues.containsKey(attribute2)) {
                    MessageManager.send(getPlayer(), "&4Error has occured, see bug report in console");
                    break;
                }
                double additive = 0;
                double modifier = 0;
                for (Object o : flatValues.get(attribute2)) {
                    double val = Double.valueOf(o.toString());
                    if (val < 0) {
                        additive -= Math.abs(val);
                    } else {
                        additive += val;
                    }
                }
                for (Object o : percentValues.get(attribute2)) {
                    double val = Double.valueOf(o.toString());
                    if (val < 0) {
                        modifier -= Math.abs(val);
                    } else {
                        modifier += val;
                    }
                }
                // Example: flat entries summing to 24 (base 20 plus a 4 helmet) and percent
                // entries summing to 1.1 (base 1.0 plus 0.1) give 26.4.
                double finalResult = additive*modifier;
                if (finalResult < 0) {
                    return 0;
                }
                return finalResult;
            }
            case 1: { // modifier
                if (!flatValues.containsKey(attribute2)) {
                    MessageManager.send(getPlayer(), "&4Error has occured, see bug report in console");
                    break;
                }
                double result = 0;
                for (Object o : percentValues.get(attribute2)) {
                    double val = Double.valueOf(o.toString());
                    if (val < 0) {
                        result -= Math.abs(val);
                    } else {
                        result += val;
                    }
                }
                if (result < 0) {
                    return 0;
                }
                return result;
            }
        }
        return 0;
    }

    /**
     * Resets one slot, 0 to 5, for every attribute; index 6, the base, is never touched.
     */
    private void clearSlot(int slot) {
        for (Attribute2 attribute2 : Attribute2.values()) {
            switch (attribute2) {
                case DAMAGE:
                case PVE_DAMAGE:
                case PVP_DAMAGE:
                    // Damage slots reset to '0-0' so that combinedRange and readSlot keep the
                    // range format.
                    flatValues.get(attribute2).set(slot, "0-0");
                    continue;
                default:
                    flatValues.get(attribute2).set(slot, 0);
                    percentValues.get(attribute2).set(slot, 0);
            }
        }
    }


}
