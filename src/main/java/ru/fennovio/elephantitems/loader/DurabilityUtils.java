/*
 * Reads and rewrites item lore lines that carry durability, level, cost and attribute values,
 * matching regex patterns built from the language config against the lowercased text of the whole
 * lore list. Durability appears either as a current/maximum pair or as a bare count, and
 * decrementUses lowers it by one on armour and the main-hand item, clearing a stack that reaches
 * zero. getBonus folds attribute values, their modifiers and the item's rarity into one cost
 * figure.
 */
package ru.fennovio.elephantitems.loader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.aslteam.ejcore.api.resolver.VersionResolver;
import ru.aslteam.ejcore.api.utility.ValueCompare;
import ru.fennovio.elephantitems.EI;
import ru.fennovio.elephantitems.Rarity;
import ru.fennovio.elephantitems.attribute.Attribute2;
import ru.fennovio.elephantitems.attribute.AttributeCategory;
import ru.fennovio.elephantitems.equipment2.EquipSlot;

public final class DurabilityUtils {
	/**
	 * Replaced by each of decrementUses, parseValue, getUsesValue, getValueText and hasPercentLore
	 * before they read groups, so its state means something only right after one of those calls.
	 */
	private Matcher matcher;
	/**
	 * Built once when the class loads, so the language config must already be loaded by then. The
	 * name is lowercased because the lore is lowercased before matching; group 1 holds "7/20" in
	 * the first form and "7" in the second.
	 */
	private static Pattern durabilityPattern = Pattern.compile(
			MessageManager.parseColors(EI.getLangConfig().durabilityName.toLowerCase()) + ": \\[(\\d+\\/\\d+)\\]"),
			usesPattern = Pattern.compile(MessageManager.parseColors(EI.getLangConfig().durabilityName.toLowerCase()) + ": \\[(\\d+)\\]");

	public static Pattern valuePattern = Pattern
			.compile(MessageManager.parseColors(EI.getLangConfig().levelName.toLowerCase()) + ": (\\d+)");

	/**
	 * Fills the placeholders d0 and d1 in order, so buildLore(true, "6", "20") gives the coloured
	 * durability name followed by ": [6/20]".
	 */
	public static String buildLore(boolean withMaximum, String... values) {
		String line = withMaximum
				? MessageManager.colorise(EI.getLangConfig().durabilityName + ": [d0/d1]")
				: MessageManager.colorise(EI.getLangConfig().durabilityName + ": [d0]");
		int i = 0;
		for (String replacement : values) {
			line = line.replace("d" + i, replacement);
			i++;
		}
		return line;
	}

	public static boolean hasBonus(ItemStack item) {
		if (EI.getItemUtils().getBonus(item) > 0.0D)
			return true;
		return false;
	}

	/**
	 * Tries the current/maximum form first: a "[7/20]" line never satisfies the bare pattern,
	 * which needs "]" right after the digits. Null means the lore has no durability line.
	 */
	private Pattern findPattern(List<String> lore) {
		if (listMatches(lore, durabilityPattern))
			return durabilityPattern;
		if (listMatches(lore, usesPattern))
			return usesPattern;

		return null;
	}

	/**
	 * Null items and items without meta or lore never match; otherwise the joined, lowercased lore
	 * list is searched anywhere.
	 */
	private static boolean itemMatches(ItemStack item, Pattern pattern) {
		if (item == null)
			return false;
		if ((item.hasItemMeta()) && (item.getItemMeta().hasLore()))
			return pattern.matcher(item.getItemMeta().getLore().toString().toLowerCase()).find();
		return false;
	}

	public static boolean listMatches(List<String> lore, Pattern pattern) {
		return pattern.matcher(lore.toString().toLowerCase()).find();
	}

	private boolean hasValueLore(ItemStack item) {
		return itemMatches(item, valuePattern);
	}

	public final boolean containsValue(List<String> lore) {
		return listMatches(lore, valuePattern);
	}

	/**
	 * A value of zero or below gives back the very same stack; a positive value returns a clone
	 * with a blank line and a cost line appended, e.g. the cost name followed by ": 12.5".
	 */
	public static ItemStack appendValueLore(ItemStack item, double value) {
		final ItemStack itemClone = item.clone();
		final ItemMeta meta = itemClone.getItemMeta();
		final List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();

		if (value > 0.0D) {
			lore.add(MessageManager.colorise("&f"));
			lore.add(MessageManager.colorise(EI.getLangConfig().costName + ": " + value));
			meta.setLore(lore);
			itemClone.setItemMeta(meta);
		} else
			return item;
		return itemClone;
	}

	/**
	 * Only HAND and ARMOR_SET do anything: ARMOR_SET walks the armour contents first and then,
	 * like HAND, goes on to the main-hand item; any other slot returns at once. Each matching item
	 * loses exactly one use, and false is returned on every path.
	 */
	public final boolean decrementUses(Player player, EquipSlot slot, int amount) {
		ItemStack item = null;

		switch (slot) {
		case HAND:
			break;
		case ARMOR_SET: {
			ItemStack[] armorContents = player.getInventory().getArmorContents();
			// Visits indices 0 to 3, and only when the array holds more than one element.
			for (int i = 0; (armorContents.length - 1 > 0) && i != 4; ++i) {

				item = armorContents[i];
				if (item == null) {
					continue;
				}
				if (!item.hasItemMeta()) {
					continue;
				}
				if (!item.getItemMeta().hasLore()) {
					continue;
				}
				final ItemMeta meta = item.getItemMeta();
				final List<String> lore = meta.getLore();
				Pattern usedPattern;
				if ((usedPattern = findPattern(lore)) != null) {
					matcher = usedPattern.matcher(lore.toString().toLowerCase());
					if (matcher.find()) {
						// The split tells the forms apart: "7/20" gives two parts and keeps the
						// maximum, "7" gives one.
						String[] durability = matcher.group(1).split("/");
						boolean mode;
						switch (durability.length) {
						case 2: {
							mode = true;
							break;
						}
						default: {
							mode = false;
						}
						}
						// A count of 1 becomes 0 and empties that armour slot; otherwise "7/20"
						// becomes "6/20" and "7" becomes "6".
						int newUses = Integer.parseInt(durability[0]) - 1;
						if (newUses <= 0)
							armorContents[i] = null;
						else {
							if (mode) {
								// The whole matching line is replaced with a freshly built one, so
								// any other text on that line is dropped.
								lore.set(indexOfLore(lore, usedPattern), buildLore(mode,
										new String[] { String.valueOf(Integer.parseInt(durability[0]) - 1), durability[1] }));
							} else
								lore.set(indexOfLore(lore, usedPattern), buildLore(mode, new String[] { String.valueOf(newUses) }));

							meta.setLore(lore);
							item.setItemMeta(meta);
						}
					}
				}
			}
			// Writing the array back applies both the edited meta and any slots set to null.
			player.getInventory().setArmorContents(armorContents);
			break;
		}
		default:
			return false;
		}
		item = player.getInventory().getItemInMainHand();
		if ((item == null) || (!item.hasItemMeta()) || (!item.getItemMeta().hasLore()))
			return false;
		final ItemMeta meta = item.getItemMeta();
		final List<String> lore = meta.getLore();

		final Pattern usedPattern;
		if ((usedPattern = findPattern(lore)) != null) {
			matcher = usedPattern.matcher(lore.toString().toLowerCase());
			if (matcher.find()) {
				String[] durability = matcher.group(1).split("/");
				final boolean mode;
				switch (durability.length) {
				case 2: {
					mode = true;
					break;
				}
				default: {
					mode = false;
				}
				}
				final int newUses = Integer.parseInt(durability[0]) - 1;
				if (newUses <= 0) {
					player.getInventory().setItemInMainHand(null);
				} else {
					if (mode)
						lore.set(indexOfLore(lore, usedPattern), buildLore(mode,
								new String[] { String.valueOf(Integer.parseInt(durability[0]) - 1), durability[1] }));
					else
						lore.set(indexOfLore(lore, usedPattern), buildLore(mode, new String[] { String.valueOf(newUses) }));

					meta.setLore(lore);
					item.setItemMeta(meta);
					player.getInventory().setItemInMainHand(item);
				}
			}
		}
		return false;
	}

	/**
	 * Sums modifier times value over all Attribute2 entries, then scales the sum by the cost
	 * modifier of the first matching rarity. Damage lines hold a range: "4-8" averages to 6 and a
	 * lone "5" counts as 5-5. With modifier 0.5 that adds 3, and a rarity cost modifier of 2 makes
	 * it 6. Entries whose text or modifier fails ValueCompare.isNumber are skipped.
	 */
	public final double getBonus(ItemStack item) {
		double bonus = 0.0D;

		for (Attribute2 attribute : Attribute2.values()) {
			if (attribute.getCategory() == AttributeCategory.DAMAGE) {
				String[] split = EI.getItemUtils().getValueText(attribute.getPattern(), item).split("-");
				if (split[0] == null)
					continue;
				else {
					if (split.length == 1) {
						split = new String[] { split[0], split[0] };
					}
					if (ValueCompare.isNumber(split[0]) && ValueCompare.isNumber(split[1])) {
						double average = (Double.parseDouble(split[0]) + Double.parseDouble(split[1])) / 2;
						if (ValueCompare.isNumber(attribute.getModifier())) {
							double modifier = Double.parseDouble(attribute.getModifier());
							// A negative modifier lowers the bonus by its size.
							if (ValueCompare.isNegative(String.valueOf(modifier)))
								bonus -= Math.abs(modifier) * average;
							else
								bonus += modifier * average;
						}
					}
				}
			}
			else {
				if (!ValueCompare.isNumber(attribute.getModifier()))
					continue;
				// Other categories use the first number after the attribute pattern; when the line
				// is absent the value is 0 and nothing is added.
				double value = EI.getItemUtils().parseValue(attribute.getPattern(), item);
				double modifier = Double.parseDouble(attribute.getModifier());
				if (ValueCompare.isNegative(String.valueOf(modifier)))
					bonus -= Math.abs(modifier) * value;
				else
					bonus += modifier * value;
			}
		}

		Rarity rarity;
		if ((rarity = findRarity(item)) != null) {
			bonus *= rarity.getCostModifier();
		}

		return bonus;

	}

	/**
	 * Returns group 1 of the first match as a double, or 0 when the line is missing; group 1 must
	 * capture numeric text or Double.valueOf throws.
	 */
	public final double parseValue(Pattern pattern, ItemStack item) {
		double value = 0.0D;
		if (itemMatches(item, pattern)) {
			matcher = pattern.matcher(item.getItemMeta().getLore().toString().toLowerCase());
			if (matcher.find())
				value = Double.valueOf(matcher.group(1));
		}
		return value;
	}

	/**
	 * Gives the raw durability text, such as "7/20" or "7", for one equipment slot; ARMOR_SET,
	 * empty slots and lore without a durability line all give "0/0".
	 */
	public final String getUsesValue(Player player, EquipSlot slot) {

		ItemStack item = null;
		switch (slot) {
		case HAND:
			item = player.getInventory().getItemInMainHand();
			break;
		case OFF_HAND:
			item = player.getInventory().getItemInOffHand();
			break;
		case HELMET:
			item = player.getInventory().getHelmet();
			break;
		case CHESTPLATE:
			item = player.getInventory().getChestplate();
			break;
		case LEGGINGS:
			item = player.getInventory().getLeggings();
			break;
		case BOOTS:
			item = player.getInventory().getBoots();
			break;
		default:
			break;
		}
		if (item == null)
			return "0/0";
		if (item.getItemMeta() == null)
			return "0/0";
		if (item.getItemMeta().getLore() == null) {
			return "0/0";
		}
		final List<String> lore = item.getItemMeta().getLore();
		final Pattern usedPattern;
		if ((usedPattern = findPattern(lore)) == null)
			return "0/0";
		matcher = usedPattern.matcher(lore.toString().toLowerCase());

		if (matcher.find())
			return matcher.group(1);
		return "0/0";
	}

	/**
	 * Index of the first single lowercased line the pattern finds, or -1 when the joined lore has
	 * no match or no single line matches on its own.
	 */
	public final int indexOfLore(List<String> lore, Pattern pattern) {
		int index = 0;
		int size = lore.size();
		if (listMatches(lore, pattern)) {
			for (int i = 0; i < size; i++) {
				if (pattern.matcher(lore.get(i).toLowerCase()).find()) {
					index = i;
					break;
				}
				index = -1;
			}
		} else {
			return -1;
		}
		return index;
	}

	/**
	 * Returns the first rarity, in the map's iteration order, whose name pattern appears in the
	 * lore, or null.
	 */
	public final Rarity findRarity(ItemStack item) {
		for (Rarity rarity : Rarity.rarities.values()) {
			if (!itemMatches(item, rarity.getNamePattern())) {
				continue;
			}
			return rarity;
		}
		return null;
	}

	public static Rarity getRarity(String rare) {
		if (Rarity.rarities.containsKey(rare))
			return Rarity.rarities.get(rare);
		return null;
	}

	public final String getValueText(Pattern pattern, ItemStack item) {
		String text = "";
		if (itemMatches(item, pattern)) {
			matcher = pattern.matcher(item.getItemMeta().getLore().toString().toLowerCase());
			if (matcher.find())
				text = matcher.group(1);
		}
		return text;
	}

	private static boolean isDisabled() {
		return false;
	}

	public static boolean hasCustomAttributes(ItemStack item) {
		if (item == null)
			return false;
		final ItemMeta meta;
		if ((meta = item.getItemMeta()) == null)
			return false;
		final List<String> lore;
		if ((lore = meta.getLore()) == null)
			return false;

		for (Attribute2 attribute : Attribute2.values())
			if (EI.getItemUtils().listMatches(lore, attribute.getPattern()))
				return true;
		return false;
	}

	/**
	 * The pattern needs a second capturing group, and the result is true only when that group
	 * captured "%" in the first match.
	 */
	public final boolean hasPercentLore(List<String> lore, Pattern pattern) {
		matcher = pattern.matcher(lore.toString().toLowerCase());
		if (matcher.find()) {
			return matcher.group(2).equalsIgnoreCase("%");
		}
		return false;
	}

	/**
	 * The chance is truncated and compared with a roll from 0 to 99: 25.9 passes on rolls 0 to 25,
	 * i.e. 26 in 100. A chance of 99 or more always passes, and a negative one never does.
	 */
	public static boolean rollChance(double chance) {
		if ((int) chance >= new Random().nextInt(100))
			return true;
		return false;
	}

	/**
	 * Edits the passed stack in place and returns that same instance; null comes back as null.
	 */
	public static ItemStack makeUnbreakable(ItemStack item, boolean unbreakable) {
		if (item == null) {
			return null;
		} else {
			ItemMeta meta = item.getItemMeta();
			// Servers up to 1.11.2 take the Spigot setter, newer ones the meta's own; the flag is
			// always set to true.
			if (VersionResolver.isVersionAtMost(101102))
				meta.spigot().setUnbreakable(true);
			else
				meta.setUnbreakable(true);
			item.setItemMeta(meta);
			return item;
		}
	}

	public final ItemStack applyRarity(ItemStack item) {
		final Rarity rarity;
		if ((rarity = findRarity(item)) != null)
			Rarity.applyRarity(item, rarity);

		return item;
	}
}
