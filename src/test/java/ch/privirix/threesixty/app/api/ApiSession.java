package ch.privirix.threesixty.app.api;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.CreateAccount;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.CreateProfile;
import ch.privirix.threesixty.app.api.session.SessionApi;
import ch.privirix.threesixty.app.api.session.endpoints.Login;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.profiles.Profile;

import org.joda.time.DateTime;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * The session the endpoint tests share: a new Swiss account (cookie session) with its main
 * profile, made through the app's endpoint classes; and the answer of one endpoint call.
 */
public final class ApiSession {

    private static final AtomicLong next = new AtomicLong(System.nanoTime() % 1_000_000_000L);

    private ApiSession() {
    }

    /**
     * Creates an account, logs in (staying logged in, so that a test may let days pass) and creates
     * the main profile (insurer PRX); returns the profile.
     */
    public static Profile login() {
        Privirix.setAppSession(ConnectionCountry.SWITZERLAND);
        long n = next.incrementAndGet();
        String email = "t5b-" + n + "@example.ch", password = "Secret-" + n;
        call(CreateAccount.Callback.class, c -> new AccountApi().createAccount(
                new CreateAccount.Request(email, password, new Language("de", "Deutsch"), 1L, null), c));
        call(Login.Callback.class, c -> new SessionApi().login(new Login.Request(email, password, true), c));
        return call(CreateProfile.Callback.class, c -> new ProfileApi().createProfile(CreateProfile.Request.withFullInsuranceInformations(
                new DateTime(1980, 3, 14, 0, 0), card(n), "PRX", "Test", "Person" + n, Profile.GenderCode.W, null), c));
    }

    /** A Swiss insurance card number (80756, 14 digits, Luhn check digit). */
    private static String card(long n) {
        String body = "80756" + String.format("%014d", n);
        int sum = 0;
        for (int i = 0; i < body.length(); i++) {
            int d = body.charAt(body.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return body + (10 - sum % 10) % 10;
    }

    /**
     * Starts a call with a callback of the given type and runs the main looper until it answers;
     * returns what success() got (null for none), fails the test on error().
     */
    @SuppressWarnings("unchecked")
    public static <T, C> T call(Class<C> callback, Consumer<C> start) {
        Object[] answer = answer(callback, start);
        if ("error".equals(answer[0]))
            throw new AssertionError(callback.getName() + " failed: " + answer[1]);
        return (T) answer[1];
    }

    /** Like call(), for a call that must fail; returns its error. */
    public static <C> RequestError error(Class<C> callback, Consumer<C> start) {
        Object[] answer = answer(callback, start);
        if (!"error".equals(answer[0]))
            throw new AssertionError(callback.getName() + " succeeded: " + answer[1]);
        return (RequestError) answer[1];
    }

    private static <C> Object[] answer(Class<C> callback, Consumer<C> start) {
        Object[] answer = new Object[2];
        start.accept(callback.cast(Proxy.newProxyInstance(callback.getClassLoader(), new Class<?>[]{callback}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class)
                return method.invoke(answer, args);
            answer[1] = args == null ? null : args[0];
            answer[0] = method.getName();
            return null;
        })));
        AppHost.idleUntil(() -> answer[0] != null, 20_000);
        return answer;
    }
}
