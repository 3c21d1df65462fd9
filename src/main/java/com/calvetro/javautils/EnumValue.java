package com.calvetro.javautils;

import java.util.Locale;

/**
 * Finds the enum constant that a string names.
 */
public class EnumValue
{
    public enum Mode
    {
        /**
         * The string must be exactly the constant's name
         */
        EXACT,
        /**
         * The string is upper-cased before it is compared
         */
        UPPERCASE
    }

    private EnumValue()
    {
    }

    public static <E extends Enum<E>> E from(Class<E> clazz, String value)
    {
        return from(clazz, value, null, Mode.EXACT);
    }

    public static <E extends Enum<E>> E from(Class<E> clazz, String value, Mode mode)
    {
        return from(clazz, value, null, mode);
    }

    /**
     * The constant named by the value, or the default when the value is null or names no constant.
     */
    public static <E extends Enum<E>> E from(Class<E> clazz, String value, E defaultValue, Mode mode)
    {
        if (value == null)
        {
            return defaultValue;
        }

        String name = (mode == Mode.UPPERCASE) ? value.toUpperCase(Locale.ENGLISH) : value;

        for (E constant : clazz.getEnumConstants())
        {
            if (constant.name().equals(name))
            {
                return constant;
            }
        }

        return defaultValue;
    }
}
