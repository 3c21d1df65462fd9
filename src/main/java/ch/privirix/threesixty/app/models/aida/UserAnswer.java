/*
 * Represents a user's answer to one question attribute, with parallel arrays of chosen keys and
 * display labels. The predicates classify an answer either by its attribute name or by whether a
 * given key was chosen. value joins the labels into a single string.
 */
package ch.privirix.threesixty.app.models.aida;

import android.text.TextUtils;

import com.calvetro.javautils.Strings;

public class UserAnswer
{
    private final String attribute;
    private final Object[] keys;
    private final String[] values;

    public UserAnswer(String attribute, Object[] keys, String[] values)
    {
        this.attribute = attribute;
        this.keys = keys;
        this.values = values;
    }

    public String attribute()
    {
        return attribute;
    }

    public Object[] keys()
    {
        return keys;
    }

    /*
     * To query if a specific value is present,
     * keys are compared as strings.
     * */
    public boolean hasKey(String queryKey)
    {
        // Each key is converted with toString before comparing, so every key must be non-null.
        for (Object key : keys)
        {
            if (TextUtils.equals(key.toString(), queryKey))
            {
                return true;
            }
        }

        return false;
    }

    public boolean isEmergencyQuestion()
    {
        return TextUtils.equals(this.attribute, "INITIAL_QUESTION_EMERGENCY");
    }

    public boolean isBookingIntroductionQuestion()
    {
        return TextUtils.equals(this.attribute, "INITIAL_QUESTION_BOOKING_INTRODUCTION");
    }

    /**
     * Checks the chosen keys rather than the attribute: this is true when the abroad check's yes
     * option was selected.
     */
    public boolean isAbroad()
    {
        return hasKey("INITIAL_QUESTION_ABROAD_CHECK_YES");
    }

    public boolean isAbroadCheckQuestion()
    {
        return TextUtils.equals(this.attribute, "INITIAL_QUESTION_ABROAD_CHECK");
    }

    public boolean isStartAidaAnswer()
    {
        return hasKey("INITIAL_QUESTION_AIDA") || hasKey("INITIAL_QUESTION_TEXT_SYMPTOMS");
    }

    /**
     * Any one of the listed keys is enough for this to return true.
     */
    public boolean isRecommendationAnswer()
    {
        return (hasKey("TELECARE_ATTACHMENTS") ||
                hasKey("ATTACHMENTS") ||
                hasKey("TELECARE_SLOTS") ||
                hasKey("SLOTS") ||
                hasKey("EMERGENCY_CALL") ||
                hasKey("EMERGENCY_TELECARE") ||
                hasKey("GP_NOW_TELECARE") ||
                hasKey("GP_LATER_TELECARE") ||
                hasKey("GP_NOW_FINISH") ||
                hasKey("GP_LATER_FINISH") ||
                hasKey("FINISH") ||
                hasKey("FINISH_CONFIRMATION") ||
                hasKey("EMERGENCY_GERMANY"));
    }

    public String[] values()
    {
        return values;
    }

    /**
     * Joins all labels using ", " as the separator, in array order.
     */
    public String value()
    {
        return Strings.join(values, ", ");
    }
}
