package ch.privirix.threesixty.app.api.videocall;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.videocall.endpoints.VideoCallAccept;
import ch.privirix.threesixty.app.api.videocall.endpoints.VideoCallDecline;
import ch.privirix.threesixty.app.api.videocall.endpoints.VideoCallDisconnect;

import retrofit2.Retrofit;

/**
 * Facade over the video call endpoints: accept, decline and disconnect a call.
 */
public class VideoCallApi extends ApiBase
{
    private final VideoCallAccept videoCallAccept;
    private final VideoCallDecline videoCallDecline;
    private final VideoCallDisconnect videoCallDisconnect;

    public VideoCallApi()
    {
        Retrofit retrofit = adapter(backendUrl());

        this.videoCallAccept = new VideoCallAccept(retrofit.create(VideoCallAccept.Service.class));
        this.videoCallDecline = new VideoCallDecline(retrofit.create(VideoCallDecline.Service.class));
        this.videoCallDisconnect = new VideoCallDisconnect(retrofit.create(VideoCallDisconnect.Service.class));
    }

    public void videoCallAccept(VideoCallAccept.Request request, VideoCallAccept.Callback callback)
    {
        videoCallAccept.execute(request, callback);
    }

    public void videoCallDecline(VideoCallDecline.Request request, VideoCallDecline.Callback callback)
    {
        videoCallDecline.execute(request, callback);
    }

    public void videoCallDisconnect(VideoCallDisconnect.Request request, VideoCallDisconnect.Callback callback)
    {
        videoCallDisconnect.execute(request, callback);
    }
}
