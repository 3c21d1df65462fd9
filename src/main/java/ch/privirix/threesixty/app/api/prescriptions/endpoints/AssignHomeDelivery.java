/*
 * Sends a POST that books a home-delivery slot for one prescription of a profile and reports only
 * success or failure to the caller. execute turns the string profile id into a number to pick the
 * X-Target-System header through getSourceSystem. It then builds a Retrofit call on Service and
 * hands it to process, whose ApiCallback forwards to the caller's Callback. The Request body
 * carries the pharmacy id, delivery address and slot, and the empty response body is ignored.
 */
package ch.privirix.threesixty.app.api.prescriptions.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.prescriptions.json.JsonSlot;
import ch.privirix.threesixty.app.models.prescriptions.DeliveryAddress;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class AssignHomeDelivery extends ApiRequest<AssignHomeDelivery.Service>
{
    public AssignHomeDelivery(Service service)
    {
        super(service);
    }

    public void execute(String profileId, String prescriptionId, Request request, final Callback callback)
    {
        // Stays null unless the string parses. For example, "42" gives 42L, while "abc" or null
        // makes Long.valueOf throw NumberFormatException and leaves null for getSourceSystem.
        Long sourceProfileId = null;
        try
        {
            sourceProfileId = Long.valueOf(profileId);
        }
        catch (NumberFormatException e)
        {
            // a missing or non-numeric profile id leaves the source system unresolved
        }
        // The raw string, not the parsed number, goes into the path, so a non-numeric id still
        // reaches the server.
        Call<Void> call = service.call(profileId, prescriptionId, request, getSourceSystem(sourceProfileId));
        process(call, new ApiCallback<Void>()
        {
            @Override
            public void onSuccess(Void result, Response<Void> response)
            {
                callback.success();
            }

            @Override
            public void onError(RequestError error)
            {
                callback.error(error);
            }
        });
    }

    public static class Request
    {
        public final String pharmacyId;
        public final DeliveryAddress deliveryAddress;
        public final JsonSlot slot;

        public Request(String pharmacyId, DeliveryAddress deliveryAddress, JsonSlot slot)
        {
            this.pharmacyId = pharmacyId;
            this.deliveryAddress = deliveryAddress;
            this.slot = slot;
        }
    }

    public interface Service
    {
        /**
         * Assign a slot for the home delivery of a prescription.
         */
        @POST("v1/profiles/{profileId}/prescriptions/{id}/delivery/homeDelivery")
        Call<Void> call(@Path("profileId") String profileId, @Path("id") String prescriptionId, @Body Request request, @Header("X-Target-System") String system);
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {
    }
}
