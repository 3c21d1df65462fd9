/*
 * Assigns a chosen pharmacy to a prescription for pick-up, either by POST to the server or through
 * PrescriptionMock when isFixed() holds. In the live path, execute sends only the pharmacy id as
 * the body and puts the prescription's profile id and id in the URL. It also sets X-Target-System
 * from getSourceSystem with the same profile id. process runs the call, and its ApiCallback maps
 * the empty response onto the caller's success or error.
 */
package ch.privirix.threesixty.app.api.prescriptions.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;
import ch.privirix.threesixty.app.server.PrescriptionMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class AssignPharmacy extends ApiRequest<AssignPharmacy.Service>
{
    public AssignPharmacy(Service service)
    {
        super(service);
    }

    public void execute(Prescription prescription, Pharmacy pharmacy, final Callback callback)
    {
        if (isFixed())
        {
            PrescriptionMock.assignPharmacy(callback);
        }
        else
        {
            // prescription.getProfile() must return a profile here, or id() throws
            // NullPointerException. The pharmacy argument is read only in this branch, so in fixed
            // mode it is ignored.
            Request request = new Request(pharmacy.getId());
            Long profileId = prescription.getProfile().id();
            Call<Void> call = service.call(profileId, prescription.getId(), request, getSourceSystem(profileId));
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
        public final String pharmacyId;

        public Request(String pharmacyId)
        {
            this.pharmacyId = pharmacyId;
        }
    }

    public interface Service
    {
        /**
         * Assign a pharmacy to a prescription.
         */
        @POST("v1/profiles/{profileId}/prescriptions/{id}/delivery/pickup")
        Call<Void> call(@Path("profileId") Long profileId, @Path("id") String id, @Body Request request, @Header("X-Target-System") String system);
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {
    }
}
