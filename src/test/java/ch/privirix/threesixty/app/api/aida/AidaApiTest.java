/*
 * Runs a symptom-checker conversation for a freshly created profile and checks that its transcript
 * is kept on the booked case. ApiSession.login creates the account and its profile with gender W.
 * InitialContext gives the opening context, and each converse call sends the whole context so far,
 * taking the session id and sequence from the previous step. Symptom search is checked for gender
 * filtering and for leaving out symptoms already chosen. An appointment is then booked, the chat
 * is attached to it through CaseConversation, and the chat is read back through CasesApi.
 */
package ch.privirix.threesixty.app.api.aida;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.api.aida.endpoints.CaseConversation;
import ch.privirix.threesixty.app.api.aida.endpoints.Converse;
import ch.privirix.threesixty.app.api.aida.endpoints.EventLogging;
import ch.privirix.threesixty.app.api.aida.endpoints.GetSymptoms;
import ch.privirix.threesixty.app.api.aida.endpoints.InitialContext;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment;
import ch.privirix.threesixty.app.api.cases.CasesApi;
import ch.privirix.threesixty.app.api.cases.endpoints.GetCase;
import ch.privirix.threesixty.app.api.cases.endpoints.GetCases;
import ch.privirix.threesixty.app.models.aida.ActionType;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.aida.ChatEntryBot;
import ch.privirix.threesixty.app.models.aida.ChatEntryUser;
import ch.privirix.threesixty.app.models.aida.ContextAction;
import ch.privirix.threesixty.app.models.aida.ContextData;
import ch.privirix.threesixty.app.models.aida.ConverseAction;
import ch.privirix.threesixty.app.models.aida.EventType;
import ch.privirix.threesixty.app.models.aida.RecommendationType;
import ch.privirix.threesixty.app.models.aida.Symptom;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.cases.Case;
import ch.privirix.threesixty.app.models.profiles.Profile;

import org.joda.time.LocalDate;
import org.joda.time.Years;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static ch.privirix.threesixty.app.api.ApiSession.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The symptom checker through AidaApi, and the conversation kept on a case (CasesApi). */
@RunWith(RobolectricTestRunner.class)
public class AidaApiTest {

    @BeforeClass
    public static void host() {
        // AppHost.start runs once for the class, before any call.
        AppHost.start();
    }

    @Test
    public void conversationToRecommendationKeptOnTheCase() {
        Profile profile = ApiSession.login();
        AidaApi api = new AidaApi();
        ContextAction[] initial = call(InitialContext.Callback.class, c -> api.startConversation(new InitialContext.Request(profile.getId()), c));
        // The expected age is the number of whole years from the profile's birth date to today,
        // compared as a string.
        String age = String.valueOf(Years.yearsBetween(profile.getBirthdate().toLocalDate(), LocalDate.now()).getYears());
        // One entry, which the app's chat transcript takes for the user-only first turn.
        assertEquals(1, initial.length);
        // Context data values are arrays; age and gender each arrive as a single-element array.
        assertArrayEquals(new Object[]{age}, initial[0].data().get("age"));
        assertArrayEquals(new Object[]{profile.getGender().aidaCode()}, initial[0].data().get("gender"));

        // A mutable copy is needed because each answer below is appended to the context sent on
        // the next turn.
        List<ContextAction> context = new ArrayList<>(Arrays.asList(initial));
        // The first turn sends no session id or sequence. Its reply opens the session whose id the
        // later requests reuse.
        ConverseAction step = converse(api, profile, null, context);
        assertEquals(EventType.SYMPTOMS_ASKED, step.eventType());
        assertEquals(ActionType.COMPLETER, step.actions()[0].type());
        String session = step.sessionId();

        Symptom headache = new Symptom("S-HEADACHE", "Kopfschmerzen");
        // Empty search text with the profile's gender asks for that gender's symptoms, with
        // headache passed as already chosen.
        GetSymptoms.Request female = new GetSymptoms.Request("", profile.getGender().aidaCode(), session, step.sequence(), profile.getId());
        List<Symptom> offered = call(GetSymptoms.Callback.class, c -> api.getSymptoms(female, List.of(headache), c));
        assertTrue("a symptom only women have is offered to a woman", offered.stream().anyMatch(s -> s.id().equals("S-PREGNANCY-BLEEDING")));
        assertTrue("symptoms chosen before are left out", offered.stream().noneMatch(s -> s.id().equals("S-HEADACHE")));
        // Searching "kopf" with no gender and sequence 1 must find exactly the headache symptom.
        List<Symptom> found = call(GetSymptoms.Callback.class, c -> api.getSymptoms(new GetSymptoms.Request("kopf", null, session, 1, profile.getId()), List.of(), c));
        assertEquals(List.of(headache), found);

        List<ChatEntry> chat = new ArrayList<>();
        // Three answers in order: the symptom, its onset and its duration. Each answer is added to
        // the context and, paired with the bot step it answers, to the chat, before the next
        // converse call.
        for (String[] answer : new String[][]{{"symptoms", "S-HEADACHE"}, {"headache_onset", "gradual"}, {"headache_days", "ge3"}}) {
            ContextData data = new ContextData(Map.of(answer[0], new String[]{answer[1]}));
            context.add(new ContextAction(step.eventType(), data, new com.google.gson.JsonObject[0]));
            chat.add(new ChatEntry(new ChatEntryUser(step.eventType(), data, null), new ChatEntryBot(step)));
            step = converse(api, profile, step, context);
            // After the symptom answer, the next question offers the onset keys sudden and
            // gradual, in that order.
            if (answer[0].equals("symptoms"))
                assertArrayEquals(new Object[]{"sudden", "gradual"}, Arrays.stream(step.actions()[0].answers()).map(a -> a.key()).toArray());
        }
        assertEquals(EventType.RECOMMENDATION_DONE, step.eventType());
        assertEquals("three days of headache call for the family doctor", RecommendationType.GENERAL_PRACTITIONER_WHENEVER, step.recommendationType());
        // Rates the conversation with 4 for this session; only success is checked.
        call(EventLogging.Callback.class, c -> api.eventLogging(new EventLogging.Request(EventLogging.LoggingType.CONVERSATION_RATING,
                session, null, null, null, 4, null, null), c));

        // The appointment is booked without a slot and with the reason text "Kopfweh". Its id ties
        // the conversation to the case.
        AppointmentInfo booked = call(CreateAppointment.Callback.class, c -> new AppointmentApi().createAppointment(new CreateAppointment.Request(null,
                new CreateAppointment.ReasonForEncounterRequest(profile.getId(), false, null, new String[0], new ChatEntry[0], null, "Kopfweh"),
                null, false, false, false, false, null, null, true, null, null, null, null), c));
        // Attaches the three-entry chat to the booking, together with the rating 4.
        call(CaseConversation.Callback.class, c -> api.caseConversation(new CaseConversation.Request(booked.id(),
                new CaseConversation.ReasonForEncounterRequest(profile.getId(), false, chat.toArray(new ChatEntry[0]), 4)), c));
        // The profile has exactly one case, the one the booking made.
        List<Case> cases = call(GetCases.Callback.class, c -> new CasesApi().getCases(new GetCases.Request(profile.getId()), c));
        assertEquals(1, cases.size());
        Case kept = call(GetCase.Callback.class, c -> new CasesApi().getCase(new GetCase.Request(cases.get(0).caseId(), profile.getId()), c));
        assertEquals(booked.id(), kept.appointments().get(0).getId());
        // All three turns are kept in order, and the third turn's user data holds the duration
        // answer ge3.
        assertEquals(3, kept.reason().chat().size());
        assertArrayEquals(new Object[]{"ge3"}, kept.reason().chat().get(2).user().getData().get("headache_days"));
    }

    private static ConverseAction converse(AidaApi api, Profile profile, ConverseAction last, List<ContextAction> context) {
        // On the first turn (last is null), session id and sequence are null. On later turns both
        // are taken from last, and the full context gathered so far is always sent.
        return call(Converse.Callback.class, c -> api.converse(profile, new Converse.Request(last == null ? null : last.sessionId(),
                last == null ? null : last.sequence(), context.toArray(new ContextAction[0])), c));
    }
}
