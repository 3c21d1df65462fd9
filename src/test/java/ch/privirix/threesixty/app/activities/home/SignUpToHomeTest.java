/*
 * Follows a new Swiss user from launch through sign-up to home. Before launch the shadowed system
 * services are set up: biometrics able to authenticate and notifications disabled. The main test
 * then goes through the sign-up form and its terms screen, the two permission pages and the home
 * tabs. The fingerprint prompt and the notification permission request are answered by hand
 * through ShadowBiometricPrompt and onRequestPermissionsResult. A second test checks only that the
 * password field's error background clears once a valid password is typed.
 */
package ch.privirix.threesixty.app.activities.home;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.util.List;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.ScreenTexts;
import ch.privirix.threesixty.app.activities.onboarding.permissions.PermissionsAgreementActivity;
import ch.privirix.threesixty.app.activities.onboarding.permissions.PermissionsAgreementViewModel;
import ch.privirix.threesixty.app.activities.onboarding.register.RegistrationAccountActivity;
import ch.privirix.threesixty.app.activities.onboarding.register.RegistrationAccountViewModel;
import ch.privirix.threesixty.app.activities.other.TermsAndConditionsActivity;
import ch.privirix.threesixty.app.biometric.Biometric;
import ch.privirix.threesixty.app.databinding.ScreenRegistrationAccountBinding;
import ch.privirix.threesixty.app.preferences.NormalPreferences;

import androidx.lifecycle.ViewModelProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new Swiss user from the launcher: the sign-up form and its terms, the permissions pages on
 * a phone with a fingerprint sensor and notifications off, then home and the treatments tab
 * before the account has its profile.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpToHomeTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @Test
    public void signUpPermissionsAndHomeBeforeTheProfile() {
        // The biometric manager reports that it can authenticate and notifications are off, both
        // set before launch so the permission pages below see them.
        Application app = RuntimeEnvironment.getApplication();
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);

        // The form, the terms it opens, then the account.
        RegistrationAccountActivity registration = Journey.openSignUp(Journey.launch());
        ScreenRegistrationAccountBinding form = registration.getBinding();
        assertEquals(List.of("Create account", "At least 8 characters, with upper and lower case letters and a number.",
                "I accept the terms and conditions and the privacy policy.", "Sign up"), ScreenTexts.visible(form.getRoot()));
        // The field labels are input-layout hints, not visible texts, so they are checked apart
        // from the list above.
        assertEquals("Email address", form.ipEmail.getBinding().inputLayout.getHint().toString());
        assertEquals("Password", form.ipPassword.getBinding().inputLayout.getHint().toString());
        // Waits up to 20 seconds for the view model's terms, since the clickable span in the terms
        // text is used right after.
        AppHost.idleUntil(() -> new ViewModelProvider(registration).get(RegistrationAccountViewModel.class).getTerms().getValue() != null, 20_000);
        Spanned terms = (Spanned) form.tvTermPolicy.getText();
        // A span has no view of its own, so the first ClickableSpan is invoked directly with the
        // text view it sits in.
        terms.getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(form.tvTermPolicy);
        TermsAndConditionsActivity termsScreen = Journey.next(registration, TermsAndConditionsActivity.class);
        assertEquals(List.of("Terms and conditions"), ScreenTexts.visible(termsScreen.findViewById(R.id.screen_terms_and_conditions)));
        // The terms page is loaded with loadDataWithBaseURL, so the shadow's last call holds its
        // text.
        assertTrue(shadowOf(termsScreen.<android.webkit.WebView>findViewById(R.id.content_terms)).getLastLoadDataWithBaseURL().data
                .contains("Terms and conditions, version 3."));

        Journey.signUp(registration, Journey.newEmail());
        // A successful sign-up leads straight to the permission pages.
        PermissionsAgreementActivity permissions = Journey.next(registration, PermissionsAgreementActivity.class);
        View pages = permissions.findViewById(R.id.root_layout);

        // Biometric sign-in allowed with a fingerprint, notifications allowed in the system's request.
        assertEquals(List.of("Biometric sign-in", "Sign in quickly and safely with your fingerprint or face.",
                "Enable biometric sign-in", "Maybe later"), ScreenTexts.visible(pages));
        // The page first fetches the sign-in token that a fingerprint will unlock (a loading dialog meanwhile).
        PermissionsAgreementViewModel pageModel = new ViewModelProvider(permissions).get(PermissionsAgreementViewModel.class);
        // Waits up to 20 seconds for the token before Allow is tapped.
        AppHost.idleUntil(() -> pageModel.getAuthenticationToken() != null, 20_000);
        Journey.tap(permissions, R.id.btAllow);
        // The prompt appears asynchronously after the tap. It is authenticated successfully, and
        // after Journey.later the account must be able to sign in by fingerprint.
        AppHost.idleUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null, 20_000);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Journey.later();
        assertTrue(Biometric.canLoginWithFingerprint(app));
        assertEquals(List.of("Notifications", "Get notified about new messages and appointments.",
                "Enable notifications", "Maybe later"), ScreenTexts.visible(pages));
        Journey.tap(permissions, R.id.btAllow);
        // Allow on the notification page must request exactly POST_NOTIFICATIONS.
        ShadowActivity.PermissionsRequest asked = shadowOf(permissions).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS), List.of(asked.requestedPermissions));
        // The grant is recorded on the application shadow as well, so later permission checks
        // agree with the result delivered next.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        permissions.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        MainActivity home = Journey.next(permissions, MainActivity.class);
        // Answering the request clears the first-notification-request flag in NormalPreferences.
        assertFalse(NormalPreferences.instance().isFirstRequestNotification());

        // Home before the profile: the tabs, the greeting, news and the services any account has.
        Journey.reads(home.findViewById(R.id.section_home).getRootView(), "Home", "Treatments", "Services", "Profile", "More");
        Journey.reads(Journey.openTab(home, R.id.section_home), "Good", "Welcome to Privirix", "News", "Welcome",
                "Services", "All services", "Talk to a doctor", "Emergency call");
        Journey.reads(Journey.openTab(home, R.id.section_plans), "Treatments",
                "Create your profile with your insurance card to see your treatment plans and documents.", "Create profile");
        // mainView stays gone while the account has no profile.
        assertEquals(View.GONE, home.findViewById(R.id.mainView).getVisibility());
    }

    @Test
    @Config(instrumentedPackages = "sandbox.password")
    public void aCorrectedPasswordNoLongerLooksInvalid() {
        RegistrationAccountActivity registration = Journey.openSignUp(Journey.launch());
        ScreenRegistrationAccountBinding form = registration.getBinding();
        AppHost.idleUntil(() -> new ViewModelProvider(registration).get(RegistrationAccountViewModel.class).getTerms().getValue() != null, 20_000);
        Journey.type(form.ipEmail, Journey.newEmail());
        // "secret" has six lower-case letters, so it fails the rule the form states (at least 8
        // characters, mixed case, a digit). After submit the field must show the error background.
        Journey.type(form.ipPassword, "secret");
        form.switchTermPolicy.setChecked(true);
        Journey.tap(form.btSignUp);
        View field = form.ipPassword.getBinding().inputView;
        // Drawables are compared by constant state, because getDrawable returns a new instance on
        // each call.
        assertEquals(registration.getDrawable(R.drawable.bg_input_error_highlight).getConstantState(), field.getBackground().getConstantState());

        // Typing the valid password alone restores the normal background, with no second submit.
        Journey.type(form.ipPassword, Journey.PASSWORD);
        assertEquals(registration.getDrawable(R.drawable.bg_edt_primary).getConstantState(), field.getBackground().getConstantState());
    }
}
