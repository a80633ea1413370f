/*
 * Binds a YAML configuration to a file and plugin, but its loadcfg reads no keys, so it exposes no
 * settings.
 */
package ru.fennovio.elephantitems.config;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

import ru.aslteam.ejcore.api.yaml.YMLConfiguration;

public final class ExtraConfig extends YMLConfiguration {

    public ExtraConfig(File file, JavaPlugin javaPlugin) {
        super(file, javaPlugin);
    }

    @Override
    public void loadcfg() {
    }


}
