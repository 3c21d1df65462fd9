package ch.privirix.threesixty.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;

import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.onboarding.permissions.PermissionsAgreementActivity;
import ch.privirix.threesixty.app.activities.onboarding.register.RegistrationAccountActivity;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.SelectCountryLanguageActivity;
import ch.privirix.threesixty.app.activities.onboarding.splash.SplashActivity;
import ch.privirix.threesixty.app.activities.onboarding.tutorial.TutorialActivity;
import ch.privirix.threesixty.app.databinding.ScreenRegistrationAccountBinding;
import ch.privirix.threesixty.app.widgets.CustomTextInputView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A person's way through the screens, from the launcher: the taps, the typing and the screens
 * each one opens. The other screen tests start from here.
 */
public final class Journey {

    public static final String PASSWORD = "Secret123!";

    private Journey() {
    }

    /** A person's next tap comes later than the buttons' guard against double taps (one second). */
    public static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the view after the double-tap guard, then lets the main looper run. */
    public static void tap(View view) {
        later();
        assertEquals("tapped a hidden view", View.VISIBLE, view.getVisibility());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    public static void type(CustomTextInputView field, String text) {
        field.getBinding().editText.setText(text);
    }

    /** The screen the activity opens next, opened; fails when none of that type opens in time. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = AppHost.nextScreen(from, 20_000);
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return type.cast(AppHost.open(intent));
    }

    /** The dialog fragment shown under the tag, waiting for it. */
    public static <T extends Fragment> T dialog(FragmentActivity screen, String tag, Class<T> type) {
        Fragment[] found = new Fragment[1];
        AppHost.idleUntil(() -> (found[0] = screen.getSupportFragmentManager().findFragmentByTag(tag)) != null, 20_000);
        return type.cast(found[0]);
    }

    /** The launcher's screen, and from it the country and language screen of a fresh install. */
    public static SelectCountryLanguageActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return next(AppHost.open(launch), SelectCountryLanguageActivity.class);
    }

    public static String newEmail() {
        return "user-" + UUID.randomUUID() + "@mail.example";
    }

    /**
     * From the launcher: Switzerland, the tutorial, sign up with the email, the terms accepted,
     * then the permissions pages, each answered "maybe later"; the home screen it ends on.
     */
    public static MainActivity signUpSwiss(String email) {
        SelectCountryLanguageActivity country = launch();
        tap(country, R.id.opening_button);
        TutorialActivity tutorial = next(country, TutorialActivity.class);
        tap(tutorial, R.id.btGetStarted);
        DialogFragment options = dialog(tutorial, "SignSigUpOptionsDialogFragment", DialogFragment.class);
        tap(options.requireView().findViewById(R.id.btSignUp));
        RegistrationAccountActivity registration = next(tutorial, RegistrationAccountActivity.class);
        ScreenRegistrationAccountBinding form = registration.getBinding();
        type(form.ipEmail, email);
        type(form.ipPassword, PASSWORD);
        form.switchTermPolicy.setChecked(true);
        tap(form.btSignUp);
        PermissionsAgreementActivity permissions = next(registration, PermissionsAgreementActivity.class);
        return throughPermissions(permissions);
    }

    /** Answers each permissions page "maybe later" (tracking, which has no such button, with Allow and No). */
    public static MainActivity throughPermissions(PermissionsAgreementActivity permissions) {
        for (int page = 0; page < 5; page++) {
            Intent home = shadowOf(permissions).peekNextStartedActivity();
            if (home != null)
                break;
            View later = permissions.findViewById(R.id.btMaybeLater);
            if (later.getVisibility() == View.VISIBLE)
                tap(later);
            else
                tap(permissions, R.id.btAllow);
            later();
        }
        return next(permissions, MainActivity.class);
    }
}
