package ru.fennovio.elephantitems.equipment2;

/**
 * Equipment slots whose items carry attributes; ARMOR_SET stands for the four armour pieces and
 * ALL for every slot.
 */
public enum EquipSlot {
    /**
     * ItemListener passes ARMOR_SET and ALL as groups of slots to schedule and decrementUses.
     */
    HAND, OFF_HAND, HELMET, CHESTPLATE, LEGGINGS, BOOTS, ARMOR_SET, ALL
}
