package ch.privirix.threesixty.app.activities.onboarding.siginin;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.List;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.ScreenTexts;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.onboarding.permissions.PermissionsAgreementActivity;
import ch.privirix.threesixty.app.activities.onboarding.splash.SplashActivity;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.UpdateAccount;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.databinding.ScreenLoginBinding;
import ch.privirix.threesixty.app.fragments.more.MoreFragment;
import ch.privirix.threesixty.app.models.common.CountryCode;
import ch.privirix.threesixty.app.models.common.Phone;
import ch.privirix.threesixty.app.preferences.NormalPreferences;

import static ch.privirix.threesixty.app.api.Backend.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Swiss sign-in, the logout from the More tab, inactivity and keep-alive, from the
 * launcher: an account signs up, logs out and signs in again; idle for half an hour it is signed
 * out, or, remembered, asked for its password again before its treatments open. The phone's
 * alarms ring as time passes (the device's part).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    /** From home: the More tab's logout, confirmed in its dialog; the login screen the start then opens. */
    public static LoginActivity logout(MainActivity home) {
        Journey.tap(home, R.id.section_more);
        Journey.tap(home, R.id.button_logout);
        Fragment more = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MoreFragment).findFirst().get();
        DialogFragment[] shown = new DialogFragment[1];
        AppHost.idleUntil(() -> (shown[0] = (DialogFragment) more.getChildFragmentManager().findFragmentByTag("dialog.information")) != null, 20_000);
        View dialog = shown[0].requireDialog().getWindow().getDecorView();
        assertEquals(List.of(home.getString(R.string.dialog_logout_title), home.getString(R.string.dialog_logout_message),
                home.getString(R.string.button_cancel), home.getString(R.string.button_ok)), ScreenTexts.visible(dialog));
        Journey.tap(dialog.findViewById(R.id.button_ok));
        return Journey.next(Journey.next(home, SplashActivity.class), LoginActivity.class);
    }

    public static MainActivity signIn(LoginActivity login, String email, boolean remember) {
        ScreenLoginBinding form = login.getBinding();
        Journey.type(form.ipEmail, email);
        Journey.type(form.ipPassword, Journey.PASSWORD);
        form.switchRememberMe.setChecked(remember);
        Journey.tap(form.btSignIn);
        return Journey.throughPermissions(Journey.next(login, PermissionsAgreementActivity.class));
    }

    /** Time passes on the phone and on the servers (the stand-ins' clock), minute by minute. */
    private static void idle(int minutes) {
        for (int minute = 0; minute < minutes; minute++) {
            System.setProperty("standin.clockOffsetMinutes", String.valueOf(Long.getLong("standin.clockOffsetMinutes", 0) + 1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
    }

    @Test
    public void signsInAgainAfterLogoutAndInactivity() {
        ShadowAlarmManager.setAutoSchedule(true);
        String email = Journey.newEmail();
        MainActivity signedUp = Journey.signUpSwiss(email);
        // Home registered the phone's push token (from Play services) with the backend, which the logout removes.
        AppHost.idleUntil(() -> NormalPreferences.instance().loadPushNotificationId() != null, 20_000);
        LoginActivity login = logout(signedUp);
        ScreenLoginBinding form = login.getBinding();
        assertEquals(List.of(login.getString(R.string.onboarding_login_welcomeBack), login.getString(R.string.login_resetPassword),
                login.getString(R.string.onboarding_login_rememberMe), login.getString(R.string.login_signIn),
                login.getString(R.string.login_register)), ScreenTexts.visible(form.getRoot()));
        assertEquals(login.getString(R.string.onboarding_email), String.valueOf(form.ipEmail.getBinding().inputLayout.getHint()));
        assertEquals(login.getString(R.string.onboarding_password), String.valueOf(form.ipPassword.getBinding().inputLayout.getHint()));

        // Empty fields: each says what it needs, and nothing is sent.
        Journey.tap(form.btSignIn);
        List<String> texts = ScreenTexts.visible(form.getRoot());
        assertTrue(texts.contains(login.getString(R.string.login_invalid_email)));
        assertTrue(texts.contains(login.getString(R.string.login_field_password_invalid)));
        assertNull(AppHost.nextScreen(login, 1_000));

        // A wrong password: the banner says so, and the screen stays.
        Journey.type(form.ipEmail, email);
        Journey.type(form.ipPassword, "Wrong123!");
        Journey.tap(form.btSignIn);
        AppHost.idleUntil(() -> form.bannerWarningInvalid.getVisibility() == View.VISIBLE, 20_000);
        assertTrue(ScreenTexts.visible(form.getRoot()).contains(login.getString(R.string.dialog_loginFailed_message)));
        assertNull(AppHost.nextScreen(login, 1_000));

        MainActivity home = signIn(login, email, false);

        // Keep-alive: ten minutes after the last answer from the servers (answers to the home's
        // loading still arriving put it off), the app fetches the account again, with the phone
        // number given meanwhile on another device.
        Phone phone = new Phone(new CountryCode("", "+41"), "791112233");
        ok(UpdateAccount.Callback.class, cb -> new AccountApi().updateAccount(UpdateAccount.Request.setPhone(phone), cb));
        assertFalse("791112233".equals(Privirix.account().phoneNumber()));
        idle(11);
        for (int minute = 0; !"791112233".equals(Privirix.account().phoneNumber()); minute++) {
            assertTrue("no keep-alive within 20 minutes", minute < 9);
            idle(1);
            try {
                AppHost.idleUntil(() -> "791112233".equals(Privirix.account().phoneNumber()), 2_000);
            } catch (AssertionError notYet) {
                // the next minute
            }
        }

        // Half an hour without a touch, not remembered: signed out, back on the login screen.
        idle(20);
        DialogFragment expired = Journey.dialog(home, "dialog.information", DialogFragment.class);
        AppHost.idleUntil(() -> expired.getDialog() != null, 5_000);
        View notice = expired.requireDialog().getWindow().getDecorView();
        assertEquals(List.of(home.getString(R.string.dialog_sessionExpired_title), home.getString(R.string.dialog_sessionExpired_message),
                home.getString(R.string.button_ok)), ScreenTexts.visible(notice));
        Journey.tap(notice.findViewById(R.id.button_ok));
        login = Journey.next(Journey.next(home, SplashActivity.class), LoginActivity.class);
        assertFalse(Privirix.sessionManager.isLoggedIn());

        // Remembered, half an hour idle lowers the session: the treatments first ask for the password.
        MainActivity remembered = signIn(login, email, true);
        idle(31);
        assertTrue(Privirix.sessionManager.isLoggedIn());
        Journey.tap(remembered, R.id.section_plans);
        View dialog = password(remembered);
        assertEquals(List.of(remembered.getString(R.string.dialog_sessionExpiredPassword_title),
                remembered.getString(R.string.dialog_sessionExpiredPassword_message, Privirix.applicationName()),
                remembered.getString(R.string.login_resetPassword), remembered.getString(R.string.button_cancel),
                remembered.getString(R.string.button_continue)), ScreenTexts.visible(dialog));
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("Wrong123!");
        Journey.tap(dialog.findViewById(R.id.button_ok));
        DialogFragment wrong = Journey.dialog(remembered, "dialog.information", DialogFragment.class);
        AppHost.idleUntil(() -> wrong.getDialog() != null, 5_000);
        assertEquals(List.of(remembered.getString(R.string.dialog_wrongEntry_title), remembered.getString(R.string.dialog_enteredPasswordIncorrect_message),
                remembered.getString(R.string.button_ok)), ScreenTexts.visible(wrong.requireDialog().getWindow().getDecorView()));
        Journey.tap(wrong.requireDialog().getWindow().getDecorView().findViewById(R.id.button_ok));
        assertFalse(remembered.findViewById(R.id.tab_plans_text).isSelected());

        Journey.tap(remembered, R.id.section_plans);
        dialog = password(remembered);
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText(Journey.PASSWORD);
        Journey.tap(dialog.findViewById(R.id.button_ok));
        AppHost.idleUntil(() -> remembered.findViewById(R.id.tab_plans_text).isSelected(), 20_000);
    }

    private static View password(MainActivity home) {
        DialogFragment shown = Journey.dialog(home, "dialog.password.required", DialogFragment.class);
        AppHost.idleUntil(() -> shown.getDialog() != null, 5_000);
        return shown.requireDialog().getWindow().getDecorView();
    }
}
