/*
 * Loads rarity definitions from YAML files anywhere under plugins/ElephantItems/rarity and
 * registers each one by id in the static rarities map. Each rarity stores a lang name, a cost
 * modifier and raw bonus strings per attribute. applyRarity uses those strings to rewrite an
 * item's lore: it raises the level line by one and adds each positive bonus, flat or percentage,
 * to the matching attribute line. The name pattern reads the language config, so loading needs
 * EI's configs and attributes to be ready first.
 */
package ru.fennovio.elephantitems;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.aslteam.ejcore.api.yaml.YMLUtils;
import ru.fennovio.elephantitems.attribute.Attribute2;
import ru.fennovio.elephantitems.attribute.AttributeCategory;
import ru.fennovio.elephantitems.loader.DurabilityUtils;

public final class Rarity {

	public static Map<String, Rarity> rarities = new HashMap<>();
	
	public static void loadAll() {
		File file = new File("plugins/ElephantItems/rarity");
		// listFiles returns null when the folder is missing or unreadable, and then no rarities
		// are loaded.
		if (file.listFiles() == null) return;
		ArrayList<File> files = new ArrayList<>(Arrays.asList(file.listFiles()));
		
		// The list works as a queue, so nested folders are walked breadth-first.
		while (files.size() > 0) {
			File f = files.remove(0);
			if (f.isDirectory())
			{
				if (f.listFiles().length > 0) {
					files.addAll(Arrays.asList(f.listFiles()));
				}
			} else
			{
				// getExtension gives "yml" for "gold.yml" but "" for ".yml" or a name without a
				// dot, so those are skipped.
				if (getExtension(f).equals("yml")) {
					YMLUtils ymlUtil = new YMLUtils(f);
					if (ymlUtil.getKeys(false).size() > 0) {
						new Rarity(ymlUtil);
					}
				}
			}
		}
	}
	
	/**
	 * Returns the stack unchanged unless it has custom attributes, item meta, lore and a line
	 * matching the level pattern; otherwise it edits and returns the same stack.
	 */
	public static ItemStack applyRarity(ItemStack is, Rarity rarity) {
		if (!EI.getItemUtils().hasCustomAttributes(is)) return is;
		if (!is.hasItemMeta()) return is;
		ItemMeta meta = is.getItemMeta();
		if (meta.getLore() == null) return is;
		List lore = meta.getLore();
		if (!DurabilityUtils.listMatches(lore, DurabilityUtils.valuePattern)) return is;
	    
		// The level line is rewritten as the level label plus the old value plus one, so level 3
		// becomes 4.
		lore.set(
				EI.getItemUtils().indexOfLore(lore, DurabilityUtils.valuePattern), 
				MessageManager.colorise(EI.getLangConfig().levelName + ": " + 
						(Integer.parseInt(EI.getItemUtils().getValueText(DurabilityUtils.valuePattern, is)) + 1)));
		
	    for (Attribute2 attr : Attribute2.values()) {
		    	
	    	if (!DurabilityUtils.listMatches(lore, attr.getPattern())) continue;
	    	// These three damage attributes hold "min-max" ranges and get a separate bonus for
	    	// each bound.
	    	if (attr == Attribute2.DAMAGE || attr == Attribute2.PVP_DAMAGE || attr == Attribute2.PVE_DAMAGE) {
	    		String[] dmg = EI.getItemUtils().getValueText(attr.getPattern(), is).split("-");
	    		
	    		// a single value is used as both minimum and maximum
	    		if (dmg.length == 1) dmg = new String[] { dmg[0], dmg[0] };
	    		
	    		double dmgmin = Double.parseDouble(dmg[0]);
	    		double dmgmax = Double.parseDouble(dmg[1]);
	    		
	    		String rarDmg = rarity.getAttributeValue(attr);
	    		// Only a dash after a digit or "%" parts the bounds, so "-3" stays one negative bonus.
	    		String[] rarityDamage = rarDmg.split("(?<=[\\d%])-");
	    		if (rarityDamage.length == 1) rarityDamage = new String[] { rarityDamage[0], rarityDamage[0] };
	    		boolean first = containsPercent(rarityDamage[0]);
	    		boolean second = containsPercent(rarityDamage[1]);
	    		rarityDamage[0] = rarityDamage[0].replace("%", "");
	    		rarityDamage[1] = rarityDamage[1].replace("%", "");
	    		
	    		// A bound with a bonus of zero or less is left as it is. Example: damage 10-20
	    		// with rarity "10%-5" gives min 10 + 10% = 11 and max 20 + 5 = 25, printed as
	    		// "11.0" and "25.0".
	    		if (Double.parseDouble(rarityDamage[0]) > 0.0D) {
		    		if (first) dmgmin += dmgmin * (Double.parseDouble(rarityDamage[0]) / 100.0D);
		    		else dmgmin += Double.parseDouble(rarityDamage[0]);
	    		}
	    		
	    		if (Double.parseDouble(rarityDamage[1]) > 0.0D) {
		    		if (second) dmgmax += dmgmax * (Double.parseDouble(rarityDamage[1]) / 100.0D);
		    		else dmgmax += Double.parseDouble(rarityDamage[1]);
	    		}
	    		
	    		lore.set(EI.getItemUtils().indexOfLore(lore, attr.getPattern()), 
	    				attr.format(new String[] { 
	    						EI.getDecimalFormat().format(dmgmin), 
	    						EI.getDecimalFormat().format(dmgmax) }));
	    	}
	    	else {
	    		// Example: a value of 5 with rarity "20%" becomes 6.0, and with "3" it becomes
	    		// 8.0.
	    		double value = EI.getItemUtils().parseValue(attr.getPattern(), is);
				
	    		String rarityValue = rarity.getAttributeValue(attr);
	    		boolean prc = containsPercent(rarityValue);
	    		String rarityBonus = rarityValue.replace("%", "");
	    		// Whether the existing lore line shows a percent sign is read here, so the sign
	    		// can be added back after formatting.
	    		boolean percent = EI.getItemUtils().hasPercentLore(lore, attr.getPattern());
				
				if (Double.parseDouble(rarityBonus) > 0.0D) {
		    		if (prc) value += value * (Double.parseDouble(rarityBonus) / 100.0D);
		    		else value += Double.parseDouble(rarityBonus);
				} else {
					// A bonus of zero or less leaves the lore line as it is.
					continue;
				}
				
	    		lore.set(EI.getItemUtils().indexOfLore(lore, attr.getPattern()), 
	    				attr.format(new String[] { 
	    						EI.getDecimalFormat().format(value) }) + (percent ? 
	    						"%" : ""));
	    	}
	    }
	    
	    // The edited lore and meta are written back so the changes appear on the stack.
	    meta.setLore(lore);
		is.setItemMeta(meta);
		return is;
	}
	
	private static String getExtension(File file) {
		String string = file.getName();
		return string.lastIndexOf(".") > 0 ? string.substring(
				string.lastIndexOf(".") + 1) : "";
	}
	
	private static boolean containsPercent(String str)
	{
		return str.contains("%");
	}
	
	private String lang = null;
	private Pattern namePattern;
	public final Pattern getNamePattern() {
		return namePattern;
	}

	private Map<Attribute2, String> attributeValues = new HashMap<>();
	/**
	 * Stays 0.0 when the file has no cost-modifier key.
	 */
	private double costModifier;
	
	private Rarity(YMLUtils ymlUtil) {
		String id = null;
		Iterator<String> keys = ymlUtil.getKeys(false).iterator();
		// an invalid id, lang or cost-modifier leaves the rarity unregistered
		while (keys.hasNext()) {
			String key = keys.next();
			switch (key.toLowerCase()) {
			case "id":
				id = ymlUtil.getString("id").toLowerCase();
				if (id != null)
					break;
				return;
			case "cost-modifier":
				try {
					this.costModifier = Double.parseDouble(ymlUtil
							.getString("cost-modifier"));
				} catch (NumberFormatException nfex) {
					return;
				}
				break;
			case "lang":
				this.lang = ymlUtil.getString("lang");
				if (this.lang != null)
					break;
				return;
			case "attributes":
				Iterator<String> attributeKeys = ymlUtil.getSection(key).getKeys(false)
						.iterator();
				while (attributeKeys.hasNext()) {
					String att = attributeKeys.next();
					// Attribute names that fromName does not recognise are ignored.
					Attribute2 a = Attribute2.fromName(att);
					if (a == null)
						continue;
					try {
						// The value is parsed with "%" removed, and "-" too for damage ranges, only
						// to check that it is numeric; the raw string is what gets stored. A value
						// that fails the check is stored as "0.0%", which adds no bonus.
						String raw = ymlUtil.getString(key + "." + att).replace("%", "");
						Double.parseDouble(a.getCategory() == AttributeCategory.DAMAGE ? raw.replace("-", "") : raw);
						this.attributeValues.put(a,
								ymlUtil.getString(key + "." + att));
					} catch (NumberFormatException localNumberFormatException) {
						this.attributeValues.put(a, "0.0%");
					}
				}
				break;
			default:
				break;
			}
		}
		// Needs "lang" to be set; without it the rarity is left unregistered. The name pattern is
		// the lowercased rarity label plus this rarity's lang name.
		if (this.lang == null) return;
		this.namePattern = Pattern.compile(MessageManager.parseColors(EI.getLangConfig().rarityName.toLowerCase() + ": " + this.lang.toLowerCase()));
		// A later file with the same id replaces the earlier entry.
		rarities.put(id, this);
	}

	public final double getCostModifier()
	{
		return costModifier;
	}
	
		public final String getLang() {
		return this.lang;
	}

	/**
	 * An attribute this rarity does not mention gets "0.0%", which applyRarity treats as no bonus
	 * because only positive values are applied.
	 */
	private String getAttributeValue(Attribute2 a)
	{
	    if (this.attributeValues.containsKey(a))
	      return this.attributeValues.get(a);
	    return "0.0%";
	  }

	  private boolean hasPercent(Attribute2 a)
	  {
	    if (this.attributeValues.containsKey(a))
	      return this.attributeValues.get(a).contains("%");
	    return false;
	  }
}
