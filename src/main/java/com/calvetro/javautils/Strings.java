package com.calvetro.javautils;

/**
 * String helpers.
 */
public class Strings
{
    private Strings()
    {
    }

    /**
     * The elements' text separated by the separator. For example, {"a", "b"} and ", " give "a, b".
     * A null array gives an empty string.
     */
    public static String join(Object[] elements, String separator)
    {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; (elements != null) && (i < elements.length); i++)
        {
            if (i > 0)
            {
                builder.append(separator);
            }

            builder.append(elements[i]);
        }

        return builder.toString();
    }
}
