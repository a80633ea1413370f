/*
 * Configures armor items loaded from YAML: the superclass constructor builds the item from the
 * given utils and id, then, when item debugging is on, a log line reports its name, material,
 * flags[1] and durability. isArmor identifies armor by name fragment, canApply delegates to it,
 * and getAttributeTypes exposes a fixed list of six attribute types.
 */
package ru.fennovio.elephantitems.equipment;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Material;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.aslteam.ejcore.api.yaml.YMLUtils;
import ru.fennovio.elephantitems.EI;
import ru.fennovio.elephantitems.attribute.Attribute2;
import ru.fennovio.elephantitems.item.ItemAttributes;

public final class ArmorAttributes extends ItemAttributes {
   /**
    * Shared by every instance; getAttributeTypes hands out this same list, so a caller that
    * modifies it changes it for all armor.
    */
   private static ArrayList attributeTypes = new ArrayList(Arrays.asList(Attribute2.DAMAGE, Attribute2.CRITICAL_DAMAGE, Attribute2.LIFESTEAL, Attribute2.BLOCK_CHANCE, Attribute2.ROOT_CHANCE, Attribute2.TRACK_CHANCE));

   public static boolean isArmor(Material material) {
      return material.name().contains("HELMET") || material.name().contains("CHESTPLATE") || material.name().contains("LEGGINGS") || material.name().contains("BOOTS");
   }

   public ArmorAttributes(YMLUtils utils, String id) {
      super(utils, id);
      if (EI.getMainConfig().debugItems) {
         MessageManager.sendFine("&4ARMOR:&5ATTRIBUTES:&e'" + this.name + "' &5MATERIAL:&e'" + this.item.getType().name() + "' &5UNBREAKABLE:&e'" + this.flags[1] + "' &5ID/DataID:&e'" + id + "/" + this.item.getDurability() + "'");
      }

   }

   @Override
   public final ArrayList getAttributeTypes() {
      return attributeTypes;
   }

   @Override
   public final boolean canApply(Material material) {
      return isArmor(material);
   }
}
