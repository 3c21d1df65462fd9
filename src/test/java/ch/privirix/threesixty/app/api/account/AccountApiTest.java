/*
 * Takes one account through its whole life in a single test whose steps depend on each other in
 * order: registration through RegistrationAccountViewModel, terms, personal data and e-mail,
 * password change and reset, contact form and location, a push token, and deletion. Backend.ok and
 * Backend.fail start each endpoint call with a proxy callback and wait on the main looper for
 * success or error, failing the test on the other outcome. The e-mail and the password change
 * partway through, so every later login and the deletion use newEmail and newPassword.
 */
package ch.privirix.threesixty.app.api.account;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.activities.onboarding.register.RegistrationAccountViewModel;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.api.account.endpoints.AcceptTac;
import ch.privirix.threesixty.app.api.account.endpoints.CreateContactForm;
import ch.privirix.threesixty.app.api.account.endpoints.DeleteAccount;
import ch.privirix.threesixty.app.api.account.endpoints.DeleteUserToken;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.account.endpoints.GetTreatmentContract;
import ch.privirix.threesixty.app.api.account.endpoints.ResetPassword;
import ch.privirix.threesixty.app.api.account.endpoints.SendLocation;
import ch.privirix.threesixty.app.api.account.endpoints.UpdateAccount;
import ch.privirix.threesixty.app.api.account.endpoints.UpdatePassword;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.session.SessionApi;
import ch.privirix.threesixty.app.api.session.endpoints.Login;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.accounts.ContractType;
import ch.privirix.threesixty.app.models.accounts.TreatmentContract;
import ch.privirix.threesixty.app.models.common.CountryCode;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.common.Phone;
import ch.privirix.threesixty.app.models.profiles.Address;
import ch.privirix.threesixty.app.notifications.PushNotifications;
import ch.privirix.threesixty.app.preferences.NormalPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

import static ch.privirix.threesixty.app.api.Backend.PASSWORD;
import static ch.privirix.threesixty.app.api.Backend.fail;
import static ch.privirix.threesixty.app.api.Backend.ok;
import static ch.privirix.threesixty.app.api.Backend.pushToken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An account's life: registration, reading and changing it, password, terms, push tokens, deletion. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    @BeforeClass
    public static void host() {
        // AppHost.start runs once for the class, before the test makes any call.
        AppHost.start();
    }

    private static Account account() {
        // Fetches the account again on each call, so every assertion sees the latest stored state.
        return ok(GetAccount.Callback.class, cb -> new AccountApi().getAccount(cb));
    }

    private static RequestError login(String email, String password) {
        // Expects the login to fail and returns its error for the caller to check.
        return fail(Login.Callback.class, cb -> new SessionApi().login(new Login.Request(email, password, false), cb));
    }

    @Test
    public void registerReadUpdateAndDelete() throws Exception {
        // Registration as its screen does it: terms first, the account is read back at once.
        Privirix.setAppSession(ConnectionCountry.SWITZERLAND);
        // A random UUID makes each run's address unique, so that registration never meets an
        // existing account.
        String email = "user-" + UUID.randomUUID() + "@mail.example";
        RegistrationAccountViewModel registration = new RegistrationAccountViewModel();
        registration.initData(ConnectionCountry.SWITZERLAND);
        registration.loadTermsAndConditions();
        // Waits up to 20 seconds for the terms. Their id is read again below as the latest terms
        // version.
        AppHost.idleUntil(() -> registration.getTerms().getValue() != null, 20_000);
        registration.onSignUp(email, PASSWORD, true);
        // Waits for the registration result, whose value is the registered account.
        AppHost.idleUntil(() -> registration.getRegistrationSuccessful().getValue() != null, 20_000);
        Account registered = registration.getRegistrationSuccessful().getValue();
        assertEquals(email, registered.email());
        // Registration also sets Privirix.account to the same account, checked by both e-mail and
        // id.
        assertEquals(email, Privirix.account().email());
        assertEquals(registered.id(), Privirix.account().id());
        assertTrue(registered.areLatestTacValidated());

        // Terms: an older version accepted leaves the latest unaccepted until it is accepted.
        long latest = registration.getTerms().getValue().getTac().getId();
        // Accepting latest - 1 must not count as accepting the latest version. For example, if the
        // latest id is 7, accepting 6 leaves areLatestTacValidated false until 7 is accepted.
        ok(AcceptTac.Callback.class, cb -> new AccountApi().acceptTac(new AcceptTac.Request(latest - 1, null), cb));
        assertFalse(account().areLatestTacValidated());
        ok(AcceptTac.Callback.class, cb -> new AccountApi().acceptTac(new AcceptTac.Request(latest, null), cb));
        assertTrue(account().areLatestTacValidated());
        TreatmentContract contract = ok(GetTreatmentContract.Callback.class, cb -> new AccountApi().getTreatmentContract(
                new GetTreatmentContract.Request(new Language("en", ""), ContractType.STATUTORY), cb));
        // The English statutory contract must match the exact text that the backend holds.
        assertEquals("Treatment contract for statutory insurance.", contract.getContent());

        // Personal data, then the e-mail address.
        Address address = new Address("Bahnhofstrasse 1", "8001", "Zürich", "CH");
        // The phone is entered as 0791234567 with the Swiss country code. It reads back as country
        // +41 and number 791234567, without the leading 0.
        ok(UpdateAccount.Callback.class, cb -> new AccountApi().updateAccount(
                UpdateAccount.Request.setAddressAndPhone(address, new Phone(CountryCode.SWITZERLAND, "0791234567")), cb));
        Account updated = account();
        assertEquals("+41", updated.phoneCountry());
        assertEquals("791234567", updated.phoneNumber());
        assertEquals("8001", updated.address().getPostalCode());
        assertEquals("Zürich", updated.address().getLocality());
        String newEmail = "moved-" + email;
        // The e-mail change passes updated.phone() along, and the next assertion checks that the
        // stored number survives the change.
        ok(UpdateAccount.Callback.class, cb -> new AccountApi().updateAccount(
                UpdateAccount.Request.setPersonal(newEmail, updated.phone()), cb));
        assertEquals(newEmail, account().email());
        assertEquals("791234567", account().phoneNumber());

        // Password: the current one is checked; afterwards only the new one logs in.
        String newPassword = "Changed456!";
        // A wrong current password is refused with FORBIDDEN and WRONG_PASSWORD. The password
        // stays unchanged, which is why PASSWORD is still accepted on the next line.
        assertTrue(fail(UpdatePassword.Callback.class, cb -> new AccountApi().updatePassword(new UpdatePassword.Request("Wrong123!", newPassword), cb))
                .is(RequestError.Type.FORBIDDEN, RequestError.ErrorCode.WRONG_PASSWORD));
        ok(UpdatePassword.Callback.class, cb -> new AccountApi().updatePassword(new UpdatePassword.Request(PASSWORD, newPassword), cb));
        // The old password is now refused with WRONG_PASSWORD.
        assertTrue(login(newEmail, PASSWORD).is(RequestError.ErrorCode.WRONG_PASSWORD));
        ok(Login.Callback.class, cb -> new SessionApi().login(new Login.Request(newEmail, newPassword, false), cb));
        // Reset, contact form and location are each checked only for a success answer.
        ok(ResetPassword.Callback.class, cb -> new AccountApi().resetPassword(new ResetPassword.Request(newEmail), cb));
        ok(CreateContactForm.Callback.class, cb -> new AccountApi().createContactForm(CreateContactForm.Request.app("Invoice", "Where is it?"), cb));
        ok(SendLocation.Callback.class, cb -> new AccountApi().sendLocation(new SendLocation.Request(47.37, 8.54, 408.0, 5f), cb));

        // Push: the device's token is registered and its id kept; deleting it twice finds it gone.
        pushToken();
        // pushToken stores a token for Firebase to hand out, and register sends it. The test then
        // waits up to 20 seconds for the push id that register keeps in NormalPreferences.
        new PushNotifications().register();
        AppHost.idleUntil(() -> NormalPreferences.instance().loadPushNotificationId() != null, 20_000);
        String pushId = NormalPreferences.instance().loadPushNotificationId();
        ok(DeleteUserToken.Callback.class, cb -> new AccountApi().deletePushNotificationToken(new DeleteUserToken.Request(pushId), cb));
        // Deleting the same push id a second time gets NOT_FOUND.
        assertTrue(fail(DeleteUserToken.Callback.class, cb -> new AccountApi().deletePushNotificationToken(new DeleteUserToken.Request(pushId), cb))
                .is(RequestError.Type.NOT_FOUND));

        // Deletion asks for the password; afterwards the account neither answers nor logs in.
        assertTrue(fail(DeleteAccount.Callback.class, cb -> new AccountApi().deleteAccount(null, new DeleteAccount.Request(PASSWORD, List.of()), cb))
                .is(RequestError.Type.FORBIDDEN, RequestError.ErrorCode.WRONG_PASSWORD));
        // With the current password the deletion succeeds.
        ok(DeleteAccount.Callback.class, cb -> new AccountApi().deleteAccount(null, new DeleteAccount.Request(newPassword, List.of()), cb));
        // The session no longer authorizes reading the account, so GetAccount gets UNAUTHORIZED.
        assertTrue(fail(GetAccount.Callback.class, cb -> new AccountApi().getAccount(cb)).is(RequestError.Type.UNAUTHORIZED));
        // A login with the last valid credentials reports WRONG_PASSWORD, so a deleted account
        // answers like a wrong password.
        assertTrue(login(newEmail, newPassword).is(RequestError.ErrorCode.WRONG_PASSWORD));
    }
}
