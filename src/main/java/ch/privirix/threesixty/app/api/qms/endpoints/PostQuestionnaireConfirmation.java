/*
 * Posts a questionnaire for a profile to the confirmation path and passes the returned
 * SummaryQmsView, or a RequestError, to the caller's Callback. QMSApi reaches it through
 * postQuestionnaireSummary.
 */
package ch.privirix.threesixty.app.api.qms.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireBody;
import ch.privirix.threesixty.app.models.qms.questionnaire.SummaryQmsView;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class PostQuestionnaireConfirmation extends ApiRequest<PostQuestionnaireConfirmation.Service>
{
    public PostQuestionnaireConfirmation(Service service)
    {
        super(service);
    }

    public void execute(Long profileId, QuestionnaireBody questionnaireBody, Callback callback)
    {
        // This request has the same shape as PostQuestionnaire: the same body type and the same
        // header rule, differing only in path and response type. The same QuestionnaireBody can
        // therefore be sent to both.
        Call<SummaryQmsView> call = service.call(profileId, questionnaireBody, getSourceSystem(profileId));

        process(call, new ApiCallback<SummaryQmsView>()
        {
            @Override
            public void onSuccess(SummaryQmsView response, Response<SummaryQmsView> r)
            {
                // The response is passed on without conversion or try/catch, so an exception in
                // callback.success is not turned into a RequestError.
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
        @POST("v1/profiles/{id}/qms/questionnaire-confirmation")
        Call<SummaryQmsView> call(@Path("id") Long id, @Body QuestionnaireBody questionnaireBody, @Header("X-Target-System") String sourceSystem);
    }

    public interface Callback extends ClientCallback<SummaryQmsView, RequestError>
    {
    }
}
