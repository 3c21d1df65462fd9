/*
 * Reports a hang-up for a room id on UniversalBus, together with a boxed flag named
 * showMissedCall.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class VideoCallHangUpEvent extends BaseEvent
{
    private final String roomId;
    private final Boolean showMissedCall;

    private VideoCallHangUpEvent(String roomId, Boolean showMissedCall)
    {
        this.roomId = roomId;
        this.showMissedCall = showMissedCall;
    }

    public static void post(String roomId, Boolean showMissedCall)
    {
        UniversalBus.post(new VideoCallHangUpEvent(roomId, showMissedCall));
    }

    public String roomId()
    {
        return roomId;
    }

    /**
     * Returns the Boolean exactly as stored, so it can be null; a subscriber that unboxes it
     * directly would throw when null was posted.
     */
    public Boolean showMissedCall() {
        return showMissedCall;
    }
}
