/*
 * Sends one turn of an aida conversation: the session id, a sequence number and the current
 * context actions are POSTed to v1/aida/converse. The JsonConverseAction reply is turned into a
 * ConverseAction for the callback. The caller's Profile is used twice, for the X-Target-System
 * header and for converting the reply. When isFixed() is true, AidaMock gets the request and the
 * profile is not used.
 */
package ch.privirix.threesixty.app.api.aida.endpoints;

import ch.privirix.threesixty.app.api.aida.json.JsonConverseAction;
import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.aida.ContextAction;
import ch.privirix.threesixty.app.models.aida.ConverseAction;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.server.AidaMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class Converse extends ApiRequest<Converse.Service>
{
    public Converse(Service service)
    {
        super(service);
    }

    public void execute(Profile profile, Request request, Callback callback)
    {
        if (isFixed())
        {
            AidaMock.converse(request, callback);
        }
        else
        {
            // profile must be non-null on this path, because getId() runs before the request is
            // sent.
            process(service.call(request, getSourceSystem(profile.getId())), new ApiCallback<JsonConverseAction>()
            {
                @Override
                public void onSuccess(JsonConverseAction object, Response<JsonConverseAction> response)
                {
                    callback.success(object.object(profile));
                }

                @Override
                public void onError(RequestError error)
                {
                    callback.error(error);
                }
            });
        }
    }

    public static class Request
    {
        public final String sessionId;
        public final Integer sequence;
        public final ContextAction[] context;
        public final Boolean trial;

        /**
         * This is the only constructor and it always sets trial to false, so every request built
         * through this class is sent with trial false.
         */
        public Request(String sessionId, Integer sequence, ContextAction[] context)
        {
            this.sessionId = sessionId;
            this.sequence = sequence;
            this.context = context;
            this.trial = false;
        }
    }

    public interface Service
    {
        @POST("v1/aida/converse")
        Call<JsonConverseAction> call(@Body Request request, @Header("X-Target-System") String sourceSystem);
    }

    public interface Callback extends ApiRequest.ClientCallback<ConverseAction, RequestError> {}
}
