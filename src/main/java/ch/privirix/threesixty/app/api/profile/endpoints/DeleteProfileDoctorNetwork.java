/*
 * Removes one entry from a profile's doctor network with an HTTP DELETE on
 * v1/profiles/{profileId}/doctor-network/{id}. execute hands the Service call to process and
 * forwards an empty success or the RequestError to the Callback. There is no ProfileMock branch.
 */
package ch.privirix.threesixty.app.api.profile.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.Path;

public class DeleteProfileDoctorNetwork extends ApiRequest<DeleteProfileDoctorNetwork.Service>
{
    public DeleteProfileDoctorNetwork(Service service)
    {
        super(service);
    }

    public void execute(Request request, final Callback callback)
    {
        // The target-system header is looked up from profileId, not from the entry id.
        process(service.call(request.profileId, request.id, this.getSourceSystem(request.profileId)), new ApiCallback<Void>()
        {
            @Override
            public void onSuccess(Void result, Response<Void> response)
            {
                callback.success();
            }

            @Override
            public void onError(RequestError requestError)
            {
                callback.error(requestError);
            }
        });
    }

    public interface Service
    {
        @DELETE("v1/profiles/{profileId}/doctor-network/{id}")
        Call<Void> call(@Path("profileId") Long profileId, @Path("id") Long id, @Header("X-Target-System") String sourceSystem);
    }

    public static class Request
    {
        public final Long profileId;
        public final Long id;

        /**
         * id is taken as a primitive long and boxed into the Long field, so it can never be null,
         * while profileId can.
         */
        public Request(Long profileId, long id)
        {
            this.profileId = profileId;
            this.id = id;
        }
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {}
}
