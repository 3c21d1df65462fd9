package ch.privirix.threesixty.app;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import org.joda.time.DateTimeUtils;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.profile.ProfileJourney;
import ch.privirix.threesixty.app.activities.profile.VerifyProfileActivity;
import ch.privirix.threesixty.app.activities.onboarding.oauth.OauthLoginActivity;
import ch.privirix.threesixty.app.activities.onboarding.oauth.OauthTokenActivity;
import ch.privirix.threesixty.app.activities.onboarding.permissions.PermissionsAgreementActivity;
import ch.privirix.threesixty.app.activities.onboarding.register.RegistrationAccountActivity;
import ch.privirix.threesixty.app.activities.onboarding.register.RegistrationAccountViewModel;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.SelectCountryLanguageActivity;
import ch.privirix.threesixty.app.activities.onboarding.splash.SplashActivity;
import ch.privirix.threesixty.app.activities.onboarding.tutorial.TutorialActivity;
import ch.privirix.threesixty.app.activities.profile.NewProfileActivity;
import ch.privirix.threesixty.app.activities.registration.germany.RegistrationPhoneNumberActivity;
import ch.privirix.threesixty.app.api.session.SessionApi;
import ch.privirix.threesixty.app.api.session.endpoints.Login;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.databinding.ScreenRegistrationAccountBinding;
import ch.privirix.threesixty.app.fragments.profile.ProfileFragment;
import ch.privirix.threesixty.app.fragments.treatments.TreatmentsFragment;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomNumberPicker;
import ch.privirix.threesixty.app.widgets.CustomTextInputView;

import static ch.privirix.threesixty.app.api.ApiSession.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
        Intent intent = AppHost.nextScreen(from, 60_000);
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return type.cast(AppHost.open(intent));
    }

    /** The dialog fragment shown under the tag, waiting for it. */
    public static <T extends Fragment> T dialog(FragmentActivity screen, String tag, Class<T> type) {
        Fragment[] found = new Fragment[1];
        AppHost.idleUntil(() -> (found[0] = screen.getSupportFragmentManager().findFragmentByTag(tag)) != null, 60_000);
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
        RegistrationAccountActivity registration = signUp(openSignUp(launch()), email);
        PermissionsAgreementActivity permissions = next(registration, PermissionsAgreementActivity.class);
        return throughPermissions(permissions);
    }

    /**
     * From the launcher: Germany, the tutorial, sign up with the email, the terms accepted; the
     * registration signs in with the OpenID password grant; then the permissions pages, each
     * answered "maybe later"; the home screen it ends on.
     */
    public static MainActivity signInGerman(String email) {
        SelectCountryLanguageActivity country = launch();
        tap(country, R.id.cvInsuranceGermany);
        RegistrationAccountActivity registration = signUp(openSignUp(country), email);
        OauthLoginActivity login = next(registration, OauthLoginActivity.class);
        OauthTokenActivity token = next(login, OauthTokenActivity.class);
        return throughPermissions(next(token, PermissionsAgreementActivity.class));
    }

    /** From the country screen: its country confirmed, the tutorial's "get started", "sign up"; the sign-up form. */
    public static RegistrationAccountActivity openSignUp(SelectCountryLanguageActivity country) {
        tap(country, R.id.opening_button);
        TutorialActivity tutorial = next(country, TutorialActivity.class);
        tap(tutorial, R.id.btGetStarted);
        DialogFragment options = dialog(tutorial, "SignSigUpOptionsDialogFragment", DialogFragment.class);
        tap(options.requireView().findViewById(R.id.btSignUp));
        return next(tutorial, RegistrationAccountActivity.class);
    }

    /** The sign-up form filled in with the email, the terms accepted, and sent. */
    public static RegistrationAccountActivity signUp(RegistrationAccountActivity registration, String email) {
        ScreenRegistrationAccountBinding form = registration.getBinding();
        // The terms the person accepts load first: until then a tap on sign-up does nothing.
        RegistrationAccountViewModel model = new ViewModelProvider(registration).get(RegistrationAccountViewModel.class);
        AppHost.idleUntil(() -> model.getTerms().getValue() != null, 60_000);
        type(form.ipEmail, email);
        type(form.ipPassword, PASSWORD);
        form.switchTermPolicy.setChecked(true);
        tap(form.btSignUp);
        return registration;
    }

    /** Taps the home tab (R.id.section_home, section_plans, section_services, section_profile, section_more); the tab's page. */
    public static View openTab(MainActivity home, int section) {
        tap(home, section);
        return currentPage(home.findViewById(R.id.main_pager));
    }

    /** The page a ViewPager2 shows (its neighbours are laid out too, so texts are read on this one). */
    public static View currentPage(ViewPager2 pager) {
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View[] page = new View[1];
        AppHost.idleUntil(() -> (page[0] = pages.getLayoutManager().findViewByPosition(pager.getCurrentItem())) != null, 60_000);
        return page[0];
    }

    /**
     * Waits until the view shows the texts, in this order among the texts a person sees there
     * (ScreenTexts.visible); fails with what it shows instead.
     */
    public static void reads(View view, String... texts) {
        try {
            AppHost.idleUntil(() -> inOrder(ScreenTexts.visible(view), texts), 60_000);
        } catch (AssertionError timedOut) {
            throw new AssertionError("shows " + ScreenTexts.visible(view) + ", not " + Arrays.toString(texts));
        }
    }

    private static boolean inOrder(List<String> shown, String[] texts) {
        int at = 0;
        for (String text : shown)
            if (at < texts.length && text.equals(texts[at]))
                at++;
        return at == texts.length;
    }

    /** Adults of the insurers' registry (stubs/standin/data/bff.json "insured"); a card serves one account per stand-in. */
    public enum Insured {
        ANNA("80756526018159083010", 1985, 4, 12, "Anna Muster"),
        MARCO("80756960308246281948", 1979, 1, 2, "Marco Beispiel");

        public final String card;
        public final int year, month, day;
        public final String name;

        Insured(String card, int year, int month, int day, String name) {
            this.card = card;
            this.year = year;
            this.month = month;
            this.day = day;
            this.name = name;
        }
    }

    /**
     * From home, not identified yet: the profile tab's "create profile", the remaining-steps sheet,
     * the new-profile form (birthdate through the date picker, the insured's card number), then
     * the phone number; back on home, the account identified.
     */
    public static MainActivity addMainProfileSwiss(MainActivity home, Insured insured) {
        tap(home, R.id.section_profile);
        ProfileFragment profileTab = (ProfileFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ProfileFragment).findFirst().get();
        // The tab offers it once the identity service's availability is known (ProfileView.notIdentifiedMode).
        View create = profileTab.requireView().findViewById(R.id.createProfile);
        AppHost.idleUntil(() -> create.isShown(), 60_000);
        tap(create);
        DialogFragment steps = dialog(home, "RemainingStepsFragment", DialogFragment.class);
        tap(steps.requireView().findViewById(R.id.btNext));

        NewProfileActivity form = next(home, NewProfileActivity.class);
        tap(form, R.id.input_birthdate);
        DialogFragment picker = dialog(form, "dialog.date.picker", DialogFragment.class);
        View dates = picker.requireDialog().getWindow().getDecorView();
        ((CustomNumberPicker) dates.findViewById(R.id.date_year)).setValue(insured.year);
        ((CustomNumberPicker) dates.findViewById(R.id.date_month)).setValue(insured.month);
        ((CustomNumberPicker) dates.findViewById(R.id.date_day)).setValue(insured.day);
        tap(dates.findViewById(R.id.button_ok));
        ((CustomEditText) form.findViewById(R.id.input_insurance_number)).setText(insured.card);
        tap(form, R.id.button_validate);

        RegistrationPhoneNumberActivity phone = next(form, RegistrationPhoneNumberActivity.class);
        ((CustomEditText) phone.findViewById(R.id.input_phone_number)).setText("791234567");
        tap(phone, R.id.button_continue);
        AppHost.idleUntil(phone::isFinishing, 60_000);
        assertTrue("account not identified", Privirix.isIdentified());
        return home;
    }

    /** Lets the hours pass, on the stand-ins' clock and on the phone's. */
    public static void hoursPass(long hours) {
        long minutes = Long.getLong("standin.clockOffsetMinutes", 0) + hours * 60;
        System.setProperty("standin.clockOffsetMinutes", String.valueOf(minutes));
        DateTimeUtils.setCurrentMillisOffset(minutes * 60_000);
    }

    /** The clocks back to the present, after a test that let hours pass. */
    public static void clockBack() {
        System.clearProperty("standin.clockOffsetMinutes");
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * From home, the main profile identified: the treatments tab's "Verify my profile", the ID
     * card's front and back photographed with the back camera (a plain card when the test gave
     * none), sent. The staff's review takes hours: the person is away for a day (whileAway runs
     * meanwhile; the app stays signed in as with "remember me"), then opens the treatments tab
     * again, gives the password, and reads the profile verified there. The test puts the clocks
     * back afterwards (clockBack).
     */
    public static MainActivity verifyProfileSwiss(MainActivity home, Runnable whileAway) throws Exception {
        if (System.getProperty("standin.camera.back") == null) {
            File card = File.createTempFile("id-card", ".png");
            javax.imageio.ImageIO.write(new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB), "png", card);
            System.setProperty("standin.camera.back", card.getPath());
        }
        call(Login.Callback.class, c -> new SessionApi().login(new Login.Request(Privirix.account().email(), PASSWORD, true), c));
        View tab = openTab(home, R.id.section_plans);
        reads(tab, "Not verified", "Verify your profile to see your treatment plans.");
        tap(home, "Verify my profile");
        VerifyProfileActivity verify = next(home, VerifyProfileActivity.class);
        reads(verify.getWindow().getDecorView(), "Verify profile", "Front of the card", "Back of the card");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (String side : new String[]{"Front of the card", "Back of the card"}) {
            tap(((View) text(verify, side).getParent()).findViewById(R.id.button_add));
            tap(ProfileJourney.dialog(verify, "Cancel").findViewById(R.id.button_camera));
            ProfileJourney.takePhoto(verify);
        }
        View send = verify.findViewById(R.id.action_add);
        AppHost.idleUntil(send::isEnabled, 60_000);
        tap(send);
        tap(ProfileJourney.dialog(verify, "Documents sent").findViewById(R.id.button_ok));

        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        app.callActivityOnPause(home);
        whileAway.run();
        hoursPass(26);
        app.callActivityOnResume(home);
        tap(home, R.id.section_home);
        // Home's reload answers at the session's first level (a new session from "remember me").
        AppHost.idleUntil(() -> !Privirix.sessionManager.canPerformLevel2Action(), 60_000);
        tap(home, R.id.section_plans);
        View password = ProfileJourney.dialog(home, "Password required");
        ((CustomEditText) password.findViewById(R.id.dialog_input)).setText(PASSWORD);
        tap(password.findViewById(R.id.button_ok));
        View treatments = home.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof TreatmentsFragment).findFirst().get().requireView();
        reads(treatments, "Treatments", Privirix.profilesManager.getProfiles().main().getFirstName(), "Verified");
        return home;
    }

    /** Answers each permissions page "maybe later" (tracking, which has no such button, with Allow and No). */
    public static MainActivity throughPermissions(PermissionsAgreementActivity permissions) {
        for (int page = 0; page < 5; page++) {
            Intent home = shadowOf(permissions).peekNextStartedActivity();
            if (home != null)
                break;
            View later = permissions.findViewById(R.id.btMaybeLater);
            if (later.getVisibility() == View.VISIBLE) {
                tap(later);
            } else {
                tap(permissions, R.id.btAllow);
                DialogFragment tracking = dialog(permissions, "HelpImproveAppDialogFragment", DialogFragment.class);
                tap(tracking.requireView().findViewById(R.id.btDisagree));
            }
            later();
        }
        return next(permissions, MainActivity.class);
    }

    /** The visible text view that reads the text, waiting for it. */
    public static View text(Activity screen, String text) {
        View[] found = new View[1];
        // The app's own delays (the chat list's 600 ms) pass too while waiting.
        AppHost.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (found[0] = find(screen.getWindow().getDecorView(), text)) != null;
        }, 60_000);
        return found[0];
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Taps what reads the text: the view itself or the nearest parent that takes taps. */
    public static void tap(Activity screen, String text) {
        View view = text(screen, text);
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        tap(view);
    }
}
