/*
 * Follows a treatment plan through its life: a care-provider search, a plan built from one
 * symptom-checker chat entry, the update counter as plan and providers are marked seen, and a
 * referral added both to the plan and as a separate period. It then sends feedback that moves a
 * period to the past, makes a one-time extension, and finally pushes the clock ahead until the
 * plan becomes past. Every request goes through ApiSession.call on one TreatmentsApi with the
 * freshly logged-in profile. Each step reads state left by the steps before it, so the order of
 * calls matters.
 */
package ch.privirix.threesixty.app.api.treatments;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.treatments.endpoints.AddCareProvider;
import ch.privirix.threesixty.app.api.treatments.endpoints.AddPeriod;
import ch.privirix.threesixty.app.api.treatments.endpoints.CareProvidersSeen;
import ch.privirix.threesixty.app.api.treatments.endpoints.CreateTreatmentPlan;
import ch.privirix.threesixty.app.api.treatments.endpoints.ExtendPlan;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetCurrentPeriods;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetCurrentPlans;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetPastPlans;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetTreatmentPlan;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetUpdateCount;
import ch.privirix.threesixty.app.api.treatments.endpoints.PatchPeriod;
import ch.privirix.threesixty.app.api.treatments.endpoints.PatchTreatmentPlan;
import ch.privirix.threesixty.app.api.treatments.endpoints.SearchCareProviders;
import ch.privirix.threesixty.app.api.treatments.endpoints.TreatmentPlanSeen;
import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.aida.ChatEntryBot;
import ch.privirix.threesixty.app.models.aida.ChatEntryUser;
import ch.privirix.threesixty.app.models.aida.ContextData;
import ch.privirix.threesixty.app.models.aida.ConverseAction;
import ch.privirix.threesixty.app.models.aida.EventType;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod;
import ch.privirix.threesixty.app.models.plans.TreatmentPeriodType;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.models.profiles.Profile;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static ch.privirix.threesixty.app.api.ApiSession.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Treatment plans and referrals through TreatmentsApi. */
@RunWith(RobolectricTestRunner.class)
public class TreatmentsApiTest {

    @BeforeClass
    public static void host() {
        // Runs once before the test, so all requests find the host running.
        AppHost.start();
    }

    @Test
    public void planFromTheSymptomCheckerWithReferrals() {
        Profile profile = ApiSession.login();
        TreatmentsApi api = new TreatmentsApi();
        // An empty query of the treatment-plan type; 9002, passed in the array, is absent from the
        // result, leaving 9001 and 9003 in that order.
        List<CareProvider> found = call(SearchCareProviders.Callback.class, c -> api.searchCareProviders(profile.getId(),
                new SearchCareProviders.Request("", SearchCareProviders.CareProviderType.TREATMENT_PLAN.name()), new String[]{"9002"}, c));
        assertEquals(List.of("9001", "9003"), found.stream().map(CareProvider::getId).collect(Collectors.toList()));

        // The metadata carries the recommendation code, which the plan below is expected to turn
        // into a family-doctor action.
        JsonObject metadata = new JsonObject();
        metadata.addProperty("recommendation", "GENERAL_PRACTITIONER_WHENEVER");
        // One chat turn: the user reported symptom S-COUGH and the bot answered with
        // RECOMMENDATION_DONE; the plan's subject is then expected to read Husten.
        ChatEntry entry = new ChatEntry(new ChatEntryUser(EventType.SYMPTOMS_ASKED, new ContextData(Map.of("symptoms", new String[]{"S-COUGH"})), null),
                new ChatEntryBot(new ConverseAction("s-1", 3, EventType.RECOMMENDATION_DONE, new Action[0], metadata)));
        // Provider 9001 from the search becomes the plan's first care provider, expected to be
        // both read-only and new.
        TreatmentPlan plan = call(CreateTreatmentPlan.Callback.class, c -> api.createTreatmentPlan(profile.getId(),
                new CreateTreatmentPlan.RequestAida(new ChatEntry[]{entry}, 9001L, false, 5), c));
        assertEquals("Husten", plan.getSubject());
        assertEquals("Vereinbaren Sie einen Termin bei Ihrer Hausärztin.", plan.recommendations().get(0).getActions());
        CareProvider familyDoctor = plan.careProviders().get(0);
        assertTrue(familyDoctor.readOnly());
        assertTrue(familyDoctor.newCareProvider());
        // A fresh plan counts as one update.
        assertEquals(1, (int) call(GetUpdateCount.Callback.class, api::getUpdateCount));

        // Two flags feed the count, the plan's and its providers'; both must be cleared before it
        // reaches zero.
        call(TreatmentPlanSeen.Callback.class, c -> api.planSeen(plan.getId(), c));
        assertEquals("the new care provider is still unseen", 1, (int) call(GetUpdateCount.Callback.class, api::getUpdateCount));
        call(CareProvidersSeen.Callback.class, c -> api.careProvidersSeen(plan.getId(), c));
        assertEquals(0, (int) call(GetUpdateCount.Callback.class, api::getUpdateCount));
        // Reading the plan again shows the provider's new flag cleared while readOnly stays set.
        TreatmentPlan seen = call(GetTreatmentPlan.Callback.class, c -> api.getTreatmentPlan(new GetTreatmentPlan.Request(profile.getId(), plan.getId()), c));
        assertFalse(seen.careProviders().get(0).newCareProvider());
        assertTrue(seen.careProviders().get(0).readOnly());

        // A REFERRAL to 9002 goes onto the plan, and a separate REFERRAL period with 9003 goes
        // onto the profile; together they make the two current periods.
        call(AddCareProvider.Callback.class, c -> api.addCareProvider(plan.getId(),
                new AddCareProvider.Request(AddCareProvider.Request.Type.REFERRAL, new String[]{"9002"}, null), c));
        call(AddPeriod.Callback.class, c -> api.addPeriod(profile.getId(), new AddPeriod.Request(AddCareProvider.Request.Type.REFERRAL, "9003", null), c));
        List<TreatmentPeriod> current = periods(api, GetCurrentPeriods.Request.current());
        assertEquals(2, current.size());
        // Only the plan's referral carries type PLAN and the plan's name; get() throws if no
        // period has doctor 9002.
        TreatmentPeriod physio = current.stream().filter(p -> "9002".equals(p.getDoctor().getId())).findFirst().get();
        assertEquals(TreatmentPeriodType.PLAN, physio.getTreatmentPeriodType());
        assertEquals("Husten", physio.planName());
        List<TreatmentPlan> plans = call(GetCurrentPlans.Callback.class, api::getCurrentPlans);
        // The plan now lists 9001 and then the added 9002; the separate 9003 period is not part of
        // it.
        assertEquals(List.of("9001", "9002"), plans.get(0).careProviders().stream().map(CareProvider::getId).collect(Collectors.toList()));

        // ATTENDED feedback closes the period: current periods drop from two to one, and this
        // period comes first among past ones.
        call(PatchPeriod.Callback.class, c -> api.patchPeriod(new PatchPeriod.Request(profile.getId(), String.valueOf(physio.getId()),
                new PatchPeriod.Answer(new PatchPeriod.Feedback("ATTENDED"))), c));
        assertEquals(1, periods(api, GetCurrentPeriods.Request.current()).size());
        assertEquals(physio.getId(), periods(api, GetCurrentPeriods.Request.past()).get(0).getId());
        // The plan itself receives the same ATTENDED feedback before it is extended.
        call(PatchTreatmentPlan.Callback.class, c -> api.patchTreatmentPlan(new PatchTreatmentPlan.Request(profile.getId(), String.valueOf(plan.getId()),
                new PatchTreatmentPlan.Answer(new PatchTreatmentPlan.Feedback("ATTENDED"))), c));

        // One extension adds 30 days to the end date and uses up the option, so a second request
        // gets CONFLICT.
        TreatmentPlan extended = call(ExtendPlan.Callback.class, c -> api.extendPlan(plan.getId(), c));
        assertEquals(plan.getTo().plusDays(30), extended.getTo());
        assertFalse(extended.isExtendable());
        assertEquals(RequestError.Type.CONFLICT, ApiSession.error(ExtendPlan.Callback.class, c -> api.extendPlan(plan.getId(), c)).getType());
        // 61 days in minutes, 61 × 24 × 60 = 87 840, enough for the extended plan to leave the
        // current list and head the past list.
        System.setProperty("standin.clockOffsetMinutes", String.valueOf(61 * 24 * 60));
        try {
            assertTrue(((List<?>) call(GetCurrentPlans.Callback.class, api::getCurrentPlans)).isEmpty());
            List<TreatmentPlan> past = call(GetPastPlans.Callback.class, api::getPastPlans);
            assertEquals(plan.getId(), past.get(0).getId());
        } finally {
            // Cleared in finally, so a failed assertion cannot leave the shifted clock for later
            // tests in the same run.
            System.clearProperty("standin.clockOffsetMinutes");
        }
    }

    private static List<TreatmentPeriod> periods(TreatmentsApi api, GetCurrentPeriods.Request request) {
        // Returns the current or the past periods, depending on whether the request came from
        // current() or past().
        return call(GetCurrentPeriods.Callback.class, c -> api.getCurrentPeriods(request, c));
    }
}
