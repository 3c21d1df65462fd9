/*
 * Posts a filled questionnaire for a profile and hands the server's QuestionnaireResponse straight
 * to the caller's Callback, or the RequestError on failure.
 */
package ch.privirix.threesixty.app.api.qms.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireBody;
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireResponse;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class PostQuestionnaire extends ApiRequest<PostQuestionnaire.Service>
{
    public PostQuestionnaire(Service service)
    {
        super(service);
    }

    public void execute(Long profileId, QuestionnaireBody questionnaireBody, Callback callback)
    {
        // profileId fills the path and, through getSourceSystem, selects the X-Target-System
        // header. The body is serialised by Retrofit's configured converter.
        Call<QuestionnaireResponse> call = service.call(profileId, questionnaireBody, getSourceSystem(profileId));

        process(call, new ApiCallback<QuestionnaireResponse>()
        {
            @Override
            public void onSuccess(QuestionnaireResponse response, Response<QuestionnaireResponse> r)
            {
                // Nothing is converted here, so unlike the GET endpoints there is no try/catch. An
                // exception thrown by callback.success is not turned into a RequestError.
                callback.success(response);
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
        @POST("v1/profiles/{id}/qms/questionnaire")
        Call<QuestionnaireResponse> call(@Path("id") Long id, @Body QuestionnaireBody questionnaireBody, @Header("X-Target-System") String sourceSystem);
    }

    public interface Callback extends ClientCallback<QuestionnaireResponse, RequestError>
    {
    }
}
