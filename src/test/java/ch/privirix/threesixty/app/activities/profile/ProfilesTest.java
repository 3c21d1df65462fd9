package ch.privirix.threesixty.app.activities.profile;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.stream.Collectors;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.onboarding.splash.SplashActivity;
import ch.privirix.threesixty.app.activities.registration.germany.RegistrationCompletedActivity;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.api.session.SessionApi;
import ch.privirix.threesixty.app.api.session.endpoints.Login;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomNumberPicker;

import static ch.privirix.threesixty.app.activities.profile.ProfileJourney.takePhoto;
import static ch.privirix.threesixty.app.activities.profile.ProfileJourney.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Profiles of a Swiss account from the profile and more tabs: a child added from the insurer's
 * registry (its insurance number checked, the date of birth required), verified with a photo of its
 * ID, the profile detail with the insurance and invoice copies, the child deleted, its card scanned
 * into a new form, then the last profile, which deletes the account.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    /** Lea Muster of the insurers' registry: a child insured at PRX. */
    private static final String LEA_CARD = "80756661318609139098";

    @BeforeClass
    public static void host() throws Exception {
        ProfileJourney.idDocumentBeforeBackCamera();
        AppHost.start();
    }

    private static ProfileList profiles() {
        return ApiSession.call(GetProfiles.Callback.class, c -> new ProfileApi().getProfiles(c));
    }

    @Test
    public void childVerifiedThenProfilesAndAccountDeletedFromTheDetail() throws Exception {
        String email = Journey.newEmail();
        MainActivity home = Journey.addMainProfileSwiss(Journey.signUpSwiss(email), Journey.Insured.MARCO);
        // Marco's insurance bills by the Tarmed tariff: the new profile asks about invoice copies.
        ProfileInvoiceCopiesActivity invoices = Journey.next(home, ProfileInvoiceCopiesActivity.class);
        Journey.reads(invoices.getWindow().getDecorView(), "Invoice copies", "Send me a copy of each invoice");
        touch(invoices.findViewById(R.id.check_invoice_copies));
        Journey.tap(invoices, R.id.button_next);
        Journey.tap(Journey.next(invoices, RegistrationCompletedActivity.class), R.id.button_done);
        assertTrue(profiles().main().getSendInvoiceCopy());

        // The profile tab's selector offers a child after the profiles.
        View tab = ProfileJourney.profileTab(home).requireView();
        Journey.tap(ProfileJourney.selectorItem(tab, 1));
        RegistrationNewProfileActivity intro = Journey.next(home, RegistrationNewProfileActivity.class);
        Journey.reads(intro.getWindow().getDecorView(), "Add your child", "Insurance card of your child");
        Journey.tap(intro, R.id.button_continue);

        // The form: the date of birth is required, a card number is checked as typed (a Swiss
        // card's 20 digits) and by the insurers' registry (its check digit), then Lea's is taken.
        NewProfileActivity form = Journey.next(intro, NewProfileActivity.class);
        CustomEditText card = form.findViewById(R.id.input_insurance_number);
        card.setText("12345661318609139098");
        Journey.reads(form.getWindow().getDecorView(), "Please enter a valid insurance number.");
        assertFalse("no date of birth yet", form.findViewById(R.id.button_validate).isEnabled());
        Journey.tap(form, R.id.input_birthdate);
        View dates = Journey.dialog(form, "dialog.date.picker", DialogFragment.class).requireDialog().getWindow().getDecorView();
        ((CustomNumberPicker) dates.findViewById(R.id.date_year)).setValue(2015);
        ((CustomNumberPicker) dates.findViewById(R.id.date_month)).setValue(9);
        ((CustomNumberPicker) dates.findViewById(R.id.date_day)).setValue(30);
        Journey.tap(dates.findViewById(R.id.button_ok));
        card.setText("80756661318609139099");
        Journey.tap(form, R.id.button_validate);
        View refused = ProfileJourney.dialog(form, "Identification not possible");
        Journey.tap(refused.findViewById(R.id.button_ok));
        card.setText(LEA_CARD);
        Journey.tap(form, R.id.button_validate);
        RegistrationCompletedActivity created = Journey.next(form, RegistrationCompletedActivity.class);
        Journey.reads(created.getWindow().getDecorView(), "Child profile created", "The profile of your child has been created.");
        Journey.tap(created, R.id.button_done);

        // More, Profiles: the main profile's detail with its insurance and the invoice copies.
        Journey.openTab(home, R.id.section_more);
        Journey.tap(home, R.id.button_profiles);
        ProfileInformationDetailActivity detail = Journey.next(home, ProfileInformationDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        Journey.reads(page, "Marco Beispiel", "02.01.1979", "Partner A Krankenkasse", "80756960308246281948", "Invoice copies");
        CompoundButton copies = detail.findViewById(R.id.check_invoice_copies);
        assertTrue(copies.isChecked());
        touch(copies);
        AppHost.idleUntil(() -> Boolean.FALSE.equals(profiles().main().getSendInvoiceCopy()), 20_000);

        // The child, not verified yet: a photo of its ID document is sent for verification.
        Journey.tap(ProfileJourney.selectorItem(page, 1));
        Journey.reads(page, "Lea", "Not verified", "Lea Muster", "30.09.2015");
        Journey.tap(detail, "Not verified");
        VerifyProfileActivity verify = Journey.next(detail, VerifyProfileActivity.class);
        Journey.reads(verify.getWindow().getDecorView(), "Verify child profile", "Add document");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Journey.tap(verify, R.id.button_add);
        Journey.tap(ProfileJourney.dialog(verify, "Cancel").findViewById(R.id.button_camera));
        takePhoto(verify);
        View send = verify.findViewById(R.id.action_add);
        AppHost.idleUntil(send::isEnabled, 20_000);
        Journey.tap(send);
        Journey.tap(ProfileJourney.dialog(verify, "Documents sent").findViewById(R.id.button_ok));
        AppHost.idleUntil(verify::isFinishing, 20_000);
        Profile lea = profiles().profiles().stream().filter(p -> !p.isMain()).findFirst().get();
        assertTrue("the child's verification is under way", lea.isInProgress());

        // The child deleted through the edit sheet, after its confirmation.
        Journey.tap(detail, R.id.edit_profile);
        Journey.tap(((ViewGroup) ProfileJourney.dialog(detail, "Delete profile").findViewById(R.id.actions_container)).getChildAt(0));
        View confirmation = ProfileJourney.dialog(detail, "Delete the profile of Lea Muster?");
        Journey.tap(confirmation.findViewById(R.id.button_accept));
        AppHost.idleUntil(() -> profiles().size() == 1, 20_000);

        // A child added again, its card scanned with the camera: while the camera sees a card
        // face without the number, the scanner reads on until it gives up; tried again with the
        // card's front before it, it reads the number into the form.
        Journey.tap(ProfileJourney.selectorItem(ProfileJourney.profileTab(home).requireView(), 1));
        RegistrationNewProfileActivity again = Journey.next(home, RegistrationNewProfileActivity.class);
        Journey.tap(again, R.id.button_continue);
        NewProfileActivity scanned = Journey.next(again, NewProfileActivity.class);
        ProfileJourney.cardBeforeBackCamera("Privirix Versicherung", "Lea Muster");
        Journey.tap(scanned, R.id.registration_insurance_scan);
        ScanActivity scanner = Journey.next(scanned, ScanActivity.class);
        long reading = System.currentTimeMillis();
        AppHost.idleUntil(() -> System.currentTimeMillis() - reading > 2_000, 10_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        View failed = ProfileJourney.dialog(scanner, "The card could not be read. Please enter the number by hand.");
        ProfileJourney.cardBeforeBackCamera("Privirix Versicherung", "Lea Muster", LEA_CARD);
        Journey.tap(failed.findViewById(R.id.button_retry));
        ProfileJourney.result(scanned, scanner);
        assertEquals(LEA_CARD, ((CustomEditText) scanned.findViewById(R.id.input_insurance_number)).getText().toString());

        // The last profile is the main one: deleting it deletes the account, with the password.
        Journey.reads(page, "Marco Beispiel");
        Journey.tap(detail, R.id.edit_profile);
        View actions = ProfileJourney.dialog(detail, "Delete account");
        Journey.tap(((ViewGroup) actions.findViewById(R.id.actions_container)).getChildAt(0));
        View password = ProfileJourney.dialog(detail, "Delete account?");
        assertFalse("Delete waits for the password", password.findViewById(R.id.button_ok).isEnabled());
        ((CustomEditText) password.findViewById(R.id.dialog_input)).setText(Journey.PASSWORD);
        Journey.tap(password.findViewById(R.id.button_ok));
        Journey.next(detail, SplashActivity.class);
        RequestError gone = ApiSession.error(Login.Callback.class, c -> new SessionApi().login(new Login.Request(email, Journey.PASSWORD, false), c));
        assertEquals(RequestError.Type.FORBIDDEN, gone.getType());
    }

    /**
     * A child's card scanned into the form is still sent with the new profile when the form
     * was rebuilt in between (the app sent to the back and its screen recreated): the child's
     * verification is then under way.
     */
    @Test
    public void scannedCardSentAfterTheFormWasRecreated() throws Exception {
        MainActivity home = Journey.addMainProfileSwiss(Journey.signUpSwiss(Journey.newEmail()), Journey.Insured.MARCO);
        ProfileInvoiceCopiesActivity invoices = Journey.next(home, ProfileInvoiceCopiesActivity.class);
        Journey.tap(invoices, R.id.button_next);
        Journey.tap(Journey.next(invoices, RegistrationCompletedActivity.class), R.id.button_done);
        Journey.tap(ProfileJourney.selectorItem(ProfileJourney.profileTab(home).requireView(), 1));
        RegistrationNewProfileActivity intro = Journey.next(home, RegistrationNewProfileActivity.class);
        Journey.tap(intro, R.id.button_continue);
        NewProfileActivity scanned = Journey.next(intro, NewProfileActivity.class);
        String idDocument = System.getProperty("standin.camera.back");
        ProfileJourney.cardBeforeBackCamera("Privirix Versicherung", "Lea Muster", LEA_CARD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Journey.tap(scanned, R.id.registration_insurance_scan);
        ProfileJourney.result(scanned, Journey.next(scanned, ScanActivity.class));
        System.setProperty("standin.camera.back", idDocument);

        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(scanned, state);
        NewProfileActivity form = Robolectric.buildActivity(NewProfileActivity.class, scanned.getIntent()).setup(state).get();
        assertEquals(LEA_CARD, ((CustomEditText) form.findViewById(R.id.input_insurance_number)).getText().toString());
        Journey.tap(form, R.id.input_birthdate);
        View dates = Journey.dialog(form, "dialog.date.picker", DialogFragment.class).requireDialog().getWindow().getDecorView();
        ((CustomNumberPicker) dates.findViewById(R.id.date_year)).setValue(2015);
        ((CustomNumberPicker) dates.findViewById(R.id.date_month)).setValue(9);
        ((CustomNumberPicker) dates.findViewById(R.id.date_day)).setValue(30);
        Journey.tap(dates.findViewById(R.id.button_ok));
        Journey.tap(form, R.id.button_validate);
        Journey.next(form, RegistrationCompletedActivity.class);
        AppHost.idleUntil(() -> profiles().profiles().stream().anyMatch(p -> !p.isMain() && p.isInProgress()), 20_000);
    }
}
