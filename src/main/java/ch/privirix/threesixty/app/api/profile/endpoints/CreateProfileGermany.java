/*
 * Creates a profile by posting a Request to v1/profiles with a caller-chosen target system, or
 * through ProfileMock when isFixed() is true. The network path passes the Service call to process
 * and converts the JsonProfile with object() before calling the Callback. Request carries
 * insurance and supplementary insurance data. Its factories either take every field explicitly or
 * build a self-pay request for a main or child profile.
 */
package ch.privirix.threesixty.app.api.profile.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.json.JsonProfile;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.accounts.RegistrationGermany;
import ch.privirix.threesixty.app.models.profiles.InsuranceDetailType;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.SourceSystem;
import ch.privirix.threesixty.app.server.ProfileMock;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class CreateProfileGermany extends ApiRequest<CreateProfileGermany.Service>
{
    public CreateProfileGermany(Service service)
    {
        super(service);
    }

    public void execute(final Request request, SourceSystem target, final Callback callback)
    {
        if (isFixed())
        {
            ProfileMock.createProfileGermany(request, callback);
        }
        else
        {
            // target.name() becomes the X-Target-System header, so a null target throws a
            // NullPointerException before any call is made.
            process(service.call(request, target.name()), new ApiCallback<JsonProfile>()
            {
                @Override
                public void onSuccess(JsonProfile result, Response<JsonProfile> response)
                {
                    callback.success(result.object());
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
        @POST("v1/profiles")
        Call<JsonProfile> call(@Body Request body, @Header("X-Target-System") String sourceSystem);
    }

    public static class Request
    {
        public InsuranceDetailType insuranceDetail;
        public String insuranceId;
        public String insuranceNumber;
        public String supplementaryInsuranceNumber;
        public String supplementaryInsuranceIknr;
        public String birthdate;
        public String firstName;
        public String lastName;
        public Profile.GenderCode gender;

        /**
         * Copies each argument into the matching field without checks, so null arguments become
         * null fields. The one exception is birthdate, which is formatted when present.
         */
        public static Request request(String insuranceNumber, String insuranceId, InsuranceDetailType insuranceDetail, String supplementaryInsuranceNumber, String supplementaryInsuranceIknr,
                                      DateTime birthdate, String firstName, String lastName, Profile.GenderCode gender)
        {
            Request object = new Request();
            object.insuranceNumber = insuranceNumber;
            object.insuranceId = insuranceId;
            object.insuranceDetail = insuranceDetail;
            object.supplementaryInsuranceNumber = supplementaryInsuranceNumber;
            object.supplementaryInsuranceIknr = supplementaryInsuranceIknr;
            // Birthdate is optional here, and a null DateTime leaves the field null instead of
            // being passed to the formatter.
            object.birthdate = birthdate != null ? DateFormat.timestampSimple(birthdate) : null;
            object.firstName = firstName;
            object.lastName = lastName;
            object.gender = gender;

            return object;
        }

        /**
         * Sets insuranceId to the literal "self-pay" and insuranceNumber to an empty string.
         * Names, birthdate, gender, insurance detail and the supplementary fields stay null.
         */
        public static Request statutoryMainProfileRequest()
        {
            Request object = new Request();
            object.insuranceId = "self-pay";
            object.insuranceNumber = "";

            return object;
        }

        /**
         * Copies name, gender and birthdate from the child registration and adds the same
         * insuranceId and insuranceNumber values as statutoryMainProfileRequest. The supplementary
         * fields and insuranceDetail stay null.
         */
        public static Request statutoryChildProfileRequest(RegistrationGermany childRegistration)
        {
            Request object = new Request();
            // getBirthdate is called twice, once for the null check and once for formatting, and a
            // missing birthdate yields a null field.
            object.birthdate = childRegistration.getBirthdate() != null ? DateFormat.timestampSimple(childRegistration.getBirthdate()) : null;
            object.firstName = childRegistration.getFirstName();
            object.lastName = childRegistration.getLastName();
            object.insuranceId = "self-pay";
            object.gender = childRegistration.getGender();
            object.insuranceNumber = "";

            return object;
        }
    }

    public interface Callback extends ClientCallback<Profile, RequestError>
    {}
}
