/*
 * Cancels a prescription's pharmacy pick-up with a DELETE on its delivery resource, or through
 * PrescriptionMock when isFixed() holds. In the live path, execute reads the profile id from the
 * prescription and uses it both for the URL and, through getSourceSystem, for the X-Target-System
 * header. It passes the bodiless call to process, whose ApiCallback turns the empty result into
 * the caller's success or error.
 */
package ch.privirix.threesixty.app.api.prescriptions.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;
import ch.privirix.threesixty.app.server.PrescriptionMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.Path;

public class CancelPharmacyPickUp extends ApiRequest<CancelPharmacyPickUp.Service>
{
    public CancelPharmacyPickUp(CancelPharmacyPickUp.Service service)
    {
        super(service);
    }

    public void execute(Prescription prescription, final Callback callback)
    {
        if (isFixed())
        {
            PrescriptionMock.cancelPharmacy(callback);
        }
        else
        {
            // Throws NullPointerException if the prescription has no profile. The same Long is
            // reused for the header and the path, so both refer to the same profile.
            Long profileId = prescription.getProfile().id();
            Call<Void> call = service.call(profileId, prescription.getId(), getSourceSystem(profileId));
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
    }

    public static class Request
    {
        final String pharmacyId;

        public Request(String pharmacyId)
        {
            this.pharmacyId = pharmacyId;
        }
    }

    public interface Service
    {
        /**
         * Cancel a pharmacy pick up.
         */
        @DELETE("v1/profiles/{profileId}/prescriptions/{id}/delivery")
        Call<Void> call(@Path("profileId") Long profileId, @Path("id") String id, @Header("X-Target-System") String system);
    }

    public interface Callback extends ApiRequest.ClientCallbackEmpty<RequestError>
    {
    }
}
