/*
 * Starts account verification by POSTing first and last name, gender, the allowFaceProcessing flag
 * and a test status to v1/verify-account. The returned VerificationTokenBody goes straight to the
 * caller. There is no isFixed() mock branch, and the response model is used as is, with no
 * JSON-to-model conversion step.
 */
package ch.privirix.threesixty.app.api.account.verification.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.accounts.VerificationTokenBody;
import ch.privirix.threesixty.app.models.profiles.Profile;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class GetVerificationToken extends ApiRequest<GetVerificationToken.Service>
{
    public GetVerificationToken(Service service)
    {
        super(service);
    }

    public void execute(VerificationAccountRequest request, Callback callback)
    {
        process(service.call(request), new ApiCallback<VerificationTokenBody>()
        {
            @Override
            public void onSuccess(VerificationTokenBody object, Response<VerificationTokenBody> response)
            {
                // object already has the model type, so it is passed on without copying or
                // validation.
                callback.success(object);
            }

            @Override
            public void onError(RequestError error)
            {
                callback.error(error);
            }
        });
    }

    @SuppressWarnings("unused")
    public static class VerificationAccountRequest implements Serializable
    {
        public String firstName;
        public Profile.GenderCode gender;
        public String lastName;
        public boolean allowFaceProcessing;
        public String testStatus;

        public VerificationAccountRequest(String firstName, Profile.GenderCode gender, String lastName, boolean allowFaceProcessing, String testStatus)
        {
            this.firstName = firstName;
            this.gender = gender;
            this.lastName = lastName;
            this.allowFaceProcessing = allowFaceProcessing;
            this.testStatus = testStatus;
        }
    }

    public interface Service
    {
        @POST("v1/verify-account")
        Call<VerificationTokenBody> call(@Body VerificationAccountRequest request);
    }

    public interface Callback extends ApiRequest.ClientCallback<VerificationTokenBody, RequestError> {}
}
