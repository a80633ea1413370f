/*
 * Converts old single-item yml files into the keyed layout that the item loader reads. The
 * constructor does the whole job: it walks the items folder the same way the loader does and
 * treats any yml with a top-level "id" as an old item. It reads that file's fields with defaults,
 * moves the source to oldItems/<id>.yml and adds a section named by the id to items/converted.yml.
 */
package ru.fennovio.elephantitems.loader;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.aslteam.ejcore.api.yaml.YMLUtils;
import ru.fennovio.elephantitems.attribute.Attribute2;

public final class OldItemConverter {
	
	/**
	 * Same rule as the loader's: the text after the last dot, or empty.
	 */
	private static String getExtension(File file) {
		String filename;
		if ((filename = file.getName()).lastIndexOf(".") > 0)
			return filename.substring(filename.lastIndexOf(".") + 1);
		else
			return "";
	}
	
	public OldItemConverter() {
		final File folder;
		if ((folder = new File("plugins/ElephantItems/items")).listFiles() == null)
			return;
		
		final ArrayList<File> files = new ArrayList<File>(Arrays.asList(folder.listFiles()));
		MessageManager.sendFine("&aChecking for outdated items..");
		while (files.size() > 0) {
			File file;
			if ((file = files.remove(0)).isDirectory()) {
				if (file.listFiles().length > 0)
					files.addAll(Arrays.asList(file.listFiles()));
				continue;
			}
			if (!getExtension(file).equals("yml")) continue; // Needs to read only yml files

			final YMLUtils loader;
			// A top-level "id" key marks the old format; new files are keyed by id instead.
			if (!(loader = new YMLUtils(file)).contains("id")) continue; // Needs to check if the old item data

			final String id = loader.getString("id");
			MessageManager.sendFine("&aFound outdated item:&a'" + id + "', picking content..");
			// An unknown material name falls back to a wooden sword.
			final Material material = 
					Material.getMaterial(loader.getString("material")) == null ? Material.WOOD_SWORD : Material.getMaterial(loader.getString("material"));
			final String data = loader.getString("data", "0", false);
			final boolean isWeapon,
									canRepair = loader.getBoolean("can-repair", true, false);
			// Only a type of "weapon" counts, and a missing type also counts as weapon; this flag
			// only picks the default display name.
			if (loader.getString("type") != null)
				isWeapon = loader.getString("type").equalsIgnoreCase("weapon");
			else
				isWeapon = true;
			final String rarity = loader.getString("rarity", "Common", false),
									 name = loader.getString("visual.name", isWeapon ? "&9Wooden Sword" : "&9Leather Helmet", false),
									 level = loader.getString("level", "1", false);
			final List<String> lore = loader.getStringList("visual.lore");

			// The damage attribute stays as text such as "2-5" (default "0-0"); every other
			// attribute is stored as a double, and non-numeric text becomes 0.0.
			final Map<String, Object> attributes = new HashMap<String, Object>();
			if (loader.contains("attributes"))
				for (String key : loader.getSection("attributes").getKeys(false)) {
					if (key.equalsIgnoreCase("damage")) {
						attributes.put(key, loader.getString("attributes." + key, "0-0", false));
						continue;
					}
					try {
						Double.parseDouble(loader.getString("attributes." + key));
						attributes.put(key, loader.getDouble("attributes." + key, 0.00D, false));
					}
					catch (NumberFormatException ex) {
						attributes.put(key, 0.00D);
					}
				}

			MessageManager.sendFine("&aContent picked, converting..");
			try {
				final File oldItemsFolder = new File("plugins/ElephantItems/oldItems/"),
						oldItem = new File("plugins/ElephantItems/oldItems/" + id + ".yml");
				// mkdir returns false when oldItems already exists, and only then is an empty
				// target file created before the move.
				if (!oldItemsFolder.mkdir())
					oldItem.createNewFile();

				Files.move(file, oldItem);
				file.delete();
			}
			catch (IOException ex) {
				ex.printStackTrace();
			}

			File convertedFile;
			if (!(convertedFile = new File("plugins/ElephantItems/items/converted.yml")).exists())
				try {
					convertedFile.createNewFile();
				}
				catch (IOException ex) {
					ex.printStackTrace();
			}
			final YMLUtils converted;
			// An id already present in converted.yml is left as it is, but the source file has
			// already been moved by this point either way.
			if (!(converted = new YMLUtils(convertedFile)).contains(id)) {
				converted.set(id + ".material", material.toString());
				converted.set(id + ".data", data);
				converted.set(id + ".level", level);
				converted.set(id + ".rarity", rarity);
				converted.set(id + ".repairable", canRepair);
				// Unbreakable is always written as true.
				converted.set(id + ".is-unbreakable", true);
				converted.set(id + ".display.display-name", name);
				converted.set(id + ".display.lore", lore == null ? new ArrayList<String>() : lore);
				// A durability attribute is written as a top-level integer, e.g. 150.0 becomes
				// 150; keys that Attribute2.fromName does not know are left out of the attributes
				// section.
				for (String key : attributes.keySet()) {
					if (key.equalsIgnoreCase("durability"))
						converted.set(id + ".durability", (int) (double) attributes.get(key));
					if (Attribute2.fromName(key) != null)
						converted.set(id + ".attributes." + Attribute2.fromName(key).getKey(), attributes.get(key));
				}
				converted.set(id + ".enchantment", new ArrayList<String>());
				converted.set(id + ".item-flags", new ArrayList<String>());
				MessageManager.sendFine("&aConverting item:&a'" + id + "' completed");
			}
			else
				MessageManager.sendFine("&aConverting stopped:&a'" + id + "' exists");
		}
		MessageManager.sendFine("&aChecgeking completed!");
		MessageManager.sendFine("&aAll converted items you can find in file 'converted.yml' in your items folder");
	}
}
