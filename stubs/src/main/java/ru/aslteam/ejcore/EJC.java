// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore;

import org.bukkit.plugin.java.JavaPlugin;

public final class EJC extends JavaPlugin {
    private static final EJC INSTANCE = new EJC();
    private static final Config CONFIG = new Config();

    public static EJC get() {
        return INSTANCE;
    }

    public static Config getCfg() {
        return CONFIG;
    }

    public static final class Config {
        /** Health shown by one bar of hearts. */
        public double HEALTH_PER_BAR = 20;
    }
}
