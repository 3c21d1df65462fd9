package ch.privirix.threesixty.app.activities.services;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.datepicker.MaterialDatePicker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.net.ProxySelector;


import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.services.common.categories.RequestServiceCategoriesActivity;
import ch.privirix.threesixty.app.activities.services.common.confirm.RequestServiceConfirmActivity;
import ch.privirix.threesixty.app.activities.services.common.consent.ConsentServiceActivity;
import ch.privirix.threesixty.app.activities.services.common.emergencycall.ServiceEmergencyCallActivity;
import ch.privirix.threesixty.app.activities.services.common.info.RequestServiceInfoActivity;
import ch.privirix.threesixty.app.activities.services.common.questionnarie.QuestionnaireActivity;
import ch.privirix.threesixty.app.activities.services.common.questionnarie.datetimeinput.DateTimeInputActivity;
import ch.privirix.threesixty.app.activities.services.common.questionnarie.freetext.FreeTextInputActivity;
import ch.privirix.threesixty.app.activities.services.common.questionnarie.multichoice.MultiChoiceActivity;
import ch.privirix.threesixty.app.activities.services.common.success.RequestServiceSuccessActivity;
import ch.privirix.threesixty.app.models.profiles.CostCheck;
import ch.privirix.threesixty.app.models.profiles.CostViewType;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers;
import ch.privirix.threesixty.app.models.services.PrivirixService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The skin check from the services tab: info, consent, the questions (multiple choice, free
 * text, a date that must be given), the pharmacy, the confirmation; the stand-in keeps the request
 * with its answers and pharmacy. Then a heavy bleeding answer stops the questionnaire at the
 * emergency call.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinCheckTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @Test
    public void skinCheckRequestedThenStoppedByAnEmergency() throws Exception {
        MainActivity home = Journey.addMainProfileSwiss(Journey.signUpSwiss(Journey.newEmail()), Journey.Insured.ANNA);

        QuestionnaireActivity questions = questionsUpToBleeding(home);
        ServiceSteps.tapText(questions, "No");
        RequestServiceSuccessActivity sent = ServiceSteps.pharmacyAndConfirm(questions, "Bahnhof", "Bahnhof Apotheke");
        assertTrue(ServiceSteps.texts(sent).contains(sent.getString(R.string.dermaCheck_confirmation_title)));

        JSONArray requests = ServiceSteps.confirmedRequests();
        assertEquals(1, requests.length());
        JSONObject request = requests.getJSONObject(0);
        assertEquals("DERMATOLOGY", request.getString("serviceType"));
        assertEquals("9101", request.getString("pharmacyId"));
        String answers = request.getJSONArray("answers").toString();
        assertTrue(answers, answers.contains("face") && answers.contains("A red spot on the cheek") && answers.contains("\"No\""));

        // Heavy bleeding: the emergency question comes, its answer calls for the emergency number and nothing more is asked.
        questions = questionsUpToBleeding(home);
        ServiceSteps.tapText(questions, "Yes");
        ServiceSteps.tapText(questions, "Call the emergency number");
        ServiceEmergencyCallActivity emergency = Journey.next(questions, ServiceEmergencyCallActivity.class);
        // The person allows phone calls, and the call screen names the emergency.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Journey.tap(emergency, R.id.button_allow);
        assertTrue(ServiceSteps.texts(emergency), ServiceSteps.texts(emergency).contains(emergency.getString(R.string.telemedicine_emergency_title)));
        String conversation = ServiceSteps.texts(questions);
        assertFalse("no question after the emergency: " + conversation, conversation.contains("Yes | No"));
    }

    /** From home: the skin check, its info and consent, then the answers up to the bleeding question. */
    private static QuestionnaireActivity questionsUpToBleeding(MainActivity home) {
        RequestServiceCategoriesActivity category = (RequestServiceCategoriesActivity) ServiceSteps.service(home, R.string.services_dermaCheck_card_title, Journey.Insured.ANNA.name);
        Journey.tap(ServiceSteps.row(category, R.id.rvCategories, 0));
        RequestServiceInfoActivity info = Journey.next(category, RequestServiceInfoActivity.class);
        Journey.tap(info, R.id.btnRequest);
        ConsentServiceActivity consent = Journey.next(info, ConsentServiceActivity.class);
        AppHost.idleUntil(() -> ((CheckBox) consent.findViewById(R.id.cbConfirm)).getText().length() > 0, 20_000);
        ((CheckBox) consent.findViewById(R.id.cbConfirm)).setChecked(true);
        Journey.tap(consent, R.id.button_start);
        QuestionnaireActivity questions = Journey.next(consent, QuestionnaireActivity.class);

        Intent[] started = new Intent[1];
        ServiceSteps.tapText(questions, questions.getString(R.string.appointmentDetail_addSymptom));
        MultiChoiceActivity where = (MultiChoiceActivity) ServiceSteps.open(questions, started);
        ServiceSteps.tapText(where, "Face");
        Journey.tap(where, R.id.save_button);
        ServiceSteps.answer(questions, started[0], where);
        ServiceSteps.tapText(questions, questions.getString(R.string.button_continue));

        ServiceSteps.tapText(questions, questions.getString(R.string.button_addDescription));
        FreeTextInputActivity change = (FreeTextInputActivity) ServiceSteps.open(questions, started);
        ((EditText) change.findViewById(R.id.inputText)).setText("A red spot on the cheek");
        Journey.tap(change, R.id.save_button);
        ServiceSteps.answer(questions, started[0], change);

        ServiceSteps.tapText(questions, questions.getString(R.string.button_addDate));
        DateTimeInputActivity since = (DateTimeInputActivity) ServiceSteps.open(questions, started);
        // The date is required: without one the answer is not taken.
        Journey.tap(since, R.id.save_button);
        assertFalse(since.isFinishing());
        assertEquals("the date's label turns to the error colour", since.getColor(R.color.color_critical),
                ((TextView) since.findViewById(R.id.tvHintLayout)).getCurrentTextColor());
        Journey.tap(since, R.id.cardSelectDateTime);
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) since.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MaterialDatePicker).findFirst().get();
        AppHost.idleUntil(() -> picker.getDialog() != null, 20_000);
        Journey.tap(picker.requireDialog().findViewById(com.google.android.material.R.id.confirm_button));
        Journey.tap(since, R.id.save_button);
        ServiceSteps.answer(questions, started[0], since);
        return questions;
    }

    /** Where a profile's skin check and prescription cost types differ, the summary's price follows the service asked for. */
    @Test
    public void summaryPriceFollowsTheServicesCostType() {
        Profile profile = new Profile();
        profile.setHexColorCode("#336699");
        profile.setHasCoverage(true);
        profile.setCost(new CostCheck(CostViewType.TARMED, null, CostViewType.FLATRATE));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dermaCheck_info_cost_tarmed), summaryPrice(profile, PrivirixService.DERMATOLOGY_CHECK));
        profile.setCost(new CostCheck(CostViewType.FLATRATE, null, CostViewType.TARMED));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.prescription_async_review_cost_tarmed), summaryPrice(profile, PrivirixService.REQUEST_PRESCRIPTION));
    }

    /** Offline, the summary's insurance lookup fails; OK on the no-internet dialog, back online, looks it up again. */
    @Test
    @Config(instrumentedPackages = "sandbox.insuranceLookup")
    public void okAfterAFailedInsuranceLookupLooksItUpAgain() {
        Journey.signUpSwiss(Journey.newEmail());
        Profile profile = new Profile();
        profile.setHexColorCode("#336699");
        profile.setHasCoverage(true);
        profile.setInsuranceCompany("PRX");
        profile.setCost(new CostCheck(CostViewType.FLATRATE, null, CostViewType.FLATRATE));
        ServiceDataTransfers data = new ServiceDataTransfers();
        data.getBookingData().setService(PrivirixService.DERMATOLOGY_CHECK);
        data.getBookingData().setProfileSelected(profile);
        ProxySelector network = ProxySelector.getDefault();
        // No network: no host can be found.
        ProxySelector.setDefault(ProxySelector.of(InetSocketAddress.createUnresolved("no-network.invalid", 80)));
        Activity summary;
        View dialog;
        try {
            summary = AppHost.open(RequestServiceConfirmActivity.Companion.summaryServiceIntent(RuntimeEnvironment.getApplication(), data));
            dialog = ServiceSteps.dialog((FragmentActivity) summary);
        } finally {
            ProxySelector.setDefault(network);
        }
        Journey.tap(dialog.findViewById(R.id.ok_button_generic));
        AppHost.idleUntil(() -> ServiceSteps.texts(summary).contains("Privirix Versicherung"), 20_000);
    }

    private static String summaryPrice(Profile profile, PrivirixService service) {
        ServiceDataTransfers data = new ServiceDataTransfers();
        data.getBookingData().setService(service);
        data.getBookingData().setProfileSelected(profile);
        Activity summary = AppHost.open(RequestServiceConfirmActivity.Companion.summaryServiceIntent(RuntimeEnvironment.getApplication(), data));
        return ((TextView) summary.findViewById(R.id.profile_price_summary_card).findViewById(R.id.tvPrice)).getText().toString();
    }
}
