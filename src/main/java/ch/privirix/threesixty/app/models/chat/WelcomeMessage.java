/*
 * Holds a serializable welcome text together with a key that tells whether it is meant for within
 * or outside business hours.
 */
package ch.privirix.threesixty.app.models.chat;

import java.io.Serializable;

public class WelcomeMessage implements Serializable
{
    private final WelcomeMessage.Key key;
    private final String text;

    public WelcomeMessage(WelcomeMessage.Key key, String text)
    {
        this.key = key;
        this.text = text;
    }

    public WelcomeMessage.Key key()
    {
        return key;
    }

    public String text()
    {
        return text;
    }

    /**
     * There are exactly two keys, one for within business hours and one for outside them.
     */
    public enum Key
    {
        WELCOME_WITHIN_BUSINESS_HOURS,
        WELCOME_OUT_OF_BUSINESS_HOURS
    }
}
