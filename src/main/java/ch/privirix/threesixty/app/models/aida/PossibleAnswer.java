/*
 * Represents one offered answer for a question attribute: a key, a display label and an optional
 * numeric range. userAnswer turns the option into the UserAnswer that records choosing it.
 */
package ch.privirix.threesixty.app.models.aida;

import java.io.Serializable;

public class PossibleAnswer implements Serializable
{
    private final String attribute;
    private final Object key;
    private final String value;
    private final Float min;
    private final Float max;

    public PossibleAnswer(String attribute, Object key, String value)
    {
        this(attribute, key, value, null, null);
    }

    public PossibleAnswer(String attribute, Object key, String value, Float min, Float max)
    {
        this.attribute = attribute;
        this.key = key;
        this.value = value;
        this.min = min;
        this.max = max;
    }

    public String attribute()
    {
        return attribute;
    }

    public Object key()
    {
        return key;
    }

    public String value()
    {
        return value;
    }

    public Float min()
    {
        return min;
    }

    public Float max()
    {
        return max;
    }

    /**
     * With no bound set this returns false; a missing bound leaves that side open, and both bounds
     * are inclusive. For example, with min 1 and no max, 5 gives true and 0.5 gives false.
     */
    public boolean isBetween(float number)
    {
        if ((min != null) || (max != null))
        {
            return (((min == null) || (number >= min)) && ((max == null) || (number <= max)));
        }
        else
        {
            return false;
        }
    }

    /**
     * Wraps the single key and label into one-element arrays, matching the parallel-array form of
     * UserAnswer.
     */
    public UserAnswer userAnswer()
    {
        return new UserAnswer(attribute, new Object[]{key}, new String[]{value});
    }
}
