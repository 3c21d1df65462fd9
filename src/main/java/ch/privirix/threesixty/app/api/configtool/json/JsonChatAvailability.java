/*
 * Holds a nullable enabled flag in a public field, and object() builds a ChatAvailability model
 * from it.
 */
package ch.privirix.threesixty.app.api.configtool.json;

import ch.privirix.threesixty.app.models.configtool.ChatAvailability;

import com.calvetro.javautils.Json;

public class JsonChatAvailability implements Json.JsonToObject<ChatAvailability>
{
    public Boolean enabled;

    @Override
    public ChatAvailability object()
    {
        return new ChatAvailability(enabled);
    }
}
