/*
 * Fetches one doctor for a profile with GET v1/doctors/{id}, sending the profile as a query and
 * the source system as a header. It hands the caller a Doctor model converted from the JSON body.
 * There is no isFixed() branch, so every call goes through the service.
 */
package ch.privirix.threesixty.app.api.doctors.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.doctors.json.JsonFavoriteDoctor;
import ch.privirix.threesixty.app.models.common.Doctor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

@SuppressWarnings("ALL")
public class GetFavoriteDoctor extends ApiRequest<GetFavoriteDoctor.Service>
{
    public GetFavoriteDoctor(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        // Both ids come from the Request, where id is an Integer and profileId is a Long, matching
        // the Service signature. For id 5 and profileId 7 the URL becomes
        // v1/doctors/5?profileId=7, and the header value comes from getSourceSystem(7).
        Call<JsonFavoriteDoctor> call = service.call(request.id, request.profileId, getSourceSystem(request.profileId));

        process(call, new ApiCallback<JsonFavoriteDoctor>()
        {
            @Override
            public void onSuccess(JsonFavoriteDoctor content, Response<JsonFavoriteDoctor> response)
            {
                // object() converts the parsed body into the Doctor model, so the callback never
                // sees the JSON type.
                callback.success(content.object());
            }

            @Override
            public void onError(RequestError error)
            {
                callback.error(error);
            }
        });
    }

    public interface Service
    {
        @GET("v1/doctors/{id}")
        Call<JsonFavoriteDoctor> call(@Path("id") Integer id, @Query("profileId") Long profileId, @Header("X-Target-System") String sourceSystem);
    }

    public interface Callback extends ClientCallback<Doctor, RequestError>
    {
    }

    public static class Request
    {
        public final Integer id;
        public final Long profileId;

        public Request(Integer id, Long profileId)
        {
            this.id = id;
            this.profileId = profileId;
        }
    }
}
