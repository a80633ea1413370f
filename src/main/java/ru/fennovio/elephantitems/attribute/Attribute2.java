package ru.fennovio.elephantitems.attribute;

import java.util.Locale;
import java.util.regex.Pattern;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.aslteam.ejcore.api.yaml.YMLUtils;
import ru.fennovio.elephantitems.EI;

/**
 * Attributes an item's lore can carry. Display name, base value and cost modifier are read from
 * attributes.yml under the attribute's key, and written there as defaults when missing.
 */
public enum Attribute2 {
    DAMAGE(AttributeCategory.DAMAGE, "&cDamage", "1-1"),
    PVP_DAMAGE(AttributeCategory.DAMAGE, "&cPvP damage", "0-0"),
    PVE_DAMAGE(AttributeCategory.DAMAGE, "&cPvE damage", "0-0"),
    CRITICAL_DAMAGE(AttributeCategory.VALUE, "&cCritical damage", "0"),
    LIFESTEAL(AttributeCategory.VALUE, "&cLifesteal", "0"),
    BLOCK_CHANCE(AttributeCategory.VALUE, "&9Block chance", "0"),
    ROOT_CHANCE(AttributeCategory.VALUE, "&9Root chance", "0"),
    TRACK_CHANCE(AttributeCategory.VALUE, "&9Track chance", "0"),
    HEALTH(AttributeCategory.VALUE, "&aHealth", "20"),
    HEALTH_REGEN(AttributeCategory.VALUE, "&aHealth regen", "0"),
    SPEED(AttributeCategory.VALUE, "&bSpeed", "1"),
    ABSORB(AttributeCategory.VALUE, "&9Absorb", "0"),
    DEFENCE(AttributeCategory.VALUE, "&9Defence", "0"),
    REFLECT(AttributeCategory.VALUE, "&9Reflect", "0");

    /**
     * One number: optional minus, optional digits and point, then at least one digit. "2", "-5",
     * ".5" and "12.25" match; "2." does not.
     */
    private static final String NUMBER = "-?\\d*\\.?\\d+";

    private final AttributeCategory category;
    private final String key;
    private String displayName;
    private String baseValue;
    private String modifier = "1.0";
    private Pattern pattern;

    Attribute2(AttributeCategory category, String displayName, String baseValue) {
        this.category = category;
        // "PVP_DAMAGE" becomes "pvp-damage". Locale.ROOT keeps the lower-casing the same whatever
        // the server's default locale is.
        this.key = name().toLowerCase(Locale.ROOT).replace('_', '-');
        this.displayName = displayName;
        this.baseValue = baseValue;
    }

    /**
     * Finds an attribute by its key ("pvp-damage") or enum name, ignoring case; null when unknown.
     */
    public static Attribute2 fromName(String name) {
        // Both spellings resolve, so "PvP-Damage" and "health_regen" work. A null name matches
        // nothing and gives null.
        for (Attribute2 attribute : values()) {
            if (attribute.key.equalsIgnoreCase(name) || attribute.name().equalsIgnoreCase(name)) return attribute;
        }
        return null;
    }

    /**
     * The current values are the defaults, and they are written to attributes.yml when a key is
     * missing. Call this before setup(), since the pattern is built from displayName.
     */
    public void load() {
        YMLUtils config = EI.getAttributesConfig();
        displayName = config.getString(key + ".display-name", displayName, true);
        baseValue = config.getString(key + ".base-value", baseValue, true);
        modifier = config.getString(key + ".cost-modifier", modifier, true);
    }

    /**
     * The lore line is matched in lower case. Group 1 is the value, "min-max" for damage; group 2
     * is "%" or empty.
     */
    public void setup() {
        // DAMAGE accepts a single number or a range, so both "Damage: 2" and "Damage: 2.5-4"
        // match.
        String value = category == AttributeCategory.DAMAGE ? NUMBER + "(?:-" + NUMBER + ")?" : NUMBER;
        pattern = Pattern.compile(MessageManager.parseColors(displayName.toLowerCase()) + ": (" + value + ")(%?)");
    }

    public Pattern getPattern() {
        return pattern;
    }

    /**
     * The lore line for one value, or for a minimum and maximum: "Damage: 2-5".
     */
    public String format(String[] values) {
        // {"2", "5"} gives "Damage: 2-5", and a single value gives no dash. Callers append any "%"
        // after the colorised text.
        return MessageManager.colorise(displayName + ": " + String.join("-", values));
    }

    public String getKey() {
        return key;
    }

    public AttributeCategory getCategory() {
        return category;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getModifier() {
        return modifier;
    }

    /**
     * The base value of a non-damage attribute: what a player has with nothing equipped.
     */
    public double getDefaultValue() {
        // A range such as "1-1" throws NumberFormatException, so only call this on VALUE
        // attributes.
        return Double.parseDouble(baseValue);
    }
}
