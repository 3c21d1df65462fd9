/*
 * Fetches the opening context actions for an aida conversation with a POST to
 * v1/aida/initial-context. The profile id goes in the body and also feeds the X-Target-System
 * header. Json.array converts the returned JSON array into a ContextAction[] before success. When
 * isFixed() is true, AidaMock handles the request instead.
 */
package ch.privirix.threesixty.app.api.aida.endpoints;

import ch.privirix.threesixty.app.api.aida.json.JsonContextAction;
import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.aida.ContextAction;
import ch.privirix.threesixty.app.server.AidaMock;

import com.calvetro.javautils.Json;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class InitialContext extends ApiRequest<InitialContext.Service>
{
    public InitialContext(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        if (isFixed())
        {
            AidaMock.initialContext(request, callback);
        }
        else
        {
            process(service.call(request, getSourceSystem(request.profileId)), new ApiCallback<JsonContextAction[]>()
            {
                @Override
                public void onSuccess(JsonContextAction[] contextActions, Response<JsonContextAction[]> response)
                {
                    // The ContextAction[] produced here is the type that Converse.Request takes as
                    // its context, so the callback can pass it on directly.
                    callback.success(Json.array(contextActions, ContextAction.class));
                }

                @Override
                public void onError(RequestError error)
                {
                    callback.error(error);
                }
            });
        }
    }

    /**
     * Body holding only the profile id. It is a Long, so it may be null.
     */
    public static class Request
    {
        public final Long profileId;

        public Request(Long profileId)
        {
            this.profileId = profileId;
        }
    }

    public interface Service
    {
        @POST("v1/aida/initial-context")
        Call<JsonContextAction[]> call(@Body Request request, @Header("X-Target-System") String sourceSystem);
    }

    public interface Callback extends ApiRequest.ClientCallback<ContextAction[], RequestError> {}
}
