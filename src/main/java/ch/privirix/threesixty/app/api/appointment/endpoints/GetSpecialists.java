/*
 * Fetches medical specialities with GET v1/appointments-specialities for a given language, with
 * the X-Target-System header chosen from the request's profile id. Unlike the other endpoints in
 * this package, execute has no isFixed() branch and always builds the network call. The
 * JsonMedicalSkill reply is converted with object() inside try, so conversion failures and request
 * failures both reach callback.error.
 */
package ch.privirix.threesixty.app.api.appointment.endpoints;

import ch.privirix.threesixty.app.api.appointment.json.JsonMedicalSkill;
import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.appointments.MedicalSkill;
import ch.privirix.threesixty.app.models.common.Language;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public class GetSpecialists extends ApiRequest<GetSpecialists.Service>
{
    public interface Callback extends ClientCallback<MedicalSkill, RequestError>
    {
    }

    public GetSpecialists(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        // request must be non-null because both of its fields are read before the call is created.
        Call<JsonMedicalSkill> call = service.call(request.language, getSourceSystem(request.profileId));

        process(call, new ApiCallback<JsonMedicalSkill>()
        {
            @Override
            public void onSuccess(JsonMedicalSkill json, Response<JsonMedicalSkill> response)
            {
                try
                {
                    callback.success(json.object());
                }
                catch (Exception e)
                {
                    callback.error(new RequestError(e));
                }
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
        @GET("v1/appointments-specialities")
        Call<JsonMedicalSkill> call(@Query("language") String language, @Header("X-Target-System") String targetSystem);
    }

    public static class Request
    {
        public final Long profileId;
        public final String language;

        public Request(Long profileId, Language language)
        {
            this.profileId = profileId;
            // The code is upper-cased here, unlike GetAppointmentSlots, which sends it unchanged;
            // for example a code "de" goes out as language=DE. A null Language leaves the field
            // null, and Retrofit then drops the parameter.
            this.language = language != null ? language.code().toUpperCase() : null;
        }
    }
}
