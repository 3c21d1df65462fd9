/*
 * Carries a chat id and a profile id as strings over UniversalBus, with helpers that read them as
 * numbers.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class ChatInAppNotificationEvent extends BaseEvent
{
    private final String chatId;
    private final String profileId;

    private ChatInAppNotificationEvent(String chatId, String profileId)
    {
        this.chatId = chatId;
        this.profileId = profileId;
    }

    public static void post(String chatId, String profileId)
    {
        UniversalBus.post(new ChatInAppNotificationEvent(chatId, profileId));
    }

    public String getChatId() { return chatId; }

    public String getProfileId() { return profileId; }

    /**
     * Any NumberFormatException from a null value, text such as "abc" or a number beyond long
     * range gives 0, while "42" gives 42.
     */
    public long getProfileIdByLong() {
        try {
            return Long.parseLong(profileId);
        } catch (NumberFormatException ignore) {
            // not a number: fall back to 0
        }

        return  0L;
    }

    /**
     * Follows the same parsing rule as the profile id, so 0 also stands for an unparseable chat
     * id.
     */
    public long getChatIdByLong() {
        try {
            return Long.parseLong(chatId);
        } catch (NumberFormatException ignore) {
            // not a number: fall back to 0
        }

        return  0L;
    }
}
