/*
 * Payload-free event on UniversalBus, constructible only through post().
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class ChatEvent extends BaseEvent
{
    private ChatEvent()
    {
    }

    public static void post()
    {
        UniversalBus.post(new ChatEvent());
    }
}
