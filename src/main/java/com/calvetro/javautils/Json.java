package com.calvetro.javautils;

import com.google.gson.Gson;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON helpers: the text form of objects (Gson) and the mapping of the JSON classes of an API to
 * their model objects.
 */
public class Json
{
    private static final Gson gson = new Gson();

    private Json()
    {
    }

    /**
     * A JSON class that knows the model object it stands for.
     */
    public interface JsonToObject<T>
    {
        T object();
    }

    /**
     * The model object of a JSON object, or null when the JSON object is null.
     */
    public static <T> T jsonToObject(JsonToObject<T> json)
    {
        return (json != null) ? json.object() : null;
    }

    /**
     * The model objects of a JSON array, in order. A null array gives an empty list.
     */
    public static <T> List<T> list(JsonToObject<T>[] json)
    {
        List<T> result = new ArrayList<>();

        if (json != null)
        {
            for (JsonToObject<T> element : json)
            {
                result.add(jsonToObject(element));
            }
        }

        return result;
    }

    /**
     * The model objects of a JSON array, in order. A null array gives an empty array.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] array(JsonToObject<T>[] json, Class<T> clazz)
    {
        List<T> list = list(json);

        return list.toArray((T[]) Array.newInstance(clazz, list.size()));
    }

    public static <T> T object(String json, Class<T> clazz)
    {
        return gson.fromJson(json, clazz);
    }

    public static String json(Object object)
    {
        return gson.toJson(object);
    }
}
