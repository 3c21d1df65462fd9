/*
 * Carries a chat profile decoded from JSON and builds the ChatProfile model. Most fields pass
 * straight through, and the availability string is mapped to ChatAvailabilityType.
 */
package ch.privirix.threesixty.app.api.chat.json;

import ch.privirix.threesixty.app.models.chat.ChatProfile;
import ch.privirix.threesixty.app.models.profiles.ChatAvailabilityType;

import com.calvetro.javautils.EnumValue;
import com.calvetro.javautils.Json;

public class JsonChatProfile implements Json.JsonToObject<ChatProfile>
{
    public Long id;
    public String firstName;
    public String lastName;
    public String hexColorCode;
    public Boolean tarmed;
    public Boolean hasCoverage;
    /**
     * Kept as a raw String. object() maps it to the enum with EnumValue.from, giving DISABLED as
     * the default value and UPPERCASE as the mode.
     */
    public String chatAvailabilityType;

    @Override
    public ChatProfile object()
    {
        return new ChatProfile(id, firstName, lastName, hexColorCode, tarmed, hasCoverage,
                EnumValue.from(ChatAvailabilityType.class, chatAvailabilityType, ChatAvailabilityType.DISABLED, EnumValue.Mode.UPPERCASE));
    }
}
