package ch.privirix.threesixty.app.activities.registration.germany;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController;
import com.gallaza.gallazaSdk.api.response.GallazaIdentificationResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.account.verification.VerificationCtaActivity;
import ch.privirix.threesixty.app.activities.account.verification.VerificationSummaryActivity;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.widgets.CustomEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The German registration (P4) from the profile tab: personal data (names required), address and
 * phone, then the identity check, which starts the identity SDK and takes its result; the
 * verification summary.
 */
@RunWith(RobolectricTestRunner.class)
public class GermanRegistrationTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    private static View page(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    private static Account account() {
        return ApiSession.call(GetAccount.Callback.class, c -> new AccountApi().getAccount(c));
    }

    @Test
    public void registrationStepsIdentityCheckAndSummary() {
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
        Journey.reads(page(check), "Identity check", "Confirm your identity", "Please have your ID card and insurance card ready. Guidelines", "Continue");
        Journey.tap(check, R.id.button_continue);
        DialogFragment consent = Journey.dialog(check, "RegistrationConsentConfirmDialogFragment", DialogFragment.class);
        Journey.tap(consent.requireDialog().findViewById(R.id.btnAgree));
        Intent sdk = AppHost.nextScreen(check, 20_000);
        assertEquals("com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity", sdk.getComponent().getClassName());

        // The SDK's result, as it hands it back (SdkFlow): documents checked, the manual review pending.
        Intent result = new Intent().putExtra("GALLAZA_IDENTIFICATION_RESULT", new GallazaIdentificationResult(
                com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus.APPROVED,
                com.gallaza.gallazaSdk.api.response.ManualIdentificationStatus.WAITING,
                new com.gallaza.gallazaSdk.api.response.SuspectedIdentificationStatus(false, false)));
        shadowOf(check).receiveResult(sdk, GallazaController.GALLAZA_IDENTIFICATION_RESULT_CODE, result);
        VerificationSummaryActivity summary = Journey.next(check, VerificationSummaryActivity.class);
        Journey.reads(page(summary), "Thank you for checking your identity", "Continue");
        AppHost.idleUntil(() -> "IN_PROGRESS".equals(String.valueOf(account().verificationStatus())), 20_000);
        assertEquals("15112345678", account().phoneNumber());
        Journey.tap(summary, R.id.button_continue);
        AppHost.idleUntil(summary::isFinishing, 20_000);
    }
}
