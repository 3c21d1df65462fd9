/*
 * Wraps a list of choices and projects it into label and key arrays in list order. Because both
 * arrays follow that order, names()[i] and keys()[i] describe the same choice.
 */
package ch.privirix.threesixty.app.models.aida;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.calvetro.javautils.Lists;

import java.util.List;

public class MultipleChoices
{
    private final List<MultipleChoice> list;

    public MultipleChoices(List<MultipleChoice> list)
    {
        this.list = list;
    }

    public String[] names()
    {
        return Lists.asArray(Stream.of(list).map(MultipleChoice::value).collect(Collectors.toList()), String.class);
    }

    public Object[] keys()
    {
        return Lists.asArray(Stream.of(list).map(MultipleChoice::key).collect(Collectors.toList()), Object.class);
    }
}
