package ru.fennovio.elephantitems.attribute;

/**
 * DAMAGE attributes hold a "min-max" range; every other attribute holds one number, flat or in
 * percent.
 */
public enum AttributeCategory {
    /**
     * The category decides whether an attribute's pattern accepts a dash and a second number.
     */
    DAMAGE, VALUE
}
