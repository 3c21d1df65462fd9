/*
 * Creates a treatment plan for a profile by POSTing to v1/profiles/{profileId}/plans. The execute
 * overload picks one of two body shapes: the deprecated RequestAida or the current Request. Both
 * overloads add the X-Target-System header from getSourceSystem(profileId). Both convert the
 * returned JsonTreatmentPlan into a TreatmentPlan for the callback. There is no isFixed() branch,
 * so every call reaches the network.
 */
package ch.privirix.threesixty.app.api.treatments.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.treatments.json.JsonTreatmentPlan;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class CreateTreatmentPlan extends ApiRequest<CreateTreatmentPlan.Service>
{
    public CreateTreatmentPlan(Service service)
    {
        super(service);
    }

    /**
     * This overload differs from the other only in calling callAida with a RequestAida body.
     */
    public void execute(Long profileId, RequestAida request, Callback callback)
    {
        Call<JsonTreatmentPlan> call = service.callAida(profileId, request, getSourceSystem(profileId));

        process(call, new ApiCallback<JsonTreatmentPlan>()
        {
            @Override
            public void onSuccess(JsonTreatmentPlan jsonTreatmentPlan, Response<JsonTreatmentPlan> response)
            {
                // The conversion in object() is not inside a try block, so an exception from it
                // propagates out of onSuccess instead of reaching callback.error.
                callback.success(jsonTreatmentPlan.object());
            }

            @Override
            public void onError(RequestError requestError)
            {
                callback.error(requestError);
            }
        });
    }

    public void execute(Long profileId, Request request, Callback callback)
    {
        Call<JsonTreatmentPlan> call = service.call(profileId, request, getSourceSystem(profileId));

        process(call, new ApiCallback<JsonTreatmentPlan>()
        {
            @Override
            public void onSuccess(JsonTreatmentPlan jsonTreatmentPlan, Response<JsonTreatmentPlan> response)
            {
                callback.success(jsonTreatmentPlan.object());
            }

            @Override
            public void onError(RequestError requestError)
            {
                callback.error(requestError);
            }
        });
    }

    /**
     * Both methods post to the same path and header and differ only in the body type they
     * serialise.
     */
    public interface Service
    {
        @Deprecated
        @POST("v1/profiles/{profileId}/plans")
        Call<JsonTreatmentPlan> callAida(@Path("profileId") Long profileId, @Body RequestAida body, @Header("X-Target-System") String targetSystem);

        @POST("v1/profiles/{profileId}/plans")
        Call<JsonTreatmentPlan> call(@Path("profileId") Long profileId, @Body Request body, @Header("X-Target-System") String targetSystem);
    }

    @Deprecated
    public static class RequestAida
    {
        /**
         * The chat array is stored by reference, not copied.
         */
        public final ChatEntry[] aidaChat;
        public final Long doctorNetworkCareProviderId;
        public final Boolean skipped;
        public final Integer userRating;

        public RequestAida(ChatEntry[] aidaChat, Long doctorNetworkCareProviderId, Boolean skipped, Integer userRating)
        {
            this.aidaChat = aidaChat;
            this.doctorNetworkCareProviderId = doctorNetworkCareProviderId;
            this.skipped = skipped;
            this.userRating = userRating;
        }
    }

    public static class Request
    {
        public final Long doctorNetworkCareProviderId;
        /**
         * This is a String, so the questionnaire travels as a JSON string value inside the body
         * rather than as a nested object.
         */
        public final String rawQuestionnaireJson;
        public final String appSessionId;

        public Request(Long doctorNetworkCareProviderId, String rawQuestionnaireJson, String appSessionId)
        {
            this.doctorNetworkCareProviderId = doctorNetworkCareProviderId;
            this.rawQuestionnaireJson = rawQuestionnaireJson;
            this.appSessionId = appSessionId;
        }
    }

    public interface Callback extends ClientCallback<TreatmentPlan, RequestError> {}
}
