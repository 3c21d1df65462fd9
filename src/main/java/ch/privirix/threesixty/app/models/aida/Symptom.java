package ch.privirix.threesixty.app.models.aida;

import java.io.Serializable;
import java.util.Objects;

/**
 * A symptom of the symptom assistant: its AITE id and display name. Equal ids are the same symptom.
 */
public class Symptom implements Serializable
{
    private final String id;
    private final String name;

    public Symptom(String id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public String id()
    {
        return id;
    }

    public String name()
    {
        return name;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(id, ((Symptom) o).id);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(id);
    }
}
