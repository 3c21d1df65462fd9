/*
 * Payload-free event sent on UniversalBus, created only through post().
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class VideoCallFinishedEvent extends BaseEvent
{
    private VideoCallFinishedEvent()
    {
    }

    public static void post()
    {
        UniversalBus.post(new VideoCallFinishedEvent());
    }
}
