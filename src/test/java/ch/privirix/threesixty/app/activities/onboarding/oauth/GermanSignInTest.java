/*
 * Takes one new German account through registration, the OAuth password grant, authenticated
 * calls, a token refresh, profiles, identity verification and the partner sign-on, all against the
 * test backend. Sign-in goes through OauthLoginActivity and then OauthTokenActivity, and every
 * later call uses the app-wide session and the stored auth state those screens leave behind. The
 * steps depend on their order: the refresh check needs the session token that the failed sign-in
 * cleared, and the partner sign-in is expected to pass only after the partner sign-up. Backend's
 * ok and fail run one API call with its callback and give back its value or its error.
 */
package ch.privirix.threesixty.app.activities.onboarding.oauth;

import android.app.Activity;
import android.content.Intent;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.activities.onboarding.permissions.PermissionsAgreementActivity;
import ch.privirix.threesixty.app.activities.onboarding.register.RegistrationAccountViewModel;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.account.verification.endpoints.GetGallazaAvailability;
import ch.privirix.threesixty.app.api.account.verification.endpoints.GetVerificationToken;
import ch.privirix.threesixty.app.api.barmenia.BarmeniaApi;
import ch.privirix.threesixty.app.api.barmenia.endpoints.BarmeniaRefreshSession;
import ch.privirix.threesixty.app.api.barmenia.endpoints.BarmeniaSignIn;
import ch.privirix.threesixty.app.api.barmenia.endpoints.BarmeniaSignUp;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.CreateProfileGermany;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.accounts.RegistrationGermany;
import ch.privirix.threesixty.app.models.accounts.VerificationTokenBody;
import ch.privirix.threesixty.app.models.barmenia.CreatedProfiles;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.oauth.AuthStateManager;
import ch.privirix.threesixty.app.models.oauth.OauthParams;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.models.profiles.SourceSystem;

import org.joda.time.DateTime;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import static ch.privirix.threesixty.app.api.Backend.PASSWORD;
import static ch.privirix.threesixty.app.api.Backend.fail;
import static ch.privirix.threesixty.app.api.Backend.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The German sign-in: registration, the OpenID password grant, Bearer calls, token refresh, a profile, identity verification and Barmenia's sign-on. */
@RunWith(RobolectricTestRunner.class)
public class GermanSignInTest {

    @BeforeClass
    public static void host() {
        // Runs once for the class, before any test opens a screen or calls the backend.
        AppHost.start();
    }

    private static Account account() {
        // ok turns the callback's answer into a returned value, so the steps below can read the
        // current account inline, with whatever session is then set.
        return ok(GetAccount.Callback.class, cb -> new AccountApi().getAccount(cb));
    }

    /** OauthLoginActivity with the params; the screen it goes on to (null when it opens none). */
    private static Intent signIn(OauthParams params) {
        Activity login = AppHost.open(OauthLoginActivity.intent(RuntimeEnvironment.getApplication(), params));
        // The login screen finishes whether the grant succeeds or is refused, so waiting on
        // isFinishing rather than on a started screen lets a refused grant return null.
        AppHost.idleUntil(login::isFinishing, 20_000);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void registerSignInRefreshAndVerify() {
        // Targets the German backend for everything below; before any sign-in, the account call
        // must be refused as UNAUTHORIZED.
        Privirix.setAppSession(ConnectionCountry.GERMANY);
        // A random address makes each run register a new account, so reruns against the same
        // backend don't hit an existing email.
        String email = "de-" + UUID.randomUUID() + "@mail.example";
        assertTrue(fail(GetAccount.Callback.class, cb -> new AccountApi().getAccount(cb)).is(RequestError.Type.UNAUTHORIZED));

        // Registration as its screen does it, then the password grant, the terms and the account.
        RegistrationAccountViewModel registration = new RegistrationAccountViewModel();
        // initData must come before loadTermsAndConditions, which loads asynchronously; the wait
        // below holds until the terms arrive, because both onSignUp and the terms id read further
        // down need them.
        registration.initData(ConnectionCountry.GERMANY);
        registration.loadTermsAndConditions();
        AppHost.idleUntil(() -> registration.getTerms().getValue() != null, 20_000);
        registration.onSignUp(email, PASSWORD, true);
        AppHost.idleUntil(() -> registration.getRegistrationGermany().getValue() != null, 20_000);
        // The id of the accepted terms goes into the ROPC registration and is reused later for the
        // partner sign-up.
        long tac = registration.getTerms().getValue().getTac().getId();
        Intent token = signIn(OauthParams.registerWithRopc(ConnectionCountry.GERMANY, email, PASSWORD, tac, null));
        assertEquals(OauthTokenActivity.class.getName(), token.getComponent().getClassName());
        // Opening the token screen completes the sign-in, and its next screen is the permissions
        // agreement; by then the session must be logged in for the current account.
        Intent next = AppHost.nextScreen(AppHost.open(token), 20_000);
        assertEquals(PermissionsAgreementActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Privirix.sessionManager.isLoggedIn());
        assertEquals(email, Privirix.account().email());
        assertTrue(account().areLatestTacValidated());

        // A wrong password gets no token and opens nothing.
        Privirix.sessionManager.clearSession();
        // With the session cleared, a wrong password leaves no token and opens no screen, so
        // signIn returns null.
        assertNull(signIn(OauthParams.loginWithRopc(ConnectionCountry.GERMANY, email, "Wrong123!")));
        assertFalse(Privirix.sessionManager.isLoggedIn());

        // Without a session token the next call first gets one with the refresh grant.
        String before = AuthStateManager.Companion.getInstance(RuntimeEnvironment.getApplication()).getCurrentAuthState().getRefreshToken();
        assertEquals(email, account().email());
        // The refresh grant rotates the refresh token, so the stored one now differs from the one
        // read before the call.
        assertNotEquals(before, AuthStateManager.Companion.getInstance(RuntimeEnvironment.getApplication()).getCurrentAuthState().getRefreshToken());
        assertFalse(Privirix.sessionManager.isSessionTokenEmpty());

        // German profiles on the insurer's system the request names; a child's as statutory self-payer.
        Profile created = ok(CreateProfileGermany.Callback.class, cb -> new ProfileApi().createProfileGermany(CreateProfileGermany.Request.request(
                "A123456789", "101575519", null, null, null, new DateTime(1990, 1, 2, 12, 0), "Max", "Mustermann", Profile.GenderCode.M),
                SourceSystem.PMSG, cb));
        // The first profile created becomes the main one and keeps the name, source system and
        // insurance number that were sent.
        ProfileList profiles = ok(GetProfiles.Callback.class, cb -> new ProfileApi().getProfiles(cb));
        assertEquals(created.getId(), profiles.main().getId());
        assertEquals("Max Mustermann", profiles.main().name());
        assertEquals(SourceSystem.PMSG, profiles.main().getSource());
        assertEquals("A123456789", profiles.main().getInsuranceNumber());

        // A child's request is built from personal data alone; the backend files it as statutory
        // self-pay and does not make it the main profile.
        RegistrationGermany child = new RegistrationGermany();
        child.updatePersonalInformation("Mia", "Mustermann", Profile.GenderCode.W, new DateTime(2016, 5, 6, 12, 0));
        Profile mia = ok(CreateProfileGermany.Callback.class, cb -> new ProfileApi().createProfileGermany(
                CreateProfileGermany.Request.statutoryChildProfileRequest(child), Insurance.Companion.statutoryInsurance().getSource(), cb));
        assertEquals("self-pay", mia.getInsuranceCompany());
        assertFalse(mia.getMain());

        // Identity verification hands out a session token; starting it shows on the account.
        ok(GetGallazaAvailability.Callback.class, cb -> new AccountApi().getGallazaAvailability(cb));
        VerificationTokenBody verification = ok(GetVerificationToken.Callback.class, cb -> new AccountApi().getVerificationToken(
                new GetVerificationToken.VerificationAccountRequest("Max", Profile.GenderCode.M, "Mustermann", false, null), cb));
        assertFalse(verification.getVerificationToken().isEmpty());
        // postVerificationStarted takes no callback, so the step polls the account until it shows
        // IN_PROGRESS; String.valueOf keeps a null status from throwing while it waits.
        new AccountApi().postVerificationStarted();
        AppHost.idleUntil(() -> "IN_PROGRESS".equals(String.valueOf(account().verificationStatus())), 20_000);

        // Barmenia's sign-on: its token signs in once the account is signed up there; its refresh token is used up on renewal.
        String bearer = Privirix.sessionManager.sessionToken();
        // The partner sign-in rejects the bearer until the account has been signed up with the
        // partner.
        assertTrue(fail(BarmeniaSignIn.Callback.class, cb -> new BarmeniaApi().signIn(bearer, cb)).is(RequestError.Type.UNAUTHORIZED));
        // The sign-up uses the terms id from registration and creates profiles from the account's
        // main profile.
        CreatedProfiles made = ok(BarmeniaSignUp.Callback.class, cb -> new BarmeniaApi().signUp(bearer, new BarmeniaSignUp.Request(tac), cb));
        assertEquals("Max Mustermann", made.profiles().get(0).name());
        ok(BarmeniaSignIn.Callback.class, cb -> new BarmeniaApi().signIn(bearer, cb));
        String refresh = AuthStateManager.Companion.getInstance(RuntimeEnvironment.getApplication()).getCurrentAuthState().getRefreshToken();
        String renewed = ok(BarmeniaRefreshSession.Callback.class, cb -> new BarmeniaApi().refreshSession(new BarmeniaRefreshSession.Request(refresh), cb));
        assertNotEquals(refresh, renewed);
        // Each refresh token works only once: reusing the old one after the renewal is
        // UNAUTHORIZED, while the renewed one still works.
        assertTrue(fail(BarmeniaRefreshSession.Callback.class, cb -> new BarmeniaApi().refreshSession(new BarmeniaRefreshSession.Request(refresh), cb))
                .is(RequestError.Type.UNAUTHORIZED));
        ok(BarmeniaRefreshSession.Callback.class, cb -> new BarmeniaApi().refreshSession(new BarmeniaRefreshSession.Request(renewed), cb));
    }
}
