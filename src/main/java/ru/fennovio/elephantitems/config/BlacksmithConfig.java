/*
 * Holds the text for a blacksmith menu read from a YAML file: one title, two button definitions
 * and two background definitions, each read by loadcfg with a built-in default.
 */
package ru.fennovio.elephantitems.config;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

import ru.aslteam.ejcore.api.yaml.YMLConfiguration;

public final class BlacksmithConfig extends YMLConfiguration {
	
	public BlacksmithConfig(File file, JavaPlugin javaPlugin) {
		super(file, javaPlugin);
	}

	public String mainTitle;

	public String upgradeButton;
	public String sellButton;

	public String upgradeBackground;
	public String sellBackground;

	@Override
	public void loadcfg() {
		mainTitle = getString("mainInventory.title", "&8Blacksmith", true);

		// Button and background defaults are '@'-separated strings whose first part is a material
		// name followed by two colon-separated numbers; the later parts carry display text.
		upgradeButton = getString("mainInventory.button-items.upgrade", "IRON_AXE:0:1@&3Upgrade weapon/armour@&4\u2022 Click to open upgrade menu", true);
		sellButton    = getString("mainInventory.button-items.sell", "GOLD_INGOT:0:1@&6Sell items@&4\u2022 Click to open sell menu", true);

		upgradeBackground = getString("mainInventory.backgrounds.upgrade",  "STAINED_GLASS_PANE:15:1@&3", true);
		sellBackground    = getString("mainInventory.backgrounds.sell",  "STAINED_GLASS_PANE:1:1@&6", true);
	}
}
