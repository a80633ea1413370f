/*
 * Reads gameplay settings from a YAML file into fields: three debug switches, four gameplay values
 * and a language code, each with a default passed to the getter. debugRarity,
 * damageDecreasePerDefence and defencePerAbsorb are kept private.
 */
package ru.fennovio.elephantitems.config;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

import ru.aslteam.ejcore.api.yaml.YMLConfiguration;

public final class GameplayConfig extends YMLConfiguration {
    public GameplayConfig(File file, JavaPlugin javaPlugin) {
        super(file, javaPlugin);
    }

    /**
     * Takes a path string instead of a File and can only be called from inside this class.
     */
    private GameplayConfig(String path, JavaPlugin javaPlugin) {
        super(path, javaPlugin);
    }

    // toggles
    public boolean debugItems;
    private boolean debugRarity;
    public boolean debugInit;

    // gameplay values
    public boolean includeVanillaArmour;
    private double damageDecreasePerDefence;
    private double defencePerAbsorb;
    public double reflectDamagePercent;
    
    public String lang;

    @Override
    public void loadcfg() {
        // All three debug switches default to on.
        debugItems  = getBoolean("debug.items", true, true);
        debugRarity = getBoolean("debug.rarity", true, true);
        debugInit   = getBoolean("debug.init", true, true);

        // Vanilla armour inclusion defaults to off; the damage and defence defaults are fractions,
        // while the reflect default is 35.
        includeVanillaArmour = getBoolean("values.include-vanilla-armour", false, true);
        damageDecreasePerDefence = getDouble("values.damage-decrease-per-defence", 0.1, true);
        defencePerAbsorb         = getDouble("values.defence-per-absorb", 0.4, true);
        reflectDamagePercent     = getDouble("values.reflect-damage-percent", 35, true);

        lang = getString("lang", "en", true);


    }


}
