/*
 * A list of user answers extended with copy-on-write helpers. with returns a new list and leaves
 * the original untouched, which lets ConversationState states share answer lists safely. data and
 * customData wrap the list for the context arrays.
 */
package ch.privirix.threesixty.app.models.aida;

import java.util.ArrayList;

public class DataAnswers extends ArrayList<UserAnswer>
{
    public DataAnswers with(UserAnswer useranswer)
    {
        DataAnswers newList = copy();
        newList.add(useranswer);

        return newList;
    }

    public ContextData data()
    {
        return new ContextData(this);
    }

    public ContextCustomData customData()
    {
        return new ContextCustomData(this);
    }

    /**
     * Makes a shallow copy: the UserAnswer objects themselves are shared between the two lists.
     */
    public DataAnswers copy()
    {
        DataAnswers newList = new DataAnswers();
        newList.addAll(this);

        return newList;
    }
}
