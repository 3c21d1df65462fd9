/*
 * Represents a selectable option with a key, a display label and a mutable checked flag. Equality
 * and hashing use the key alone, so two options with equal keys match even when their labels or
 * checked states differ.
 */
package ch.privirix.threesixty.app.models.aida;

public class MultipleChoice
{
    private final Object key;
    private final String value;
    private boolean checked;

    public MultipleChoice(Object key, String value)
    {
        this.checked = false;
        this.key = key;
        this.value = value;
    }

    /**
     * Flips the flag each time, so two calls restore the original state.
     */
    public void invert()
    {
        checked = !checked;
    }

    public boolean isChecked()
    {
        return checked;
    }

    public Object key()
    {
        return key;
    }

    public String value()
    {
        return value;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        MultipleChoice that = (MultipleChoice) o;

        // The key must be non-null, or both equals and hashCode throw NullPointerException.
        return key.equals(that.key);
    }

    @Override
    public int hashCode()
    {
        return key.hashCode();
    }
}
