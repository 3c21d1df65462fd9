/*
 * Drives the drug-order questionnaire end to end against the host started once per class. It lists
 * drug categories, takes the single use case of the respiratory category, and answers each
 * question the server returns until none is left. It then confirms the summary and turns the
 * summary's raw questionnaire into a treatment plan. A second test starts the skin questionnaire,
 * accepts its disclaimer and checks the options of the next question. Each test logs in afresh
 * through ApiSession, and every request goes through ApiSession.call, which takes the callback
 * type and a lambda that issues the request with that callback.
 */
package ch.privirix.threesixty.app.api.qms;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.api.qms.endpoints.GetDrugCategories;
import ch.privirix.threesixty.app.api.qms.endpoints.GetUseCaseDetail;
import ch.privirix.threesixty.app.api.qms.endpoints.GetUseCases;
import ch.privirix.threesixty.app.api.qms.endpoints.PostQuestionnaire;
import ch.privirix.threesixty.app.api.qms.endpoints.PostQuestionnaireConfirmation;
import ch.privirix.threesixty.app.api.treatments.TreatmentsApi;
import ch.privirix.threesixty.app.api.treatments.endpoints.CreateTreatmentPlan;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.qms.DrugCategory;
import ch.privirix.threesixty.app.models.qms.QMSType;
import ch.privirix.threesixty.app.models.qms.UseCases;
import ch.privirix.threesixty.app.models.qms.questionnaire.MultiChoice;
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireAnswer;
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireBody;
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireQuestion;
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireQuestionType;
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireResponse;
import ch.privirix.threesixty.app.models.qms.questionnaire.SummaryQmsView;
import ch.privirix.threesixty.app.models.services.PrivirixService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import static ch.privirix.threesixty.app.api.ApiSession.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The prescription questionnaire through QMSApi: categories, use cases, questions, confirmation, then the plan it leads to. */
@RunWith(RobolectricTestRunner.class)
public class QMSApiTest {

    /**
     * The language of every catalogue request; the German category and use-case names asserted
     * below come back in it.
     */
    private static final Language GERMAN = new Language("de", "Deutsch");

    @BeforeClass
    public static void host() {
        // Runs once before any test in the class, so all requests find the host running.
        AppHost.start();
    }

    @Test
    public void drugOrderQuestionnaireToRecommendation() {
        Profile profile = ApiSession.login();
        QMSApi api = new QMSApi();
        // The type travels as its enum name string, the same value in every catalogue request
        // below.
        String drugOrder = QMSType.DRUG_ORDER.name();
        List<DrugCategory> categories = call(GetDrugCategories.Callback.class, c -> api.getDrugCategories(
                new GetDrugCategories.Request(profile.getId(), GERMAN, null, drugOrder), c));
        // Exactly two categories are expected, in this order; the first id, C-RESP, scopes every
        // later request.
        assertEquals(List.of("C-RESP", "C-CONTRA"), categories.stream().map(DrugCategory::id).collect(Collectors.toList()));
        assertEquals("Atemwege", categories.get(0).name());
        List<UseCases> useCases = call(GetUseCases.Callback.class, c -> api.getUseCases(
                GetUseCases.Request.getFullRequest(profile.getId(), GERMAN, drugOrder, "C-RESP"), c));
        // Only one use case is expected, so index 0 is the one whose detail is fetched next.
        assertEquals(1, useCases.size());
        UseCases asthma = call(GetUseCaseDetail.Callback.class, c -> api.getUseCaseDetail(
                new GetUseCaseDetail.Request(profile.getId(), GERMAN, null, drugOrder, "C-RESP", useCases.get(0).getId()), c));
        assertEquals("Asthma-Spray", asthma.getName());
        assertEquals(29.0, asthma.getPrice(), 0.001);
        // Not a favourite yet; after the confirmation the same use case is expected to head the
        // favourites list.
        assertFalse(asthma.getFavorite());

        // The session string ties every questionnaire post and the later plan creation to this
        // run.
        String session = "session-" + profile.getId();
        // newRequest starts the questionnaire from the use case, category and session; the
        // response carries the first question.
        QuestionnaireResponse response = call(PostQuestionnaire.Callback.class, c -> api.postQuestionnaire(profile.getId(),
                QuestionnaireBody.Companion.newRequest(asthma.getId(), "C-RESP", session), c));
        QuestionnaireQuestion sideEffects = null;
        // One question per round trip: the answer is appended to those already in the response,
        // the whole response is posted again, and the reply becomes the new state, until no
        // question remains or the reply is null.
        while (response.getQuestion() != null) {
            QuestionnaireQuestion q = response.getQuestion();
            // Text questions get a fixed free text; every other type gets the value the question
            // itself offers as yes.
            Object answer = q.getType() == QuestionnaireQuestionType.TEXT ? "Keine" : q.getYes();
            // q2 is kept because its prompt is expected to come back as the reasoning in the
            // summary.
            if (q.getId().equals("q2"))
                sideEffects = q;
            // append copies, so the response's answer list is replaced rather than changed in
            // place.
            response.setAnswers(append(response.getAnswers(), QuestionnaireAnswer.Companion.withAnswer(answer, q.getType())));
            QuestionnaireBody body = QuestionnaireBody.Companion.fromQuestionnaire(response, asthma.getId(), "C-RESP", session, PrivirixService.REQUEST_PRESCRIPTION);
            QuestionnaireResponse next = call(PostQuestionnaire.Callback.class, c -> api.postQuestionnaire(profile.getId(), body, c));
            // On a null reply, response keeps the last state, which still holds the full answer
            // list checked below.
            if (next == null)
                break;
            response = next;
        }
        // Three answers at 100 percent progress mean the loop ran for exactly three questions.
        assertEquals(3, response.getAnswers().size());
        assertEquals(100, response.getProgressPer100());
        // The final state is wrapped the same way as inside the loop, now for the confirmation
        // endpoint instead of the next question.
        QuestionnaireBody done = QuestionnaireBody.Companion.fromQuestionnaire(response, asthma.getId(), "C-RESP", session, PrivirixService.REQUEST_PRESCRIPTION);
        SummaryQmsView summary = call(PostQuestionnaireConfirmation.Callback.class, c -> api.postQuestionnaireSummary(profile.getId(), done, c));
        assertTrue("side effects call for the family doctor", summary.isGP());
        // The reasoning must equal q2's prompt, so q2 has to have been seen; if it was not,
        // sideEffects is null and this line throws.
        assertEquals(sideEffects.getPrompt(), summary.getTmc().getAiReasoning());
        assertFalse(summary.isMediaRequested());

        // The final true asks for favourites; the confirmed use case is expected first.
        List<UseCases> favourites = call(GetUseCases.Callback.class, c -> api.getUseCases(
                new GetUseCases.Request(profile.getId(), GERMAN, null, drugOrder, "C-RESP", true), c));
        assertEquals(asthma.getId(), favourites.get(0).getId());
        // The raw questionnaire JSON from the summary, with the same session, becomes a plan whose
        // first action sends the patient to the family doctor, in line with isGP above.
        TreatmentPlan plan = call(CreateTreatmentPlan.Callback.class, c -> new TreatmentsApi().createTreatmentPlan(profile.getId(),
                new CreateTreatmentPlan.Request(null, summary.getRawQuestionnaireJson(), session), c));
        assertEquals("Vereinbaren Sie einen Termin bei Ihrer Hausärztin.", plan.recommendations().get(0).getActions());
    }

    @Test
    public void skinCheckOffersItsOptions() {
        // The skin check opens with a disclaimer whose consent value is echoed back as the only
        // answer before the first real question arrives.
        Profile profile = ApiSession.login();
        QuestionnaireResponse consent = call(PostQuestionnaire.Callback.class, c -> new QMSApi().postQuestionnaire(profile.getId(),
                QuestionnaireBody.Companion.newRequestDerma("C-SKIN", "derma-" + profile.getId()), c));
        assertEquals(QuestionnaireQuestionType.DISCLAIMER, consent.getQuestion().getType());
        consent.setAnswers(List.of(QuestionnaireAnswer.Companion.withAnswer(consent.getQuestion().getConsent(), QuestionnaireQuestionType.DISCLAIMER)));
        // No use case id here, and the service is the dermatology check rather than the
        // prescription request used above.
        QuestionnaireResponse first = call(PostQuestionnaire.Callback.class, c -> new QMSApi().postQuestionnaire(profile.getId(),
                QuestionnaireBody.Companion.fromQuestionnaire(consent, null, "C-SKIN", "derma-" + profile.getId(), PrivirixService.DERMATOLOGY_CHECK), c));
        QuestionnaireQuestion where = first.getQuestion();
        assertEquals(QuestionnaireQuestionType.DETAILED_MULTI_CHOICE, where.getType());
        // mapToMultiChoice(true) turns each option into a MultiChoice; ids are expected in server
        // order, and the detail flag is checked on the first and last.
        List<MultiChoice> choices = where.getOptions().stream().map(o -> o.mapToMultiChoice(true)).collect(Collectors.toList());
        assertEquals(List.of("face", "arm", "other"), choices.stream().map(MultiChoice::getId).collect(Collectors.toList()));
        assertTrue(choices.get(0).getNoDetail());
        assertFalse("only the free option asks for details", choices.get(2).getNoDetail());
    }

    /**
     * Returns a new ArrayList holding list then item, so an unmodifiable input, such as one from
     * List.of, can still be extended.
     */
    private static <T> List<T> append(List<T> list, T item) {
        List<T> all = new java.util.ArrayList<>(list);
        all.add(item);
        return all;
    }
}
