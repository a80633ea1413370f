/*
 * Loads player-facing text from a YAML language file: section headers, error messages, attribute
 * labels, button names and inventory titles, each read with a default. Keys are grouped by prefix
 * (header, error, utility-name, btn-name, inventory-name), and the results sit in fields that
 * callers read directly.
 */
package ru.fennovio.elephantitems.config;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

import ru.aslteam.ejcore.api.yaml.YMLConfiguration;

public final class LangConfig extends YMLConfiguration {
	public LangConfig(File file, JavaPlugin javaPlugin) {
		super(file, javaPlugin);
	}

	public String levelName;
	public String durabilityName;
	public String rarityName;

	public String cancelButton;

	public String confirmButton;

	public String statisticsTitle;

	public String confirmTitle;

	public String loreHeader;
	public String statsHeader;
	public String notItemsMessage;
	public String notANumberMessage;
	public String cantSellMessage;
	private String notEnoughMoneyMessage;
	public String additiveName;
	public String modifierName;
	public String costName;

	@Override
	public void loadcfg() {
		// The inherited load() runs before any lookup in this method, so every getString below
		// reads after it.
		load();
		loreHeader = getString("header.lore", "&5&m--===[&r&6&l    Lore    &r&5&m]===--", true);
		statsHeader = getString("header.stats", "&5&m--===[&r&6&l Attributes &r&5&m]===--", true);
		// All four error defaults start with the same '&8[EI]:&4' prefix.
		notItemsMessage = getString("error.not-eitems-in-inventory", "&8[EI]:&4You not have any item's with attributes in inventory", true);
		notANumberMessage = getString("error.not-a-number", "&8[EI]:&4Entered value may be only a number", true);
		cantSellMessage = getString("error.cant-sell", "&8[EI]:&4You can't sell this item", true);
		notEnoughMoneyMessage = getString("error.not-enough-money", "&8[EI]:&4Not enough money", true);

		// The utility-name labels are read in two groups: level, durability and rarity here, then
		// modifier, additive and cost at the end.
		levelName = getString("utility-name.level", "&4Level", true);
		durabilityName = getString("utility-name.durability", "&7Durability", true);
		rarityName = getString("utility-name.rarity", "&5Rarity", true);

		cancelButton = getString("btn-name.cancel","&4Cancel", true);
		confirmButton = getString("btn-name.confirm","&2Confirm", true);

		statisticsTitle = getString("inventory-name.stats", "&8Statistics", true);
		confirmTitle = getString("inventory-name.confirm","&6Confirm you choice", true);

		modifierName =getString("utility-name.modifier", "&2Modifier", true);
		additiveName =  getString("utility-name.additive", "&2Additive", true);
		costName = getString("utility-name.cost", "&6Cost", true);
	}
}
