package ch.privirix.threesixty.app.api.videocall.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.videocall.AcceptVideoCallBody;
import ch.privirix.threesixty.app.server.VideoCallMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.PUT;

/**
 * Accepts an incoming call (PUT v2/video/accept) and returns the access token of its room.
 */
public class VideoCallAccept extends ApiRequest<VideoCallAccept.Service>
{
    public VideoCallAccept(Service service)
    {
        super(service);
    }

    public void execute(Request request, final Callback callback)
    {
        if (isFixed())
        {
            VideoCallMock.accept(request, callback);
        }
        else
        {
            process(service.call(request), new ApiCallback<AcceptVideoCallBody>()
            {
                @Override
                public void onSuccess(AcceptVideoCallBody value, Response<AcceptVideoCallBody> response)
                {
                    callback.success(value);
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
        @PUT("v2/video/accept")
        Call<AcceptVideoCallBody> call(@Body Request request);
    }

    public interface Callback extends ClientCallback<AcceptVideoCallBody, RequestError>
    {

    }

    /**
     * The call's token from the push, and the id of this device's registered push token.
     */
    public static class Request
    {
        public final String pushNotificationId;
        public final String authToken;

        public Request(String pushNotificationId, String authToken)
        {
            this.pushNotificationId = pushNotificationId;
            this.authToken = authToken;
        }
    }
}
