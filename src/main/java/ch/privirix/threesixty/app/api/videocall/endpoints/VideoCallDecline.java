package ch.privirix.threesixty.app.api.videocall.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.videocall.VideoCallApi;
import ch.privirix.threesixty.app.server.VideoCallMock;
import ch.privirix.threesixty.app.utils.logger.Logger;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.PUT;

/**
 * Declines a call (PUT v1/video/decline). technicalIssue tells a call that could not be set up
 * from one the user refused.
 */
public class VideoCallDecline extends ApiRequest<VideoCallDecline.Service>
{
    public VideoCallDecline(Service service)
    {
        super(service);
    }

    /**
     * Sends the decline and forgets it: the result is only logged.
     */
    public static void execute(String authToken, boolean technicalIssue)
    {
        new VideoCallApi().videoCallDecline(new Request(authToken, technicalIssue), new Callback()
        {
            @Override
            public void success()
            {
                Logger.debug("VIDEO_CALL", "Call declined");
            }

            @Override
            public void error(RequestError error)
            {
                Logger.debug("VIDEO_CALL", "Call decline failed: " + error);
            }
        });
    }

    public void execute(Request request, final Callback callback)
    {
        if (isFixed())
        {
            VideoCallMock.decline(request, callback);
        }
        else
        {
            process(service.call(request), new ApiCallback<Void>()
            {
                @Override
                public void onSuccess(Void value, Response<Void> response)
                {
                    callback.success();
                }

                @Override
                public void onError(RequestError e)
                {
                    callback.error(e);
                }
            });
        }
    }

    public interface Service
    {
        @PUT("v1/video/decline")
        Call<Void> call(@Body Request request);
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {

    }

    public static class Request
    {
        public final String authToken;
        public final boolean technicalIssue;

        public Request(String authToken, boolean technicalIssue)
        {
            this.authToken = authToken;
            this.technicalIssue = technicalIssue;
        }
    }
}
