/*
 * Exposes the five questionnaire-service endpoints as one facade. The constructor builds a single
 * Retrofit adapter for the backend URL and creates each endpoint's Service interface from it. Each
 * public method forwards its arguments and callback to the matching endpoint's execute. Results
 * and errors reach the caller only through those callbacks, since the methods return nothing.
 */
package ch.privirix.threesixty.app.api.qms;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.qms.endpoints.GetDrugCategories;
import ch.privirix.threesixty.app.api.qms.endpoints.GetUseCaseDetail;
import ch.privirix.threesixty.app.api.qms.endpoints.GetUseCases;
import ch.privirix.threesixty.app.api.qms.endpoints.PostQuestionnaire;
import ch.privirix.threesixty.app.api.qms.endpoints.PostQuestionnaireConfirmation;
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireBody;

import retrofit2.Retrofit;

public class QMSApi extends ApiBase
{
    private final GetDrugCategories getDrugCategories;
    private final GetUseCases getUseCases;
    private final GetUseCaseDetail getUseCaseDetail;
    private final PostQuestionnaire postQuestionnaire;
    private final PostQuestionnaireConfirmation postQuestionnaireConfirmation;

    public QMSApi()
    {
        // All endpoint wrappers share this one adapter, so every request uses backendUrl() and
        // whatever ApiBase.adapter configures.
        Retrofit retrofit = adapter(backendUrl());
        getDrugCategories = new GetDrugCategories(retrofit.create(GetDrugCategories.Service.class));
        getUseCases = new GetUseCases(retrofit.create(GetUseCases.Service.class));
        getUseCaseDetail = new GetUseCaseDetail(retrofit.create(GetUseCaseDetail.Service.class));
        postQuestionnaire = new PostQuestionnaire(retrofit.create(PostQuestionnaire.Service.class));
        postQuestionnaireConfirmation = new PostQuestionnaireConfirmation(retrofit.create(PostQuestionnaireConfirmation.Service.class));
    }

    public void getDrugCategories(GetDrugCategories.Request request, GetDrugCategories.Callback callback)
    {
        getDrugCategories.execute(request, callback);
    }

    public void getUseCases(GetUseCases.Request request, GetUseCases.Callback callback)
    {
        getUseCases.execute(request, callback);
    }

    public void getUseCaseDetail(GetUseCaseDetail.Request request, GetUseCaseDetail.Callback callback)
    {
        getUseCaseDetail.execute(request, callback);
    }

    /**
     * profileId travels separately from the body and ends up both in the URL path and in the
     * target-system header.
     */
    public void postQuestionnaire(Long profileId, QuestionnaireBody body, PostQuestionnaire.Callback callback)
    {
        postQuestionnaire.execute(profileId, body, callback);
    }

    /**
     * This method goes through PostQuestionnaireConfirmation, which posts to the
     * questionnaire-confirmation path and answers with a SummaryQmsView.
     */
    public void postQuestionnaireSummary(Long profileId, QuestionnaireBody body, PostQuestionnaireConfirmation.Callback callback)
    {
        postQuestionnaireConfirmation.execute(profileId, body, callback);
    }
}
