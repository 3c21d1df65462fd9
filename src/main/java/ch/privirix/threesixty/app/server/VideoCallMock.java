/*
 * Mock version of the video-call endpoints. Accept, decline and disconnect all ignore their
 * requests and succeed after Server.DELAY. Accept passes null as its result, while the other two
 * call the no-argument success.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.videocall.endpoints.VideoCallAccept;
import ch.privirix.threesixty.app.api.videocall.endpoints.VideoCallDecline;
import ch.privirix.threesixty.app.api.videocall.endpoints.VideoCallDisconnect;

public class VideoCallMock
{
    public static void accept(VideoCallAccept.Request request, VideoCallAccept.Callback callback)
    {
        // The accept result is null, so callers must not rely on receiving session data here.
        Server.call(() -> callback.success(null), Server.DELAY);
    }

    public static void decline(VideoCallDecline.Request request, VideoCallDecline.Callback callback)
    {
        Server.call(callback::success, Server.DELAY);
    }

    public static void disconnect(VideoCallDisconnect.Request request, VideoCallDisconnect.Callback callback)
    {
        Server.call(callback::success, Server.DELAY);
    }
}
