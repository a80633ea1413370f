package ru.fennovio.elephantitems.equipment;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Material;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.aslteam.ejcore.api.yaml.YMLUtils;
import ru.fennovio.elephantitems.EI;
import ru.fennovio.elephantitems.attribute.Attribute2;
import ru.fennovio.elephantitems.item.ItemAttributes;

public final class ShieldAttributes extends ItemAttributes {
   /**
    * One static list for all shields; it is returned without copying, so edits made through
    * getAttributeTypes reach every instance.
    */
   private static ArrayList attributeTypes = new ArrayList(Arrays.asList(Attribute2.HEALTH, Attribute2.HEALTH_REGEN, Attribute2.SPEED, Attribute2.PVE_DAMAGE, Attribute2.PVP_DAMAGE, Attribute2.ROOT_CHANCE, Attribute2.LIFESTEAL));

   public static boolean isShield(Material material) {
      return material == Material.SHIELD;
   }

   public ShieldAttributes(YMLUtils utils, String id) {
      super(utils, id);
      if (EI.getMainConfig().debugItems) {
         MessageManager.sendFine("&4SHIELD:&5ATTRIBUTES:&e'" + this.name + "' &5MATERIAL:&e'" + this.item.getType().name() + "' &5UNBREAKABLE:&e'" + this.flags[1] + "' &5ID/DataID:&e'" + id + "/" + this.item.getDurability() + "'");
      }

   }

   @Override
   public final ArrayList getAttributeTypes() {
      return attributeTypes;
   }

   @Override
   public final boolean canApply(Material material) {
      return isShield(material);
   }
}
