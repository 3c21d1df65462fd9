/*
 * Sends a profile's changed medical info to the server as a PATCH and reports only success or
 * failure. Unlike the read request, it has no fixed-mode branch. The target system is taken from
 * the Request, which resolves it through the shared profiles manager when constructed. The
 * MedicalInfo model is converted to its JSON form as the call is built, and success is signalled
 * with no value because the response body is ignored.
 */
package ch.privirix.threesixty.app.api.medicals.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.medicals.json.JsonMedicalInfo;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.models.profiles.Profile;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.Path;

public class PatchMedicalInfo  extends ApiRequest<PatchMedicalInfo.Service>
{
    public PatchMedicalInfo(Service service)
    {
        super(service);
    }

    public void execute(Request request, final Callback callback)
    {
        // toJsonMedicalInfo runs before any request exists, so a null medicalInfo throws here
        // rather than being reported through the callback.
        Call<Void> call = service.call(request.profileId, request.medicalInfo.toJsonMedicalInfo(), request.sourceSystem);

        process(call, new ApiCallback<Void>()
        {
            @Override
            public void onSuccess(Void data, Response<Void> response)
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

    public interface Service
    {
        @PATCH("v1/medical-info/{profileId}")
        Call<Void> call(@Path("profileId") Long profileId, @Body JsonMedicalInfo medicalInfo, @Header("X-Target-System") String targetSystem);
    }

    public static class Request
    {
        public final Long profileId;
        public final MedicalInfo medicalInfo;
        public final String sourceSystem;

        public Request(Long profileId, MedicalInfo medicalInfo)
        {
            this.profileId = profileId;
            this.medicalInfo = medicalInfo;
            // Resolved once, at construction; the stored string stays as it was even if the
            // profile's source system later changes.
            this.sourceSystem = getSourceSystem(profileId);
        }

        private String getSourceSystem(Long profileId)
        {
            Profile profile = Privirix.profilesManager.getProfileById(profileId);

            // An unknown profile id yields a null source system rather than an exception.
            return (profile != null) ? profile.sourceSystem() : null;
        }
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {
    }
}
