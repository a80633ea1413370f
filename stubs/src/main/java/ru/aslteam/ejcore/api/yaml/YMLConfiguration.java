// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore.api.yaml;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

/** A plug-in's YAML settings file: created when missing, then read by loadcfg. */
public abstract class YMLConfiguration extends YMLUtils {
    public YMLConfiguration(File file, JavaPlugin plugin) {
        super(file);
        if (!file.exists()) save();
        loadcfg();
    }

    public YMLConfiguration(String path, JavaPlugin plugin) {
        this(new File(path), plugin);
    }

    public abstract void loadcfg();
}
