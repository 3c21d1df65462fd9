/*
 * Goes through an identified Swiss account's own screens in one long test, where each step leans
 * on state the earlier ones left. Screens are checked by comparing their full ordered lists of
 * visible texts, built from string resources through text, so adding, removing or reordering a
 * visible text breaks the matching assertion. The phone number saved under personal data reappears
 * in the contact form. A second account, created through the API, then signs in to meet the new
 * terms, and that same account is the one the fingerprint login finally signs back in.
 * Started-activity queues are drained before each logout, so later screen lookups see only new
 * starts.
 */
package ch.privirix.threesixty.app.activities.more;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.util.List;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.ScreenTexts;
import ch.privirix.threesixty.app.activities.account.SettingsPersonalActivity;
import ch.privirix.threesixty.app.activities.help.HelpActivity;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.other.ContactFormActivity;
import ch.privirix.threesixty.app.activities.onboarding.siginin.LoginActivity;
import ch.privirix.threesixty.app.activities.onboarding.siginin.LoginTest;
import ch.privirix.threesixty.app.activities.other.EmergencyCallActivity;
import ch.privirix.threesixty.app.activities.other.NewTermsAndConditionsActivity;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.CreateAccount;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.activities.other.PermissionCallActivity;
import ch.privirix.threesixty.app.activities.other.TermsAndConditionsActivity;
import ch.privirix.threesixty.app.activities.settings.LanguageListActivity;
import ch.privirix.threesixty.app.activities.onboarding.permissions.PermissionsAgreementActivity;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.biometric.Biometric;

import static ch.privirix.threesixty.app.api.Backend.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An identified Swiss account's own screens, from the launcher: the emergency call with its
 * permission, settings, password change, personal data, about and its terms page,
 * the contact form reached through help, then new terms to accept at the next sign-in, and the fingerprint switched on in the
 * settings signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @BeforeClass
    public static void host() {
        // Starts the shared host once, before any test of the class runs.
        AppHost.start();
    }

    private static View dialog(FragmentActivity screen) {
        // Finds the information dialog by its tag and waits up to 10 000 ms until its Dialog
        // exists and is showing.
        DialogFragment shown = Journey.dialog(screen, "dialog.information", DialogFragment.class);
        AppHost.idleUntil(() -> shown.getDialog() != null && shown.getDialog().isShowing(), 10_000);
        // Returns the dialog window's decor view, so its texts can be read and its OK button
        // tapped.
        return shown.requireDialog().getWindow().getDecorView();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private String text(int id, Object... args) {
        // Formats a string resource with the given args against the application, so expectations
        // follow the app's current language.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private static List<String> texts(Activity screen) {
        // The visible texts of the whole window, in the order ScreenTexts reports them.
        return ScreenTexts.visible(screen.getWindow().getDecorView());
    }

    @Test
    public void accountScreensFromHome() {
        String email = Journey.newEmail();
        // The email is kept, because personal data and the contact form both expect it on screen.
        MainActivity home = Journey.addMainProfileSwiss(Journey.signUpSwiss(email), Journey.Insured.ANNA);

        // The emergency call: the call permission asked for first, then the emergency
        // numbers, each called.
        Journey.tap(home, R.id.section_services);
        // tile waits for the services grid, then finds the emergency call card by its text.
        Journey.tap(tile(home, R.string.dashboard_tile_emergencyCall));
        PermissionCallActivity permission = Journey.next(home, PermissionCallActivity.class);
        assertEquals(List.of(text(R.string.onboarding_callPermission_title), text(R.string.onboarding_callPermission_description),
                text(R.string.onboarding_callPermission_allow), text(R.string.onboarding_callPermission_decline)), texts(permission));
        Journey.tap(permission, R.id.permission_call_allow);
        // Robolectric shows no system permission dialog, so the grant is set on the shadow and the
        // screen's callback is called directly with PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        permission.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant, the permission screen starts the emergency screen, whose list is waited
        // for until visible.
        EmergencyCallActivity emergency = Journey.next(permission, EmergencyCallActivity.class);
        AppHost.idleUntil(() -> emergency.findViewById(R.id.emergency_list).getVisibility() == View.VISIBLE, 20_000);
        assertEquals(List.of(text(R.string.dashboard_tile_emergencyCall), text(R.string.emergency_medicalEmergency_title),
                text(R.string.emergency_medicalEmergency_subtitle), text(R.string.emergency_medicalEmergency_action),
                text(R.string.emergency_kidsLine_title), text(R.string.emergency_kidsLine_subtitle), text(R.string.emergency_kidsLine_cost),
                text(R.string.emergency_kidsLine_action)), texts(emergency));
        ViewGroup cards = emergency.findViewById(R.id.emergency_list);
        // The first card's action starts a call intent, and the part of its Uri after the scheme
        // must be 144.
        Journey.tap(cards.getChildAt(0).findViewById(R.id.emergency_card_action));
        Intent call = AppHost.nextScreen(emergency, 5_000);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("144", call.getData().getSchemeSpecificPart());

        // Settings.
        Journey.tap(home, R.id.section_more);
        Journey.tap(home, R.id.button_settings);
        SettingsActivity settings = Journey.next(home, SettingsActivity.class);
        // Settings shows English as the current language at this point.
        assertEquals(List.of(text(R.string.settings_title), text(R.string.settings_language), text(R.string.language_english),
                text(R.string.settings_personal), text(R.string.settings_password), text(R.string.settings_storePictures),
                text(R.string.settings_delete)), texts(settings));
        Journey.tap(settings, R.id.input_language);
        LanguageListActivity languages = Journey.next(settings, LanguageListActivity.class);
        // Waiting for more than one text keeps the comparison from running against the title
        // alone.
        AppHost.idleUntil(() -> texts(languages).size() > 1, 5_000);
        assertEquals(List.of(text(R.string.settings_language), text(R.string.language_english), text(R.string.language_german),
                text(R.string.language_french), text(R.string.language_italian)), texts(languages));
        // Close finishes only the language list; the settings screen stays for the next steps.
        Journey.tap(languages, R.id.toolbar_close);
        assertTrue(languages.isFinishing());

        // Password: a wrong current password is refused, different new ones are flagged, then it changes.
        Journey.tap(settings, R.id.button_settings_password);
        SettingsPasswordActivity password = Journey.next(settings, SettingsPasswordActivity.class);
        assertEquals(List.of(text(R.string.settings_password), text(R.string.settings_password_save), text(R.string.button_cancel)), texts(password));
        // Step one: a wrong current password with matching new ones; the refusal comes as the
        // information dialog with the incorrect-password message.
        type(password, R.id.input_password_current, "Wrong123!");
        type(password, R.id.input_password_new, "NewSecret1!");
        type(password, R.id.input_password_confirm, "NewSecret1!");
        Journey.tap(password, R.id.action_confirm);
        View refused = dialog(password);
        assertEquals(List.of(text(R.string.dialog_changeNotPossible_title), text(R.string.dialog_currentPasswordIncorrect_message),
                text(R.string.button_ok)), ScreenTexts.visible(refused));
        Journey.tap(refused.findViewById(R.id.button_ok));
        // Step two: the right current password, but a confirmation that differs; the new field
        // still holds NewSecret1!, so the mismatch text appears on the screen.
        type(password, R.id.input_password_current, Journey.PASSWORD);
        type(password, R.id.input_password_confirm, "NewSecret2!");
        Journey.tap(password, R.id.action_confirm);
        assertTrue(texts(password).contains(text(R.string.registration_account_password_dontMatch)));
        // Step three: the confirmation matches, the success dialog shows, and OK finishes the
        // screen. From here the first account's password is NewSecret1!, no longer
        // Journey.PASSWORD.
        type(password, R.id.input_password_confirm, "NewSecret1!");
        Journey.tap(password, R.id.action_confirm);
        View changed = dialog(password);
        assertEquals(List.of(text(R.string.settings_password_success_title), text(R.string.settings_password_success_message),
                text(R.string.button_ok)), ScreenTexts.visible(changed));
        Journey.tap(changed.findViewById(R.id.button_ok));
        assertTrue(password.isFinishing());

        // Personal data: the phone number is saved on the account.
        Journey.tap(settings, R.id.button_settings_personal);
        SettingsPersonalActivity personal = Journey.next(settings, SettingsPersonalActivity.class);
        // Waits for the form to load; the email, its unverified note and the number split into +41
        // and 791234567 are then expected in order.
        AppHost.idleUntil(() -> personal.findViewById(R.id.form_container).getVisibility() == View.VISIBLE, 20_000);
        assertEquals(List.of(text(R.string.settings_personal), email, text(R.string.settings_personal_email_notVerified), "+41", "791234567",
                text(R.string.settings_personal_save),
                text(R.string.button_cancel)), texts(personal));
        type(personal, R.id.input_phone_number, "791112233");
        Journey.tap(personal, R.id.action_confirm);
        AppHost.idleUntil(personal::isFinishing, 20_000);
        // Once the screen has finished, the account held by the app carries the new number.
        assertEquals("791112233", Privirix.account().phoneNumber());

        // About, and its terms page.
        Journey.tap(home, R.id.button_product_information);
        AboutActivity about = Journey.next(home, AboutActivity.class);
        AppHost.idleUntil(() -> about.findViewById(R.id.about_container).getVisibility() == View.VISIBLE, 20_000);
        List<String> aboutTexts = texts(about);
        // Only the first four and the last two texts are compared; the texts between them are not
        // checked.
        assertEquals(List.of(text(R.string.about_title), text(R.string.about_details_privirix), text(R.string.settings_about_producer),
                text(R.string.settings_about_appVersion)), aboutTexts.subList(0, 4));
        assertEquals(List.of(text(R.string.about_tac), text(R.string.settings_privacy_title)), aboutTexts.subList(aboutTexts.size() - 2, aboutTexts.size()));
        Journey.tap(about, R.id.button_about_tac);
        TermsAndConditionsActivity terms = Journey.next(about, TermsAndConditionsActivity.class);
        assertEquals(List.of(text(R.string.about_tac)), texts(terms));

        // Contact form: an empty request names what is missing; a request is sent.
        Journey.tap(home, R.id.button_help_contact);
        HelpActivity help = Journey.next(home, HelpActivity.class);
        Journey.tap(help, R.id.action_write_request);
        ContactFormActivity contact = Journey.next(help, ContactFormActivity.class);
        // Both channel options are expected with two leading spaces; the phone is 791112233 from
        // the personal-data step, shown as +41 79 111 22 33, so this step depends on that one.
        String byEmail = "  " + text(R.string.contactForm_channel_email, email), byPhone = "  " + text(R.string.contactForm_channel_telephone, "+41 79 111 22 33");
        assertEquals(List.of(text(R.string.settings_contactForm_title), text(R.string.settings_contactForm_description),
                text(R.string.settings_contactForm_channel), byEmail, byPhone, text(R.string.settings_contactForm_send)), texts(contact));
        // Sending an empty request inserts the invalid-request text right after the description,
        // with the rest of the list in place.
        Journey.tap(contact, R.id.action_send);
        assertEquals(List.of(text(R.string.settings_contactForm_title), text(R.string.settings_contactForm_description),
                text(R.string.settings_contactForm_request_invalid), text(R.string.settings_contactForm_channel), byEmail, byPhone,
                text(R.string.settings_contactForm_send)), texts(contact));
        type(contact, R.id.form_request, "Please send me a copy of my last invoice.");
        Journey.tap(contact, R.id.action_send);
        // With a request filled in, sending shows the information dialog, and OK then finishes the
        // form.
        View sent = dialog(contact);
        assertEquals(List.of(text(R.string.dialog_contactForm_title), text(R.string.dialog_contactForm_message), text(R.string.button_ok)),
                ScreenTexts.visible(sent));
        Journey.tap(sent.findViewById(R.id.button_ok));
        assertTrue(contact.isFinishing());

        // New terms: an account that accepted an older version of the terms signs in, and
        // home first shows the new ones to accept. (Home's permission prompt is left unanswered.)
        while (shadowOf(home).getNextStartedActivity() != null) ;
        // The empty-bodied while above drains every start recorded on home, so the lookups after
        // logout see only new starts.
        LoginActivity login = LoginTest.logout(home);
        String earlier = Journey.newEmail();
        // The second account is created directly through the account API with Journey.PASSWORD and
        // the app's current language, not through the sign-up screens.
        ok(CreateAccount.Callback.class, cb -> new AccountApi().createAccount(
                new CreateAccount.Request(earlier, Journey.PASSWORD, LocaleHelper.language(), 2L, null), cb));
        MainActivity next = LoginTest.signIn(login, earlier, false);
        // Right after sign-in, the new home starts the new-terms screen; the latest-terms flag is
        // false before Accept and true once that screen finishes.
        NewTermsAndConditionsActivity newTerms = Journey.next(next, NewTermsAndConditionsActivity.class);
        assertEquals(List.of(text(R.string.termsAndConditions_title), text(R.string.onboarding_newTerms_description), text(R.string.button_accept)),
                texts(newTerms));
        assertFalse(Privirix.account().areLatestTacValidated());
        Journey.tap(newTerms, R.id.button_accept);
        AppHost.idleUntil(newTerms::isFinishing, 20_000);
        assertTrue(Privirix.account().areLatestTacValidated());

        // Biometric login: the phone has a fingerprint; switched on in the settings, the
        // next login asks for it, and the finger signs in.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // The fingerprint feature and canAuthenticate are set first, so the settings opened from
        // the new home list the fingerprint option.
        Journey.tap(next, R.id.section_more);
        Journey.tap(next, R.id.button_settings);
        // settings now refers to the screen started from the new home, not the first one.
        settings = Journey.next(next, SettingsActivity.class);
        assertTrue(texts(settings).contains(text(R.string.settings_fingerprint)));
        Journey.tap(settings, R.id.check_fingerprint);
        // Ticking the box shows a biometric prompt, which is waited for and passed before the
        // login flag is polled.
        AppHost.idleUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null, 5_000);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppHost.idleUntil(() -> Biometric.canLoginWithFingerprint(next), 20_000);
        while (shadowOf(next).getNextStartedActivity() != null) ;
        // Drained again before logout; the login screen must then show the fingerprint title and
        // its own prompt.
        login = LoginTest.logout(next);
        assertTrue(texts(login).contains(text(R.string.dialog_fingerprint_login_title)));
        AppHost.idleUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null, 5_000);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // Signing in by finger leads to the permissions agreement, which is walked through before
        // the account is checked.
        Journey.throughPermissions(Journey.next(login, PermissionsAgreementActivity.class));
        // The signed-in email is the second account's, so the finger login signed in to that
        // account.
        assertEquals(earlier, Privirix.account().email());
    }

    /** The services tab's card with the text. */
    private static View tile(MainActivity home, int text) {
        // Waits up to 20 000 ms for the grid to fill, then returns the first child whose visible
        // texts contain the string; if none does, the error lists every text in the grid.
        ViewGroup grid = home.findViewById(R.id.services_list);
        AppHost.idleUntil(() -> grid.getChildCount() > 0, 20_000);
        for (int i = 0; i < grid.getChildCount(); i++)
            if (ScreenTexts.visible(grid.getChildAt(i)).contains(home.getString(text)))
                return grid.getChildAt(i);
        throw new AssertionError("no tile " + home.getString(text) + " among " + ScreenTexts.visible(grid));
    }
}
