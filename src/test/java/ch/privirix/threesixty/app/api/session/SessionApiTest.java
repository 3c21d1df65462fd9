/*
 * Runs one Swiss session through its levels: a wrong and then a right password via LoginViewModel,
 * a lapse after the clock is shifted, level-2 re-authentication, a login by the token from
 * GetToken, and logout. The session manager holds the state each step reads, so the steps depend
 * on their order, and every level assertion follows a request that has just run. Backend.ok and
 * fail run a call and return its result or its RequestError, and swissAccount supplies the email
 * that PASSWORD logs in.
 */
package ch.privirix.threesixty.app.api.session;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.activities.onboarding.siginin.LoginViewModel;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.account.endpoints.GetToken;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.session.endpoints.AuthenticateLevel2;
import ch.privirix.threesixty.app.api.session.endpoints.LoginToken;
import ch.privirix.threesixty.app.api.session.endpoints.Logout;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.accounts.AuthenticationToken;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.configuration.session.SessionManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static ch.privirix.threesixty.app.api.Backend.PASSWORD;
import static ch.privirix.threesixty.app.api.Backend.fail;
import static ch.privirix.threesixty.app.api.Backend.ok;
import static ch.privirix.threesixty.app.api.Backend.pushToken;
import static ch.privirix.threesixty.app.api.Backend.swissAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Swiss cookie session: password login, level 2, touch-id token login, logout. */
@RunWith(RobolectricTestRunner.class)
public class SessionApiTest {

    @BeforeClass
    public static void host() {
        // Runs once before the test, so every request finds the host running.
        AppHost.start();
    }

    private static Account account() {
        // Fetches the account with the current cookies; the level checks placed after each call
        // rely on this request having run first.
        return ok(GetAccount.Callback.class, cb -> new AccountApi().getAccount(cb));
    }

    @Test
    public void passwordLoginLevelTwoTouchIdAndLogout() throws Exception {
        // The Swiss connection is chosen before the session manager is read.
        Privirix.setAppSession(ConnectionCountry.SWITZERLAND);
        SessionManager session = Privirix.sessionManager;
        String email = swissAccount();
        // Starts from no session, so the failed login is checked against a logged-out state.
        session.clearSession();

        LoginViewModel login = new LoginViewModel();
        login.initData(ConnectionCountry.SWITZERLAND, NormalPreferences.instance());
        login.onSwissLogin(email, "Wrong123!", true);
        // Login results arrive asynchronously, so idleUntil polls the view model's value for up to
        // 20 000 ms before the error is read.
        AppHost.idleUntil(() -> login.getRequestError().getValue() != null, 20_000);
        assertTrue(login.getRequestError().getValue().is(RequestError.Type.FORBIDDEN, RequestError.ErrorCode.WRONG_PASSWORD));
        assertFalse(session.isLoggedIn());

        login.onSwissLogin(email, PASSWORD, true);
        AppHost.idleUntil(() -> login.getLoginSuccess().getValue() != null, 20_000);
        assertEquals(email, login.getLoginSuccess().getValue().email());
        // A fresh password login lands directly on level 2.
        assertEquals(2, session.getCurrentSessionLevel());

        // Half an hour later the session has lapsed: the remember-me cookie opens a new one, at level 1.
        System.setProperty("standin.clockOffsetMinutes", "31");
        // The clock offset set above is never cleared in this test, so every later request sees
        // the shifted time.
        assertEquals(email, account().email());
        assertEquals(1, session.getCurrentSessionLevel());
        assertFalse(session.canPerformLevel2Action());
        // A wrong password at level 2 fails with the same type and code as at login.
        RequestError wrong = fail(AuthenticateLevel2.Callback.class, cb -> new SessionApi().authenticateLevel2(new AuthenticateLevel2.Request("Wrong123!"), cb));
        assertTrue(wrong.is(RequestError.Type.FORBIDDEN, RequestError.ErrorCode.WRONG_PASSWORD));
        ok(AuthenticateLevel2.Callback.class, cb -> new SessionApi().authenticateLevel2(new AuthenticateLevel2.Request(PASSWORD), cb));
        // The result is ignored; the request only lets the level be read again after
        // re-authentication.
        account();
        assertEquals(2, session.getCurrentSessionLevel());

        // The touch-id token logs in where the session is gone; an unknown token counts as expired.
        AuthenticationToken token = ok(GetToken.Callback.class, cb -> new AccountApi().getToken(cb));
        // Both the session and the remember-me cookie must go; with the session alone cleared,
        // remember-me would reopen one as it did after the clock shift.
        session.clearSession();
        session.clearRememberMe();
        assertTrue(fail(GetAccount.Callback.class, cb -> new AccountApi().getAccount(cb)).is(RequestError.Type.UNAUTHORIZED));
        assertTrue(fail(LoginToken.Callback.class, cb -> new SessionApi().loginToken(new LoginToken.Request("no-such-token"), cb))
                .is(RequestError.Type.UNAUTHORIZED));
        // The token taken while at level 2 restores level 2, not the level 1 that a remember-me
        // login gives.
        ok(LoginToken.Callback.class, cb -> new SessionApi().loginToken(new LoginToken.Request(token.getToken()), cb));
        assertEquals(email, account().email());
        assertEquals(2, session.getCurrentSessionLevel());

        pushToken();
        ok(Logout.Callback.class, cb -> new SessionApi().logout(cb));
        // After logout the account request is unauthorized, so nothing left behind reopens a
        // session.
        assertTrue(fail(GetAccount.Callback.class, cb -> new AccountApi().getAccount(cb)).is(RequestError.Type.UNAUTHORIZED));
    }
}
