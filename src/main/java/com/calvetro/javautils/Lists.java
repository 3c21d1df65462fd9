package com.calvetro.javautils;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

/**
 * List and array helpers.
 */
public class Lists
{
    private Lists()
    {
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] asArray(List<? extends T> list, Class<T> clazz)
    {
        return list.toArray((T[]) Array.newInstance(clazz, list.size()));
    }

    /**
     * A new array with the item after the elements of the given array. A null array counts as
     * empty.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] arrayAppend(T[] array, T item, Class<T> clazz)
    {
        T[] source = (array != null) ? array : (T[]) Array.newInstance(clazz, 0);
        T[] result = Arrays.copyOf(source, source.length + 1);
        result[source.length] = item;

        return result;
    }
}
