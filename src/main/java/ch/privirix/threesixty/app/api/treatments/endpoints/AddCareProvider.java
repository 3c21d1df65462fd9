/*
 * Adds care providers to a treatment plan. When isFixed() is true, execute passes the id, request
 * and callback to PlansMock. Otherwise it POSTs the Request body to v1/plans/{id}/care-providers
 * through process. The reply is Void, so the callback only gets a bare success or a RequestError.
 */
package ch.privirix.threesixty.app.api.treatments.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.PlansMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class AddCareProvider extends ApiRequest<AddCareProvider.Service>
{
    public AddCareProvider(Service service)
    {
        super(service);
    }

    public void execute(Long id, Request request, Callback callback)
    {
        if (isFixed())
        {
            PlansMock.addCareProvider(id, request, callback);
        }
        else
        {
            process(service.call(id, request), new ApiCallback<Void>()
            {
                @Override
                public void onSuccess(Void aVoid, Response<Void> response)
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
    }

    public interface Service
    {
        @POST("v1/plans/{id}/care-providers")
        Call<Void> call(@Path("id") Long id, @Body Request body);
    }

    public static class Request
    {
        /**
         * Holds the enum name lower-cased, so Type.REFERRAL is sent as referral and DEPUTY as
         * deputy.
         */
        public final String type;
        public final String[] careProviderIds;
        public final String initiatorId;

        /**
         * type must not be null, because toString() is called on it and a null would throw
         * NullPointerException. The id array is stored by reference, so later changes to it change
         * the body that is sent.
         */
        public Request(Type type, String[] careProviderIds, String initiatorId)
        {
            this.type = type.toString().toLowerCase();
            this.careProviderIds = careProviderIds;
            this.initiatorId = initiatorId;
        }

        /**
         * Also used by AddPeriod.Request, which sends the name without lower-casing it.
         */
        public enum Type
        {
            REFERRAL,
            DEPUTY
        }
    }

    public interface Callback extends ClientCallbackEmpty<RequestError> {}
}
