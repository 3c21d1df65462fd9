/*
 * Holds the HTTP session state by implementing both OkHttp's Interceptor and its CookieJar. The
 * interceptor rewrites outgoing headers and reads the Security-Level header and successful
 * responses back. The cookie jar stores and replays the JSESSIONID and remember-me cookies. The
 * session cookie, token and security level live only in fields, while the remember-me cookie goes
 * to SecuredPreferences, created lazily on first use. logout clears session and OAuth state, wipes
 * app data through AppCleanerHelper, restores a chosen set of preferences and restarts at
 * SplashActivity.
 */
package ch.privirix.threesixty.app.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import ch.privirix.threesixty.app.activities.other.SplashActivity;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.events.SessionLevel2LostEvent;
import ch.privirix.threesixty.app.helpers.AppCleanerHelper;
import ch.privirix.threesixty.app.models.oauth.AuthStateManager;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.preferences.SecuredPreferences;
import ch.privirix.threesixty.app.views.opening.OpeningView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.openid.appauth.AuthState;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SessionManager implements Interceptor, CookieJar
{
    /**
     * Touched on each successful response, and started, checked and stopped through this class's
     * methods.
     */
    private final KeepAlive keepAlive;
    /**
     * Null until the first remember-me access or an explicit createSecuredPreferences call.
     */
    private SecuredPreferences securedPreferences;
    private String sessionCookie;
    /**
     * Last value parsed from the Security-Level response header. Null means unknown or cleared; 1
     * and 2 are the values compared against.
     */
    private Integer sessionLevel;
    private String sessionToken;

    public SessionManager(Context context)
    {
        keepAlive = new KeepAlive(context);
    }

    /**
     * Switzerland covers the Privirix and Swiss Barmenia profiles. A fresh NormalPreferences is
     * read on every call, so the result follows the stored profile with no caching here.
     */
    public static boolean isTenantSwitzerland()
    {
        NormalPreferences normalPreferences = new NormalPreferences();

        return normalPreferences.hasProfilePrivirix() || normalPreferences.hasProfileBarmenia();
    }

    public static boolean isTenantGermany()
    {
        NormalPreferences normalPreferences = new NormalPreferences();

        return normalPreferences.hasProfileGermany() || normalPreferences.hasProfileBarmeniaGermany();
    }

    public static boolean isLoginPrivirix()
    {
        NormalPreferences normalPreferences = new NormalPreferences();
        return normalPreferences.hasProfilePrivirix();
    }

    public static boolean isLoginSwissBarmenia()
    {
        return new NormalPreferences().hasProfileBarmenia();
    }

    public static boolean isLoginWithGermanyBarmenia()
    {
        return new NormalPreferences().hasProfileBarmeniaGermany();
    }

    public static boolean isLoginGermany()
    {
        NormalPreferences normalPreferences = new NormalPreferences();
        return normalPreferences.hasProfileGermany();
    }

    public static boolean isLoginWithROPC()
    {
        return new NormalPreferences().hasLoginTypeROPC();
    }

    public static boolean isLoginWithSSO()
    {
        return new NormalPreferences().hasLoginTypeSSO();
    }

    /**
     * Swiss Barmenia is checked first; a Privirix-only profile, or none, gives null.
     */
    public static OpeningView.ConnectionCountry connectionCountry()
    {
        if (isLoginSwissBarmenia())
        {
            return OpeningView.ConnectionCountry.BARMENIA_SWITZERLAND;
        }
        else if (isLoginGermany())
        {
            return OpeningView.ConnectionCountry.GERMANY;
        }
        else if (isLoginWithGermanyBarmenia())
        {
            return OpeningView.ConnectionCountry.BARMENIA_GERMANY;
        }

        return null;
    }

    public String sessionToken()
    {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken)
    {
        this.sessionToken = sessionToken;
    }

    public void startKeepAlive()
    {
        keepAlive.start();
    }

    public void checkKeepAlive()
    {
        keepAlive.check();
    }

    /**
     * True when any of three credentials is present: the in-memory JSESSIONID, a stored
     * remember-me cookie or a non-empty token. After clearSession, only the stored remember-me
     * cookie can still make this true.
     */
    public boolean isLoggedIn()
    {
        return isSessionCookieValid() || isRememberMeCookieValid() || isSessionTokenValid();
    }

    public boolean hasSessionLevel2()
    {
        // The field is a boxed Integer, so the null check must come first to avoid unboxing null.
        return (sessionLevel != null) && (sessionLevel == 2);
    }

    public void resetSessionLevel()
    {
        sessionLevel(1);
    }

    public void sessionLevel(Integer sessionLevel)
    {
        // The event fires only on the exact step from 2 to 1: 2 then 1 posts, while 2 then null
        // (as clearSession does) or 2 then 2 does not. It is posted after the field is updated, so
        // handlers calling hasSessionLevel2 already see false.
        boolean lostLevel2 = (this.sessionLevel != null) && (this.sessionLevel == 2) && (sessionLevel != null) && (sessionLevel == 1);

        this.sessionLevel = sessionLevel;

        if (lostLevel2)
        {
            SessionLevel2LostEvent.post();
        }
    }

    private boolean isSessionCookieValid()
    {
        return !TextUtils.isEmpty(sessionCookie);
    }

    private boolean isSessionTokenValid()
    {
        // Both null and empty tokens count as absent.
        return !TextUtils.isEmpty(sessionToken);
    }

    public void clearSession()
    {
        // Passing null rather than 1 drops the level without posting SessionLevel2LostEvent. The
        // stored remember-me cookie is left in place; clearRememberMe removes it separately.
        sessionLevel(null);
        sessionCookie = null;
        sessionToken = null;
        keepAlive.stop();
    }

    public void clearRememberMe()
    {
        try
        {
            securedPreferences().clearRememberMeCookie();
        }
        catch (Exception e)
        {
            Logger.error(e);
        }
    }

    private boolean isRememberMeCookieValid()
    {
        try
        {
            // A failure to open the secured preferences is logged and treated as no cookie.
            return securedPreferences().hasRememberMeCookie();
        }
        catch (Exception e)
        {
            Logger.error(e);

            return false;
        }
    }

    private String rememberMeCookie()
    {
        try
        {
            SecuredPreferences securedPreferences = securedPreferences();

            if (securedPreferences.hasRememberMeCookie())
            {
                return securedPreferences.rememberMeCookie();
            }
        }
        catch (Exception e)
        {
            Logger.error(e);
        }

        // A missing cookie and a storage failure both yield an empty string.
        return "";
    }

    private void rememberMeCookie(String value, long expiresAt)
    {
        // A cookie with an empty value or an expiresAt of zero or below is not stored, so any
        // previously stored cookie stays.
        if (!TextUtils.isEmpty(value) && (expiresAt > 0))
        {
            try
            {
                securedPreferences().rememberMeCookie(value, expiresAt);
            }
            catch (Exception e)
            {
                Logger.error(e);
            }
        }
    }

    /**
     * Synchronized together with createSecuredPreferences so concurrent callers share one
     * SecuredPreferences.instance() result. An IOException from creation propagates and leaves the
     * field null, so the next call tries again.
     */
    private synchronized SecuredPreferences securedPreferences() throws IOException
    {
        if (securedPreferences == null)
        {
            createSecuredPreferences();
        }

        return securedPreferences;
    }

    public synchronized void createSecuredPreferences() throws IOException
    {
        securedPreferences = SecuredPreferences.instance();
    }

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Request request = chain.request();

        // Headers are rewritten before proceed and the response is inspected after it. Every call
        // through the chain therefore carries the same client headers and can update the session
        // level.
        request = request(request);
        Response response = chain.proceed(request);
        response = response(response);

        return response;
    }

    private Request request(Request originalRequest)
    {
        Request.Builder builder = originalRequest.newBuilder();
        // Each header is removed before it is added, so the request ends up with exactly one value
        // that replaces whatever the caller set.
        builder.removeHeader("User-Agent");
        builder.addHeader("User-Agent", userAgent());
        builder.removeHeader("Client-OS");
        builder.addHeader("Client-OS", "Android");
        builder.removeHeader("Tenant");
        builder.addHeader("Tenant", "Privirix");
        builder.removeHeader("Client-Version");
        builder.addHeader("Client-Version", "9.1.1");

        // Only German tenants get bearer auth here. Any Authorization header from the caller is
        // removed, then replaced with the token of the app-wide manager returned by
        // Privirix.sessionManager(), or left absent when that token is null.
        if (SessionManager.isTenantGermany())
        {
            builder.removeHeader("Authorization");

            if (Privirix.sessionManager().sessionToken() != null)
            {
                builder.addHeader("Authorization", "Bearer " + Privirix.sessionManager().sessionToken());
            }
        }

        return builder.build();
    }

    private Response response(Response response)
    {
        // isSuccessful covers status codes 200 to 299. Other responses do not touch the
        // keep-alive.
        if (response.isSuccessful())
        {
            keepAlive.touch();
        }

        String sessionLevelValue = response.headers().get("Security-Level");

        // A header of "2" sets level 2. A non-numeric value such as "high" throws
        // NumberFormatException, which is logged, and the level stays as it was, just as when the
        // header is absent.
        if (sessionLevelValue != null)
        {
            try
            {
                sessionLevel(Integer.parseInt(sessionLevelValue));
            }
            catch (Exception e)
            {
                Logger.error(e);
            }
        }

        return response;
    }

    private String userAgent()
    {
        String osVersion = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // Yields for example "App: (version: 9.1.1 - code: 90131) | Android: (version: 14 - sdk:
        // 34) | Device: (brand: acme - model: x1)".
        return String.format(Locale.ENGLISH, "App: (version: %s - code: %d) | Android: (version: %s - sdk: %d) | Device: (brand: %s - model: %s)", "9.1.1", 90131, osVersion, sdkVersion, manufacturer, model);
    }

    public void logout(Context context, boolean keepProfile)
    {
        // Session state and OAuth tokens are cleared first, before any preference is touched.
        clearSession();
        oauthLogout(context);
        NormalPreferences normalPreferences = new NormalPreferences();
        normalPreferences.administrativeNumber("");
        String userEmail = null;
        String userAccountId = null;

        // Email and account id are captured only when keepProfile is true. Otherwise they stay
        // null and are not written back.
        if (keepProfile)
        {
            userEmail = normalPreferences.userEmail();
            userAccountId = normalPreferences.userAccountId();
        }

        // These values are read before AppCleanerHelper.clean and written back after it, so they
        // survive the clean whatever keepProfile is. The analytics flag is keyed by the previous
        // account id and is restored only when that id is non-empty.
        String previousAccountId = normalPreferences.userAccountId();
        boolean previousSendAnalytics = normalPreferences.sendAnalytics(previousAccountId);
        String previousUserLogged = normalPreferences.lastUserLogged();
        String previousNumber = normalPreferences.patientNumber();
        String previousFingerprintStatus = normalPreferences.fingerprintStatus();
        int lastTenant = normalPreferences.getLastLoginTenant();
        byte[] previousLoginToken = normalPreferences.loginTokenEncrypted();
        byte[] previousLoginTokenIv = normalPreferences.loginTokenIv();
        new AppCleanerHelper().clean(true);
        // The tenant is restored, then logoutPending is set to false and updateVersions runs on
        // the cleaned preferences.
        normalPreferences.lastLoginTenant(lastTenant);
        normalPreferences.logoutPending(false);
        normalPreferences.updateVersions();
        normalPreferences.lastUserLogged(previousUserLogged);
        normalPreferences.patientNumber(previousNumber);
        normalPreferences.fingerprintStatus(previousFingerprintStatus);
        normalPreferences.loginToken(previousLoginToken, previousLoginTokenIv);

        if (!TextUtils.isEmpty(userEmail))
        {
            normalPreferences.userEmail(userEmail);
        }

        if (!TextUtils.isEmpty(userAccountId))
        {
            normalPreferences.userAccountId(userAccountId);
        }

        if (!TextUtils.isEmpty(previousAccountId))
        {
            normalPreferences.sendAnalytics(previousSendAnalytics, previousAccountId);
        }

        // The splash screen is started from the given context only after all preferences are
        // restored.
        context.startActivity(SplashActivity.intent(context));
    }

    private void oauthLogout(Context context)
    {
        try
        {
            // The new AuthState keeps only the service configuration and any client registration
            // response, so tokens and authorization results are dropped while the registration is
            // kept. Any failure is logged and logout continues.
            AuthStateManager authStateManager = AuthStateManager.getInstance(context);
            AuthState authState = authStateManager.getCurrent();
            AuthState clearedState =
                    new AuthState(authState.getAuthorizationServiceConfiguration());

            if (authState.getLastRegistrationResponse() != null)
            {
                clearedState.update(authState.getLastRegistrationResponse());
            }

            authStateManager.replace(clearedState);
        }
        catch (Exception e)
        {
            Logger.error(e);
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies)
    {
        // JSESSIONID goes to memory only and remember-me goes to secured preferences; other
        // cookies are only logged by name. If the list holds two JSESSIONID cookies, the later
        // value is kept.
        for (Cookie cookie : cookies)
        {
            if (TextUtils.equals(cookie.name(), "JSESSIONID"))
            {
                sessionCookie = cookie.value();
            }
            else if (TextUtils.equals(cookie.name(), "remember-me"))
            {
                rememberMeCookie(cookie.value(), cookie.expiresAt());
            }

            // Only the cookie name is logged, never its value.
            Logger.debug("RETROFIT_LOG_COOKIE", "<<< " + cookie.name());
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url)
    {
        List<Cookie> list = new ArrayList<>();

        // Cookies are rebuilt for each request with that request's host as their domain, so they
        // go to whichever host this client calls.
        if (isSessionCookieValid())
        {
            list.add(cookie("JSESSIONID", sessionCookie, url.host()));
        }

        if (isRememberMeCookieValid())
        {
            list.add(cookie("remember-me", rememberMeCookie(), url.host()));
        }

        for (Cookie cookie : list)
        {
            Logger.debug("RETROFIT_LOG_COOKIE", ">>>" + cookie.name());
        }

        return list;
    }

    /**
     * Only name, value and domain are set; no path, expiry or secure flag.
     */
    private Cookie cookie(String key, String value, String domain)
    {
        return new Cookie.Builder().name(key).value(value).domain(domain).build();
    }
}
