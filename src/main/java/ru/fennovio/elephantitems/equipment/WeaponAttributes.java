package ru.fennovio.elephantitems.equipment;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Material;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.aslteam.ejcore.api.yaml.YMLUtils;
import ru.fennovio.elephantitems.EI;
import ru.fennovio.elephantitems.attribute.Attribute2;
import ru.fennovio.elephantitems.item.ItemAttributes;

public final class WeaponAttributes extends ItemAttributes {
   private static ArrayList attributeTypes = new ArrayList(Arrays.asList(Attribute2.ABSORB, Attribute2.DEFENCE, Attribute2.HEALTH, Attribute2.HEALTH_REGEN, Attribute2.SPEED, Attribute2.REFLECT));

   public static boolean isWeapon(Material material) {
      // Matches by substring of the enum name, so any material whose name contains one of these
      // fragments passes; BOW is the only exact comparison.
      return material.name().contains("SWORD") || material.name().contains("AXE") || material.name().contains("HOE") || material.name().contains("PICKAXE") || material.name().contains("SPADE") || material == Material.BOW;
   }

   public WeaponAttributes(YMLUtils utils, String id) {
      super(utils, id);
      if (EI.getMainConfig().debugItems) {
         MessageManager.sendFine("&4WEAPON:&5ATTRIBUTES:&e'" + this.name + "' &5MATERIAL:&e'" + this.item.getType().name() + "' &5UNBREAKABLE:&e'" + this.flags[1] + "' &5ID/DataID:&e'" + id + "/" + this.item.getDurability() + "'");
      }

   }

   @Override
   public final ArrayList getAttributeTypes() {
      return attributeTypes;
   }

   @Override
   public final boolean canApply(Material material) {
      return isWeapon(material);
   }
}
