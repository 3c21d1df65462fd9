/*
 * Holds a welcome message key and text decoded from JSON and turns them into a WelcomeMessage
 * unchanged.
 */
package ch.privirix.threesixty.app.api.chat.json;

import ch.privirix.threesixty.app.models.chat.WelcomeMessage;

import com.calvetro.javautils.Json;

public class JsonWelcomeMessage implements Json.JsonToObject<WelcomeMessage>
{
    public WelcomeMessage.Key key;
    public String text;

    @Override
    public WelcomeMessage object()
    {
        return new WelcomeMessage(key, text);
    }
}
