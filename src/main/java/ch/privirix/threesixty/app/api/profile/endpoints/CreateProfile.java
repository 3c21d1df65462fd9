/*
 * Creates a profile either through ProfileMock or by posting a Request to v1/profiles. execute
 * checks isFixed() first. When it is true, ProfileMock receives the request and callback directly
 * and the Service is not called. Otherwise the Service call is handed to process, and the returned
 * JsonProfile is turned into a Profile with object() before it reaches the Callback. Request is
 * built through static factories, each filling a different subset of fields with the birthdate
 * already formatted as a string.
 */
package ch.privirix.threesixty.app.api.profile.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.json.JsonProfile;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.profiles.Address;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.SourceSystem;
import ch.privirix.threesixty.app.server.ProfileMock;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class CreateProfile extends ApiRequest<CreateProfile.Service>
{
    public CreateProfile(Service service)
    {
        super(service);
    }

    public void execute(final Request request, final Callback callback)
    {
        if (isFixed())
        {
            ProfileMock.createProfile(request, callback);
        }
        else
        {
            // The X-Target-System header is set to the name of SourceSystem.PMS3 here, whereas the
            // other profile endpoints derive it from getSourceSystem.
            process(service.call(request, SourceSystem.PMS3.name()), new ApiCallback<JsonProfile>()
            {
                @Override
                public void onSuccess(JsonProfile result, Response<JsonProfile> response)
                {
                    // Unlike GetProfile, an exception thrown by object() is not caught here and
                    // propagates out of onSuccess.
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
        /**
         * Holds the birthdate already converted by DateFormat.timestampSimple rather than a
         * DateTime, so it is set through the factories or given an already formatted string.
         */
        public String birthdate;
        public String insuranceNumber;
        public String memberNumber;
        public String insuranceId;
        public String firstName;
        public String lastName;
        public Profile.GenderCode gender;
        public Address address;

        /**
         * Fills only birthdate and insuranceNumber, and every other field keeps its default null.
         */
        public static Request withInsuranceNumber(DateTime birthdate, String insuranceNumber)
        {
            Request object = new Request();
            object.birthdate = DateFormat.timestampSimple(birthdate);
            object.insuranceNumber = insuranceNumber;

            return object;
        }

        public static Request withMemberNumber(DateTime birthdate, String memberNumber)
        {
            Request object = new Request();
            object.birthdate = DateFormat.timestampSimple(birthdate);
            object.memberNumber = memberNumber;

            return object;
        }

        /**
         * Works like withInsuranceNumber but also sets insuranceId, while names, gender and
         * address stay null.
         */
        public static Request withShortInsuranceInformations(DateTime birthdate, String insuranceNumber, String insuranceId)
        {
            Request object = new Request();
            object.birthdate = DateFormat.timestampSimple(birthdate);
            object.insuranceNumber = insuranceNumber;
            object.insuranceId = insuranceId;

            return object;
        }

        public static Request withFullInsuranceInformations(DateTime birthdate, String insuranceNumber, String insuranceId, String firstName, String lastName, Profile.GenderCode gender, Address address)
        {
            Request object = new Request();
            object.birthdate = DateFormat.timestampSimple(birthdate);
            object.insuranceNumber = insuranceNumber;
            object.insuranceId = insuranceId;
            object.firstName = firstName;
            object.lastName = lastName;
            object.gender = gender;
            object.address = address;

            return object;
        }

        /**
         * As an instance method it needs an existing Request, but it returns a new object instead
         * of changing the receiver. Its fields match those of withShortInsuranceInformations.
         */
        public Request request(DateTime birthdate, String insuranceNumber, String insuranceId)
        {
            Request object = new Request();
            object.birthdate = DateFormat.timestampSimple(birthdate);
            object.insuranceNumber = insuranceNumber;
            object.insuranceId = insuranceId;

            return object;
        }
    }

    public interface Callback extends ClientCallback<Profile, RequestError>
    {}
}
