package ch.privirix.threesixty.app.api.videocall.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.VideoCallMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.PUT;

/**
 * Tells the backend that the call ended (PUT v1/video/disconnected), naming the room and the
 * participant that left.
 */
public class VideoCallDisconnect extends ApiRequest<VideoCallDisconnect.Service>
{
    public VideoCallDisconnect(Service service)
    {
        super(service);
    }

    public void execute(Request request, final Callback callback)
    {
        if (isFixed())
        {
            VideoCallMock.disconnect(request, callback);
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
        @PUT("v1/video/disconnected")
        Call<Void> call(@Body Request request);
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {

    }

    public static class Request
    {
        public final String authToken;
        public final String roomSid;
        public final String participantSid;

        public Request(String authToken, String roomSid, String participantSid)
        {
            this.authToken = authToken;
            this.roomSid = roomSid;
            this.participantSid = participantSid;
        }
    }
}
