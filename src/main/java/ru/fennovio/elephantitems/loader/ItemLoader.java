/*
 * Loads item definitions from every yml file under plugins/ElephantItems/items, subfolders
 * included, treating each top-level key as one item id. Each id's material decides whether an
 * armour, weapon or shield attributes object is built from that section.
 */
package ru.fennovio.elephantitems.loader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.aslteam.ejcore.api.yaml.YMLUtils;
import ru.fennovio.elephantitems.equipment.ArmorAttributes;
import ru.fennovio.elephantitems.equipment.ShieldAttributes;
import ru.fennovio.elephantitems.equipment.WeaponAttributes;

public final class ItemLoader {
	/**
	 * Case-insensitive match against ItemFlag names; null when none matches.
	 */
	public static ItemFlag findItemFlag(String id) {
		for (ItemFlag itemFlag : ItemFlag.values()) {
			if (itemFlag.name().equalsIgnoreCase(id))
				return itemFlag;
		}
		return null;
	}
	
	public static void loadItems() {
		final File folder;
		// The path is relative to the working directory; a missing folder makes listFiles return
		// null, and then nothing loads.
		if ((folder = new File("plugins/ElephantItems/items")).listFiles() == null)
			return;
		
		final ArrayList<File> files = new ArrayList<File>(Arrays.asList(folder.listFiles()));
		// Works as a queue: the contents of each subfolder are appended and processed later.
		while (files.size() > 0) {
			File file;
			if ((file = files.remove(0)).isDirectory()) {
				if (file.listFiles().length > 0)
					files.addAll(Arrays.asList(file.listFiles()));
				continue;
			}
			if (!getExtension(file).equals("yml")) continue; // Needs to read only yml files

			final YMLUtils loader = new YMLUtils(file);
			if (loader.getKeys(false).size() <= 0) continue; // Needs to check if is empty

			for (String id : loader.getKeys(false)) {
				final String materialId = loader.getString(id + ".material");
				if (materialId == null) {
					MessageManager.sendWarning("&4Material not founded for key:&a'" + id + "'");
					continue;
				}
				final Material material = Material.matchMaterial(materialId);
				// An unknown material is warned about and its key skipped.
				if (material == null) {
					MessageManager.sendWarning("&4Incorrect Material for key:&a'" + id + "' &4in file:&a'" + file.getName() + "'");
					continue;
				}

				// Armour is checked before weapon and shield; a material that is none of the three
				// is skipped without a warning.
				if (ArmorAttributes.isArmor(material))
					new ArmorAttributes(loader, id);
				else if (WeaponAttributes.isWeapon(material))
					new WeaponAttributes(loader, id);
				else if (ShieldAttributes.isShield(material))
					new ShieldAttributes(loader, id);
			}
		}
	}

	/**
	 * Returns the text after the last dot, which the caller compares case-sensitively: "a.b.yml"
	 * gives "yml", while "items" and ".yml" give an empty string.
	 */
	private static String getExtension(File file) {
		String extension = "";
		String fileName = file.getName();
		if (fileName.lastIndexOf(".") > 0)
			extension = fileName.substring(fileName.lastIndexOf(".") + 1);
		return extension;
	}
}
