/*
 * Serves PlaceholderAPI-style text placeholders under the "ei" identifier for attribute values and
 * equipment durability. The constructor hands the plugin instance and that identifier to the PAPI
 * superclass, and onPlaceholderRequest resolves each request by substring matching on the
 * placeholder. Attribute values come from PlayerStats; durability comes from EI's item utilities
 * for one EquipSlot.
 */
package ru.fennovio.elephantitems.loader;

import org.bukkit.entity.Player;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.aslteam.ejcore.api.bukkit.plugin.hook.PAPI;
import ru.fennovio.elephantitems.EI;
import ru.fennovio.elephantitems.attribute.Attribute2;
import ru.fennovio.elephantitems.attribute.AttributeCategory;
import ru.fennovio.elephantitems.equipment2.EquipSlot;
import ru.fennovio.elephantitems.player.PlayerStats;

public final class PlaceholderHook extends PAPI {
  private static String stripAttributeKey(String key) {
    return key.replace("attr-", "").replace("-mod", "").replace("-add", "");
  }

  public PlaceholderHook() {
    // The superclass gets the plugin instance and the placeholder identifier "ei".
    super(EI.getInstance(), "ei");
    MessageManager.sendFine("&aElephantItems register new Placeholders for you!");
  }

  public final String onPlaceholderRequest(Player player, String placeholder) {
    // A missing player or placeholder yields an empty string, not null.
    if (player == null || placeholder == null) {
      return "";
    }
    if (placeholder.contains("attr_")) {
      // Underscores become hyphens before stripping, so "attr_foo_add" turns into "attr-foo-add"
      // and then into "foo". Each replace removes every occurrence, not only a prefix or suffix.
      String key = placeholder.replace("_", "-");
      key = key.replace("attr-", "");
      key = key.replace("-mod", "");
      key = key.replace("-add", "");

      Attribute2 attribute;
      if ((attribute = Attribute2.fromName(key)) != null) {
        PlayerStats stats = PlayerStats.forPlayer(player);
        // DAMAGE attributes ignore any _add or _mod suffix and always return the combined range.
        if (attribute.getCategory() == AttributeCategory.DAMAGE) {
          return stats.combinedRange(attribute);
        }

        // "_add" is tested before "_mod", so a placeholder containing both uses -1. A placeholder
        // with neither uses 0.
        if (placeholder.contains("_add")) {
          return String.valueOf(stats.computeValue(attribute, -1));
        }
        if (placeholder.contains("_mod")) {
          return String.valueOf(stats.computeValue(attribute, 1));
        }
        return String.valueOf(stats.computeValue(attribute, 0));
      }
      // An attr_ placeholder whose name matches no attribute gives an empty string.
      return "";
    }

    if (placeholder.contains("durability_")) {
      // "offhand" also contains "hand", so it is checked first
      if (placeholder.contains("offhand")) {
        return EI.getItemUtils().getUsesValue(player, EquipSlot.OFF_HAND);
      }
      if (placeholder.contains("hand")) {
        return EI.getItemUtils().getUsesValue(player, EquipSlot.HAND);
      }
      if (placeholder.contains("helm")) {
        return EI.getItemUtils().getUsesValue(player, EquipSlot.HELMET);
      }
      if (placeholder.contains("chest")) {
        return EI.getItemUtils().getUsesValue(player, EquipSlot.CHESTPLATE);
      }
      if (placeholder.contains("legg")) {
        return EI.getItemUtils().getUsesValue(player, EquipSlot.LEGGINGS);
      }
      if (placeholder.contains("boot")) {
        return EI.getItemUtils().getUsesValue(player, EquipSlot.BOOTS);
      }
    }

    // Placeholders matching neither branch, including durability_ ones with no known slot word,
    // return null.
    return null;
  }
}
