/*
 * Fetches the list of triage symptoms from a profile's questionnaire, sends the profile's
 * target-system header, and passes the deserialized list directly to the callback.
 */
package ch.privirix.threesixty.app.api.chat.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.chat.TriageSymptom;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public class GetTriageSymptoms extends ApiRequest<GetTriageSymptoms.Service>
{
    public GetTriageSymptoms(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        // The profile id is used twice, once for the path and once to choose the target-system
        // header, so the two always agree.
        process(service.call(request.profileId, getSourceSystem(request.profileId)), new ApiCallback<List<TriageSymptom>>()
        {
            @Override
            public void onSuccess(List<TriageSymptom> practitioners, Response<List<TriageSymptom>> response)
            {
                callback.success(practitioners);
            }

            @Override
            public void onError(RequestError e)
            {
                callback.error(e);
            }
        });
    }

    public interface Service
    {
        @GET("v1/profiles/{profileId}/questionnaire/symptoms")
        Call<List<TriageSymptom>> call(@Path("profileId") long profileId, @Header("X-Target-System") String targetSystem);
    }

    public static class Request
    {
        /**
         * profileId is a primitive long, so a Request can never carry a null profile; a boxed Long
         * passed to the constructor must be non-null when it is unboxed.
         */
        public final long profileId;

        public Request(long profileId)
        {
            this.profileId = profileId;
        }
    }

    public interface Callback extends ClientCallback<List<TriageSymptom>, RequestError>
    {
    }
}
