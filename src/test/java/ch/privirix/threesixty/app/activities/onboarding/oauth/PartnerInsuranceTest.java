package ch.privirix.threesixty.app.activities.onboarding.oauth;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.RedirectUriReceiverActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.ScreenTexts;
import ch.privirix.threesixty.app.activities.account.SetupBarmeniaAccountActivity;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.onboarding.permissions.PermissionsAgreementActivity;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.SelectCountryLanguageActivity;
import ch.privirix.threesixty.app.activities.onboarding.siginin.LoginActivity;
import ch.privirix.threesixty.app.activities.onboarding.siginin.LoginTest;
import ch.privirix.threesixty.app.activities.onboarding.tutorial.TutorialActivity;
import ch.privirix.threesixty.app.activities.other.InsuranceTypeSelectionActivity;
import ch.privirix.threesixty.app.activities.other.OpeningLanguageSelectionActivity;
import ch.privirix.threesixty.app.activities.registration.germany.ProfileInformationInputActivity;
import ch.privirix.threesixty.app.api.Backend;
import ch.privirix.threesixty.app.api.barmenia.BarmeniaApi;
import ch.privirix.threesixty.app.api.barmenia.endpoints.BarmeniaSignIn;
import ch.privirix.threesixty.app.api.barmenia.endpoints.BarmeniaSignUp;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.databinding.ScreenLoginBinding;
import ch.privirix.threesixty.app.models.accounts.ContractType;
import ch.privirix.threesixty.app.preferences.NormalPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The partner insurance's sign-up and sign-in, from the launcher: the sign-in page of the
 * OpenID provider opens in the browser, the member signs in there, and the browser hands the
 * answer back to the app, which exchanges the code and sets up the account; signed in again, a
 * member whose account speaks neither English nor German chooses the app's language; signed
 * out, the member signs in with email and password (a wrong password first), and chooses the
 * contract type. The browser is the host's part: this test does what it does.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerInsuranceTest {

    /** A member of the partner's identity provider (stubs/standin/data/oidc.json). */
    private static final String MEMBER = "max.partner@partner.example", MEMBER_PASSWORD = "Partner123!";

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    /** A browser on the phone: a package whose activity opens http and https addresses. */
    private static void installBrowser() {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo browser = new PackageInfo();
        browser.packageName = "standin.browser";
        browser.signatures = new Signature[]{new Signature(new byte[]{1})};
        shadowOf(packages).installPackage(browser);
        ComponentName activity = new ComponentName(browser.packageName, "standin.browser.Browser");
        shadowOf(packages).addActivityIfNotPresent(activity);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(packages).addIntentFilterForActivity(activity, web);
    }

    /**
     * The browser's part: it loads the page the app asks for, the member signs in on its form,
     * and the provider's redirect to the app's address is handed back to the app. Then the screen
     * that opened the sign-in gets its result, and opens the next screen.
     */
    private static OauthTokenActivity signInAtTheProvider(OauthLoginActivity login) throws IOException {
        Intent authorization = AppHost.nextScreen(login, 20_000);
        assertNotNull("no sign-in page asked for", authorization);
        ActivityController<AuthorizationManagementActivity> management = Robolectric.buildActivity(AuthorizationManagementActivity.class, authorization).setup();
        Intent page = AppHost.nextScreen(management.get(), 5_000);
        assertEquals("standin.browser", page.getPackage());

        HttpsURLConnection get = (HttpsURLConnection) new URL(page.getData().toString()).openConnection();
        String html = new String(get.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\">").matcher(html);
        assertTrue(html, action.find());
        StringBuilder form = new StringBuilder("username=" + URLEncoder.encode(MEMBER, StandardCharsets.UTF_8)
                + "&password=" + URLEncoder.encode(MEMBER_PASSWORD, StandardCharsets.UTF_8));
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\">").matcher(html);
        while (hidden.find())
            form.append('&').append(hidden.group(1)).append('=').append(URLEncoder.encode(
                    hidden.group(2).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"), StandardCharsets.UTF_8));
        HttpsURLConnection post = (HttpsURLConnection) new URL(action.group(1)).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(302, post.getResponseCode());
        Uri back = Uri.parse(post.getHeaderField("Location"));

        Activity receiver = Robolectric.buildActivity(RedirectUriReceiverActivity.class, new Intent(Intent.ACTION_VIEW, back)).setup().get();
        management.pause().newIntent(shadowOf(receiver).getNextStartedActivity()).resume();
        assertTrue(management.get().isFinishing());
        shadowOf(login).receiveResult(authorization, shadowOf(management.get()).getResultCode(), shadowOf(management.get()).getResultIntent());
        return Journey.next(login, OauthTokenActivity.class);
    }

    private static List<String> texts(Activity screen) {
        return ScreenTexts.visible(screen.getWindow().getDecorView());
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void signsUpAndInWithThePartnerInsurance() throws IOException {
        installBrowser();
        SelectCountryLanguageActivity country = Journey.launch();
        Journey.tap(country, R.id.cvInsuranceGermany);
        Journey.tap(country, R.id.opening_button);
        TutorialActivity tutorial = Journey.next(country, TutorialActivity.class);
        Journey.tap(tutorial, R.id.btGetStarted);
        DialogFragment options = Journey.dialog(tutorial, "SignSigUpOptionsDialogFragment", DialogFragment.class);
        assertEquals(List.of(text(R.string.onboarding_tutorial_getStarted), text(R.string.login_register),
                text(R.string.onboarding_options_signUpInsurance), text(R.string.onboarding_options_haveAccount)),
                ScreenTexts.visible(options.requireView()));
        Journey.tap(options.requireView().findViewById(R.id.bt_sign_up_insurance));

        // The terms are to be accepted first.
        DialogFragment confirm = Journey.dialog(tutorial, "SignUpInsuranceConfirmDialogFragment", DialogFragment.class);
        View sheet = confirm.requireView();
        AppHost.idleUntil(() -> sheet.findViewById(R.id.bg_loading_bar).getVisibility() == View.GONE, 20_000);
        String terms = "I accept the terms and conditions and the privacy policy.";
        List<String> confirmTexts = List.of(text(R.string.onboarding_options_signUpInsurance), text(R.string.onboarding_partner_signUp),
                text(R.string.onboarding_partner_travel), terms, text(R.string.onboarding_partner_continue));
        assertEquals(confirmTexts, ScreenTexts.visible(sheet));
        Journey.tap(sheet.findViewById(R.id.btSignUp));
        assertEquals(List.of(text(R.string.onboarding_options_signUpInsurance), text(R.string.onboarding_partner_signUp),
                text(R.string.onboarding_partner_travel), terms, text(R.string.onboarding_terms_required),
                text(R.string.onboarding_partner_continue)), ScreenTexts.visible(sheet));
        ((CompoundButton) sheet.findViewById(R.id.switchTermPolicy)).setChecked(true);
        Journey.tap(sheet.findViewById(R.id.btSignUp));

        OauthLoginActivity signUp = Journey.next(tutorial, OauthLoginActivity.class);
        assertEquals(List.of(text(R.string.onboarding_oauth_progress)), texts(signUp));
        SetupBarmeniaAccountActivity setup = Journey.next(signInAtTheProvider(signUp), SetupBarmeniaAccountActivity.class);
        AppHost.idleUntil(() -> setup.findViewById(R.id.setup_barmenia_accounts).getVisibility() == View.VISIBLE, 20_000);
        // The sign-up made the account, with the main profile from the insurance.
        assertEquals(List.of(text(R.string.button_cancel), text(R.string.onboarding_setupPartner_title), text(R.string.onboarding_setupPartner_profiles),
                "MP", "Max Partner", text(R.string.onboarding_setupPartner_start)), texts(setup));
        Journey.tap(setup, R.id.button_start_now);
        MainActivity home = Journey.throughPermissions(Journey.next(setup, PermissionsAgreementActivity.class));
        assertEquals(MEMBER, Privirix.account().email());

        // Signed out, the member signs in again through the partner's sheet on the login screen.
        LoginActivity login = LoginTest.logout(home);
        assertEquals(List.of(text(R.string.onboarding_login_welcomeBack), text(R.string.login_resetPassword), text(R.string.onboarding_login_rememberMe),
                text(R.string.login_signIn), text(R.string.onboarding_login_signInInsurance), text(R.string.login_register)), texts(login));
        Journey.tap(login.getBinding().btSignInInsurance);
        DialogFragment partner = Journey.dialog(login, "SignBarmeniaDialogFragment", DialogFragment.class);
        assertEquals(List.of(text(R.string.onboarding_login_signInInsurance), text(R.string.onboarding_partner_signIn),
                text(R.string.onboarding_partner_travel), text(R.string.onboarding_partner_continue)), ScreenTexts.visible(partner.requireView()));
        Journey.tap(partner.requireView().findViewById(R.id.btSignIn));
        OauthTokenActivity token = signInAtTheProvider(Journey.next(login, OauthLoginActivity.class));

        // The account speaks French, which the app doesn't: the member chooses English.
        OpeningLanguageSelectionActivity language = Journey.next(token, OpeningLanguageSelectionActivity.class);
        assertEquals(List.of(text(R.string.onboarding_language_title), text(R.string.language_english), text(R.string.language_german)), texts(language));
        Journey.tap(language, R.id.button_english);
        shadowOf(token).receiveResult(shadowOf(token).getNextStartedActivityForResult().intent, shadowOf(language).getResultCode(), shadowOf(language).getResultIntent());
        home = Journey.throughPermissions(Journey.next(token, PermissionsAgreementActivity.class));
        assertEquals("en", Privirix.account().language().code());

        // The German sign-in with email and password, the same member's: a wrong password
        // comes back to the login screen, which says so.
        login = LoginTest.logout(home);
        ScreenLoginBinding form = login.getBinding();
        Journey.type(form.ipEmail, MEMBER);
        Journey.type(form.ipPassword, "Wrong123!");
        Journey.tap(form.btSignIn);
        OauthLoginActivity refused = Journey.next(login, OauthLoginActivity.class);
        AppHost.idleUntil(refused::isFinishing, 20_000);
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, shadowOf(refused).getResultCode(), null);
        assertTrue(texts(login).contains(text(R.string.dialog_loginFailed_message)));
        Journey.type(form.ipPassword, MEMBER_PASSWORD);
        Journey.tap(form.btSignIn);
        token = Journey.next(Journey.next(login, OauthLoginActivity.class), OauthTokenActivity.class);
        home = Journey.throughPermissions(Journey.next(token, PermissionsAgreementActivity.class));
        assertEquals(MEMBER, Privirix.account().email());

        // The contract type, which home's banner offers once the identity is verified (the
        // identity SDK's part): Continue waits for a choice; the private insurance goes on to its details.
        InsuranceTypeSelectionActivity contract = (InsuranceTypeSelectionActivity) AppHost.open(InsuranceTypeSelectionActivity.Companion.verificationSucceedIntent(home));
        assertEquals(List.of(text(R.string.onboarding_contractType_title), text(R.string.onboarding_contractType_description),
                text(R.string.onboarding_contractType_statutory), text(R.string.onboarding_contractType_private), text(R.string.button_continue)),
                texts(contract));
        View next = contract.findViewById(R.id.button_continue);
        assertFalse(next.isEnabled());
        ViewGroup types = contract.findViewById(R.id.select_insurance_type);
        Journey.tap(types.getChildAt(1).findViewById(R.id.text_radio));
        assertTrue(next.isEnabled());
        Journey.tap(next);
        Journey.next(contract, ProfileInformationInputActivity.class);
        assertEquals(ContractType.PRIVATE, NormalPreferences.instance().loadInsuranceType());
    }

    /**
     * The partner's terms and the partner's sign-in sheet, shown when their screen turns, are
     * shown again: the accepted terms open the partner's sign-up, the sign-in its sign-in.
     */
    @Test
    @Config(instrumentedPackages = "sandbox.partnerSheetsTurned")
    public void partnerSheetsOutlastTheScreenTurning() {
        SelectCountryLanguageActivity country = Journey.launch();
        Journey.tap(country, R.id.cvInsuranceGermany);
        Journey.tap(country, R.id.opening_button);
        ActivityController<TutorialActivity> screen = Robolectric.buildActivity(TutorialActivity.class, AppHost.nextScreen(country, 60_000)).setup();
        Journey.tap(screen.get(), R.id.btGetStarted);
        Journey.tap(Journey.dialog(screen.get(), "SignSigUpOptionsDialogFragment", DialogFragment.class).requireView().findViewById(R.id.bt_sign_up_insurance));
        Journey.dialog(screen.get(), "SignUpInsuranceConfirmDialogFragment", DialogFragment.class);

        TutorialActivity tutorial = screen.recreate().get();
        View sheet = Journey.dialog(tutorial, "SignUpInsuranceConfirmDialogFragment", DialogFragment.class).requireView();
        AppHost.idleUntil(() -> sheet.findViewById(R.id.bg_loading_bar).getVisibility() == View.GONE, 20_000);
        ((CompoundButton) sheet.findViewById(R.id.switchTermPolicy)).setChecked(true);
        Journey.tap(sheet.findViewById(R.id.btSignUp));
        assertEquals(OauthLoginActivity.class.getName(), AppHost.nextScreen(tutorial, 20_000).getComponent().getClassName());

        Journey.tap(tutorial, R.id.btGetStarted);
        Journey.tap(Journey.dialog(tutorial, "SignSigUpOptionsDialogFragment", DialogFragment.class).requireView().findViewById(R.id.tvHaveAccount));
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, AppHost.nextScreen(tutorial, 60_000)).setup();
        Journey.tap(login.get().getBinding().btSignInInsurance);
        Journey.dialog(login.get(), "SignBarmeniaDialogFragment", DialogFragment.class);

        LoginActivity turned = login.recreate().get();
        Journey.tap(Journey.dialog(turned, "SignBarmeniaDialogFragment", DialogFragment.class).requireView().findViewById(R.id.btSignIn));
        assertEquals(OauthLoginActivity.class.getName(), AppHost.nextScreen(turned, 20_000).getComponent().getClassName());
    }

    /** Signed in with the OpenID provider and signed up with the partner, the partner's sign-in is taken. */
    @Test
    @Config(instrumentedPackages = "sandbox.partnerSignIn")
    public void partnerSignInAfterItsSignUp() {
        Journey.signInGerman(Journey.newEmail());
        String token = Privirix.sessionManager.sessionToken();
        Backend.ok(BarmeniaSignUp.Callback.class, c -> new BarmeniaApi().signUp(token, new BarmeniaSignUp.Request(null), c));
        Backend.ok(BarmeniaSignIn.Callback.class, c -> new BarmeniaApi().signIn(token, c));
    }
}
