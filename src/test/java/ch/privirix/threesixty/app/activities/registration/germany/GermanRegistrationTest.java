package ch.privirix.threesixty.app.activities.registration.germany;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.gallaza.gallazaSdk.SdkFlow;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.account.verification.VerificationCtaActivity;
import ch.privirix.threesixty.app.activities.account.verification.VerificationSummaryActivity;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.other.InsuranceTypeSelectionActivity;
import ch.privirix.threesixty.app.activities.profile.ProfileInformationDetailActivity;
import ch.privirix.threesixty.app.activities.profile.ProfileJourney;
import ch.privirix.threesixty.app.activities.profile.RegistrationNewProfileActivity;
import ch.privirix.threesixty.app.activities.profile.ScanActivity;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment;
import ch.privirix.threesixty.app.activities.profile.ProfileJourney;
import ch.privirix.threesixty.app.activities.services.prescriptions.HomeDeliveryDetailsActivity;
import ch.privirix.threesixty.app.activities.services.prescriptions.PharmaciesMapActivity;
import ch.privirix.threesixty.app.activities.services.prescriptions.SearchPlaceActivity;
import ch.privirix.threesixty.app.api.prescriptions.PrescriptionsApi;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.GetPrescriptions;
import ch.privirix.threesixty.app.models.prescriptions.PharmacyDelivery;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.accounts.VerificationStatus;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.widgets.CustomEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The German registration from the profile tab: personal data (names required), address and
 * phone, then the identity check through the identity SDK to the verification summary; verified,
 * the insurance, and the registration's completion, after which home and the Services tab offer the
 * insurance's services; a prescription from the documents tab delivered home; then a
 * child's statutory card scanned into its insurance step.
 */
@RunWith(RobolectricTestRunner.class)
public class GermanRegistrationTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @After
    public void end() {
        SdkFlow.end();
    }

    private static View page(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    private static Account account() {
        return ApiSession.call(GetAccount.Callback.class, c -> new AccountApi().getAccount(c));
    }

    /** The delivery of the account's prescription, as the stand-in holds it. */
    private static PharmacyDelivery delivery() {
        List<Prescription> prescriptions = ApiSession.call(GetPrescriptions.Callback.class, c -> new PrescriptionsApi().getPrescriptions(c));
        return prescriptions.get(0).getPharmacyDelivery();
    }

    @Test
    public void registrationStepsIdentityCheckAndCompletion() throws Exception {
        MainActivity home = Journey.signInGerman(Journey.newEmail());
        // The tab offers the registration once the identity service's availability is known
        // (ProfileView.notIdentifiedMode), which home's data load asks for: the person comes back
        // to the tab until it does.
        AppHost.idleUntil(Privirix::isGallazaServiceAvailable, 60_000);
        View create = null;
        for (int visit = 0; visit < 6 && (create == null || !create.isShown()); visit++) {
            Journey.openTab(home, R.id.section_home);
            View shown = Journey.openTab(home, R.id.section_profile).findViewById(R.id.createProfile);
            long end = System.currentTimeMillis() + 5_000;
            AppHost.idleUntil(() -> shown.isShown() || System.currentTimeMillis() > end, 10_000);
            create = shown;
        }
        Journey.tap(create);
        VerificationCtaActivity cta = Journey.next(home, VerificationCtaActivity.class);
        Journey.tap(cta, R.id.button_continue);

        // Personal data: Continue waits for both names and the gender.
        ProfileInformationInputActivity input = Journey.next(cta, ProfileInformationInputActivity.class);
        Journey.reads(page(input), "Personal data", "Please enter your name as it is written on your ID document.", "Gender", "Female", "Male", "Other");
        ((CustomEditText) input.findViewById(R.id.input_firstName)).setText("Max");
        Journey.tap(input, "Male");
        assertFalse("no last name yet", input.findViewById(R.id.button_continue).isEnabled());
        ((CustomEditText) input.findViewById(R.id.input_lastName)).setText("Mustermann");
        Journey.tap(input, R.id.button_continue);

        // Address, then the phone number, which the account keeps.
        Journey.reads(page(input), "Where do you live?");
        ((CustomEditText) input.findViewById(R.id.input_street)).setText("Hauptstrasse 1");
        ((CustomEditText) input.findViewById(R.id.input_zipCode)).setText("10115");
        ((CustomEditText) input.findViewById(R.id.input_city)).setText("Berlin");
        Journey.tap(input, R.id.button_continue);
        Journey.reads(page(input), "Please add a phone number so that doctors can reach you.");
        ((CustomEditText) input.findViewById(R.id.input_phone_number)).setText("15112345678");
        Journey.tap(input, R.id.button_continue);

        // The identity check: after the consent, the identity SDK starts with the account's token.
        RegistrationIntroductionActivity check = Journey.next(input, RegistrationIntroductionActivity.class);
        assertEquals("15112345678", account().phoneNumber());
        Journey.reads(page(check), "Identity check", "Confirm your identity", "Please have your ID card and insurance card ready. Guidelines", "Continue");
        Journey.tap(check, R.id.button_continue);
        DialogFragment consent = Journey.dialog(check, "RegistrationConsentConfirmDialogFragment", DialogFragment.class);
        Journey.tap(consent.requireDialog().findViewById(R.id.btnAgree));

        // The identity SDK, used as a person does: the ID card and the face before the cameras; the
        // identity service approves and its reviewer confirms.
        SdkFlow flow = SdkFlow.of(check);
        flow.country("Germany");
        flow.document();
        flow.capture("ManualApprovedFragment");
        flow.waitFor("ManualApprovedFragment").requireView()
                .findViewById(com.gallazaSdk.R.id.gallaza_button_manual_reviewing_status_approved_continue).performClick();
        Intent next = flow.finish();
        SdkFlow.end();
        VerificationSummaryActivity summary = (VerificationSummaryActivity) AppHost.open(next);
        Journey.reads(page(summary), "Thank you for checking your identity", "Continue");
        assertEquals(VerificationStatus.VERIFIED, Privirix.account().verificationStatus());
        Journey.tap(summary, R.id.button_continue);
        AppHost.idleUntil(summary::isFinishing, 20_000);

        // Verified: the profile tab leads on to the insurance; a statutory one creates the main
        // profile from the verified identity, and the registration is complete.
        Journey.openTab(home, R.id.section_home);
        View profileTab = Journey.openTab(home, R.id.section_profile);
        Journey.reads(profileTab, "Verified", "View details");
        Journey.tap(profileTab.findViewById(R.id.createProfile));
        VerificationCtaActivity verified = Journey.next(home, VerificationCtaActivity.class);
        Journey.reads(page(verified), "You are verified", "Your identity has been confirmed. You can now use all services.", "Continue");
        Journey.tap(verified, R.id.button_continue);
        InsuranceTypeSelectionActivity insurance = Journey.next(verified, InsuranceTypeSelectionActivity.class);
        Journey.reads(page(insurance), "Your health insurance", "Choose the kind of health insurance you have.", "Statutory health insurance", "Private health insurance");
        Journey.tap(insurance, "Statutory health insurance");
        Journey.tap(insurance, R.id.button_continue);
        RegistrationCompletedActivity completed = Journey.next(insurance, RegistrationCompletedActivity.class);
        Journey.reads(page(completed), "Profile created", "Your profile has been created.", "Continue");
        Journey.tap(completed, R.id.button_done);
        AppHost.idleUntil(completed::isFinishing, 20_000);
        // The account is identified by its main profile (Max Mustermann's badge) and its medical
        // information; home and the Services tab offer the services his insurance grants.
        Journey.reads(Journey.openTab(home, R.id.section_profile), "MM", "Medical information");
        assertTrue(Privirix.isIdentified());
        // The profile detail shows the address the registration took, one part a line.
        Journey.openTab(home, R.id.section_more);
        Journey.tap(home, R.id.button_profiles);
        ProfileInformationDetailActivity detail = Journey.next(home, ProfileInformationDetailActivity.class);
        Journey.reads(page(detail), "Hauptstrasse 1\nBerlin\n10115\nGermany");
        detail.finish();
        Journey.reads(Journey.openTab(home, R.id.section_home), "Max Mustermann", "Services", "Talk to a doctor");
        Journey.reads(Journey.openTab(home, R.id.section_services), "Services", "Talk to a doctor", "Emergency call");

        // From the documents tab: an appointment booked with a prescription gives one (as the
        // backend does); its pick-up choice opens the pharmacies map for it.
        long profileId = Privirix.profilesManager.getProfiles().main().getId();
        ApiSession.call(CreateAppointment.Callback.class, c -> new AppointmentApi().createAppointment(new CreateAppointment.Request(null,
                new CreateAppointment.ReasonForEncounterRequest(profileId, false, null, new String[0], new ChatEntry[0], null, "Repeat prescription"),
                null, false, false, false, true, null, null, true, null, null, null, null), c));
        Journey.openTab(home, R.id.section_plans);
        Journey.tap(((TabLayout) home.findViewById(R.id.treatment_tabs)).getTabAt(1).view);
        View documents = Journey.currentPage(home.findViewById(R.id.treatment_pager));
        Journey.reads(documents, "Prescription", "Choose a pharmacy for your prescription.", "Select pharmacy");
        Journey.tap(home, "Select pharmacy");
        Intent map = AppHost.nextScreen(home, 20_000);
        assertEquals(PharmaciesMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(profileId, ((Prescription) map.getSerializableExtra("prescription")).getProfile().id());

        // A pharmacy that delivers, found by its place, brings it to the address the registration
        // took; the documents tab orders the delivery.
        PharmaciesMapActivity pharmacies = (PharmaciesMapActivity) AppHost.open(map);
        Journey.tap(pharmacies, R.id.button_search);
        SearchPlaceActivity place = Journey.next(pharmacies, SearchPlaceActivity.class);
        ((EditText) place.findViewById(R.id.query)).setText("Zür");
        ListView places = place.findViewById(R.id.list);
        AppHost.idleUntil(() -> places.getAdapter().getCount() > 0, 20_000);
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        ProfileJourney.result(pharmacies, place);
        ViewPager cards = pharmacies.findViewById(R.id.pager);
        AppHost.idleUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0, 20_000);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 600);
        Journey.tap(((View) Journey.text(pharmacies, "Bahnhof Apotheke").getParent()).findViewById(R.id.button_add));
        Journey.tap(ProfileJourney.dialog(pharmacies, "Home delivery").findViewById(R.id.delivery_home_delivery_button));
        HomeDeliveryDetailsActivity delivery = Journey.next(pharmacies, HomeDeliveryDetailsActivity.class);
        Journey.reads(page(delivery), "Hauptstrasse 1", "10115", "Berlin");
        Journey.tap(delivery, R.id.button_send_delivery_address);
        ProfileJourney.result(pharmacies, delivery);
        ProfileJourney.result(home, pharmacies);
        AppHost.idleUntil(() -> delivery().getType() == PharmacyDelivery.Type.HOME_DELIVERY, 20_000);

        // In GKV mode: a child added with its statutory insurer's card scanned with the camera;
        // the card's number and its expiry date fill the insurance step. (That step follows the
        // private choice; its list of insurers holds the statutory one too.)
        Journey.tap(ProfileJourney.selectorItem(ProfileJourney.profileTab(home).requireView(), 1));
        RegistrationNewProfileActivity intro = Journey.next(home, RegistrationNewProfileActivity.class);
        Journey.tap(intro, R.id.button_continue);
        ProfileInformationInputActivity child = Journey.next(intro, ProfileInformationInputActivity.class);
        ((CustomEditText) child.findViewById(R.id.input_firstName)).setText("Mia");
        ((CustomEditText) child.findViewById(R.id.input_lastName)).setText("Mustermann");
        Journey.tap(child, "Female");
        child.findViewById(R.id.input_birthdate).requestFocus(); // the date of birth's field opens its picker
        Fragment personal = child.getSupportFragmentManager().findFragmentById(R.id.profile_information_fragment);
        Fragment[] picker = new Fragment[1];
        AppHost.idleUntil(() -> (picker[0] = personal.getChildFragmentManager().findFragmentByTag("dialog.date.picker")) != null, 20_000);
        Journey.tap(((DialogFragment) picker[0]).requireDialog().findViewById(R.id.button_ok));
        Journey.tap(child, R.id.button_continue);
        InsuranceTypeSelectionActivity type = Journey.next(child, InsuranceTypeSelectionActivity.class);
        Journey.tap(type, "Private health insurance");
        Journey.tap(type, R.id.button_continue);
        ProfileJourney.result(child, type);
        SearchInsurancesActivity search = Journey.next(child, SearchInsurancesActivity.class);
        AutoCompleteTextView insurers = search.findViewById(R.id.query);
        AppHost.idleUntil(() -> insurers.getAdapter() != null && insurers.getAdapter().getCount() > 0, 20_000);
        int statutory = 0;
        while (!"Gesetzliche Krankenkasse Beispiel".equals(((Insurance) insurers.getAdapter().getItem(statutory)).getName()))
            statutory++;
        ProfileJourney.pick(insurers, "", statutory);
        ProfileJourney.result(child, search);
        String validUntil = DateTime.now().plusYears(3).toString("dd/MM/yyyy");
        ProfileJourney.cardBeforeBackCamera("Gesetzliche Krankenkasse Beispiel", "Mia Mustermann", "M123456785", "Gueltig bis " + validUntil);
        Journey.tap(child, R.id.button_scan);
        ScanActivity scanner = Journey.next(child, ScanActivity.class);
        ProfileJourney.result(child, scanner);
        Journey.reads(page(child), "Gesetzliche Krankenkasse Beispiel", "M123456785", validUntil.replace('/', '.'));
        assertTrue(child.findViewById(R.id.button_continue).isEnabled());
    }

    /**
     * The contract type screen turns while the statutory profile is being created: the answer
     * (an error, as the account is not verified) comes to the screen that asked, and the turned
     * screen shows its choices without the loading.
     */
    @Test
    @Config(instrumentedPackages = "sandbox.contractTypeTurned")
    public void contractTypeTurnedWhileLoading() {
        MainActivity home = Journey.signInGerman(Journey.newEmail());
        ActivityController<InsuranceTypeSelectionActivity> screen = Robolectric.buildActivity(InsuranceTypeSelectionActivity.class,
                InsuranceTypeSelectionActivity.Companion.verificationSucceedIntent(home)).setup();
        InsuranceTypeSelectionActivity contract = screen.get();
        Journey.tap(contract, "Statutory health insurance");
        Journey.later();
        contract.findViewById(R.id.button_continue).performClick();

        InsuranceTypeSelectionActivity turned = screen.recreate().get();
        try {
            AppHost.idleUntil(() -> false, 5_000);
        } catch (AssertionError answered) {
            // the stand-in answers well within the wait
        }
        Journey.reads(page(turned), "Your health insurance", "Statutory health insurance", "Private health insurance");
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    /**
     * The system rebuilds the registration screen at the address step (the app sent to the back
     * and let go): it opens again at the personal data, which go on to the address.
     */
    @Test
    @Config(instrumentedPackages = "sandbox.rebuiltSteps")
    public void stepsRebuiltWithTheScreen() {
        MainActivity home = Journey.signInGerman(Journey.newEmail());
        while (shadowOf(home).getNextStartedActivity() != null) ;
        View start = Journey.openTab(home, R.id.section_home);
        Journey.reads(start, "Verify now");
        Journey.tap(start.findViewById(R.id.information_cta));
        ProfileInformationInputActivity input = Journey.next(home, ProfileInformationInputActivity.class);
        ((CustomEditText) input.findViewById(R.id.input_firstName)).setText("Max");
        ((CustomEditText) input.findViewById(R.id.input_lastName)).setText("Mustermann");
        Journey.tap(input, "Male");
        Journey.tap(input, R.id.button_continue);
        Journey.reads(page(input), "Where do you live?");

        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(input, state);
        ProfileInformationInputActivity rebuilt = Robolectric.buildActivity(ProfileInformationInputActivity.class, input.getIntent()).setup(state).get();
        Journey.reads(page(rebuilt), "Personal data");
        ((CustomEditText) rebuilt.findViewById(R.id.input_firstName)).setText("Max");
        ((CustomEditText) rebuilt.findViewById(R.id.input_lastName)).setText("Mustermann");
        Journey.tap(rebuilt, "Male");
        Journey.tap(rebuilt, R.id.button_continue);
        Journey.reads(page(rebuilt), "Where do you live?");
    }
}
