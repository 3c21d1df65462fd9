/*
 * Sends a profile's insurance data with an HTTP PUT on v1/profiles/{profileId}. execute sends the
 * whole Request as the body and passes the call to process, which leads to an empty success or a
 * RequestError on the Callback. There is no ProfileMock branch.
 */
package ch.privirix.threesixty.app.api.profile.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.profiles.InsuranceDetailType;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class UpdateProfileInsurance extends ApiRequest<UpdateProfileInsurance.Service>
{
    public UpdateProfileInsurance(Service service)
    {
        super(service);
    }

    public void execute(final Request request, final Callback callback)
    {
        // profileId is an int here, while getSourceSystem is called with a long, so it is widened
        // with a cast; for example, 42 becomes 42L.
        process(service.call(request.profileId, request, this.getSourceSystem((long) request.profileId)), new ApiCallback<Void>()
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
        @PUT("v1/profiles/{profileId}")
        Call<Void> call(@Path("profileId") int profileId, @Body Request request, @Header("X-Target-System") String sourceSystem);
    }

    public static class Request
    {
        /**
         * Besides filling the path, this field is part of the body object passed to Service.call.
         */
        public int profileId;
        public String insuranceNumber;
        public String insuranceId;
        public InsuranceDetailType insuranceDetail;
        public String supplementaryInsuranceNumber;
        public String supplementaryInsuranceIknr;

        /**
         * All fields are set in one step with no checks, so null strings or a null insuranceDetail
         * are passed through unchanged.
         */
        public Request(int profileId, String insuranceNumber, String insuranceId, InsuranceDetailType insuranceDetail, String supplementaryInsuranceNumber, String supplementaryInsuranceIknr)
        {
            this.profileId = profileId;
            this.insuranceNumber = insuranceNumber;
            this.insuranceId = insuranceId;
            this.insuranceDetail = insuranceDetail;
            this.supplementaryInsuranceNumber = supplementaryInsuranceNumber;
            this.supplementaryInsuranceIknr = supplementaryInsuranceIknr;
        }
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {}
}
