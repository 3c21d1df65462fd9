/*
 * Starts the app process and holds app-wide state as static fields, which other code reads either
 * directly or through matching accessor methods. onCreate stores the instance, starts Firebase and
 * ML Kit, picks the server, and rebuilds the country session from the last login tenant.
 * setAppSession replaces the session, profiles and configuration as one set, keyed by country.
 * Most other members are plain getters and setters. The inactivity detector and the behavior
 * loader are built on first request. Accessors that use the context need onCreate to have run
 * first.
 */
package ch.privirix.threesixty.app.app;

import android.app.Application;
import android.content.Context;

import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.helpers.NotificationActionClickHelper;
import ch.privirix.threesixty.app.helpers.UniversalLinkHelper;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.BehaviorCompletedLoader;
import ch.privirix.threesixty.app.utils.InactivityDetector;
import ch.privirix.threesixty.app.utils.NotificationLoader;
import ch.privirix.threesixty.app.utils.RatingsLoader;
import ch.privirix.threesixty.app.utils.configuration.AppConfiguration;
import ch.privirix.threesixty.app.utils.configuration.AppConfigurationCh;
import ch.privirix.threesixty.app.utils.configuration.AppConfigurationDe;
import ch.privirix.threesixty.app.utils.configuration.profiles.ProfilesManager;
import ch.privirix.threesixty.app.utils.configuration.profiles.ProfilesManagerCh;
import ch.privirix.threesixty.app.utils.configuration.profiles.ProfilesManagerDe;
import ch.privirix.threesixty.app.utils.configuration.session.SessionManager;
import ch.privirix.threesixty.app.utils.configuration.session.SessionManagerCh;
import ch.privirix.threesixty.app.utils.configuration.session.SessionManagerDe;

import com.google.firebase.FirebaseApp;
import com.google.mlkit.common.sdkinternal.MlKitContext;

/**
 * The application, and the app-wide locator of its state. Java and Kotlin callers use both the
 * field and the method form of several members, so both are here.
 */
public class Privirix extends Application {

    // Build values: the PRIVIRIX flavor of a development build (neither production nor the
    // in-app mock build).
    private static final String BUILD_TYPE = "dev";

    /**
     * The flavor is fixed at PRIVIRIX, so isPrivirixTenant is true and every other tenant check
     * below returns false. isProd compares BUILD_TYPE, which is "dev" here, so isProd is false and
     * isDev is true.
     */
    public static final Flavor flavor = Flavor.PRIVIRIX;
    public static final boolean isProd = "prod".equals(BUILD_TYPE);
    public static final boolean isPrivirixTenant = flavor == Flavor.PRIVIRIX;

    /**
     * Null until onCreate picks a value; getServer returns this same field.
     */
    public static Server server;

    /**
     * Null until a country was chosen; the two others then follow that country. Before the
     * choice they hold the Swiss configuration, which the locale and language lookups read.
     */
    public static SessionManager sessionManager;
    public static ProfilesManager profilesManager = new ProfilesManagerCh();
    public static AppConfiguration appConfiguration = new AppConfigurationCh();

    public static NotificationActionClickHelper notificationActionClickHelper;
    public static UniversalLinkHelper.RedirectPath pendingDeepLinkRedirect;

    /**
     * Set in onCreate. context(), applicationName() and the first inactivityDetector() call read
     * it, so they need onCreate to have run.
     */
    private static Privirix application;
    private static ApplicationActivityLifecycle lifecycle;
    private static InactivityDetector inactivityDetector;
    /**
     * Built eagerly with the class, unlike the detector and the behavior loader, which are created
     * on first request.
     */
    private static final RatingsLoader ratingsLoader = new RatingsLoader();
    private static final NotificationLoader notificationLoader = new NotificationLoader();
    private static BehaviorCompletedLoader behaviorCompletedLoader;
    private static Account account;
    /**
     * Starts true, so the app counts as in the background until setApplicationOnBackground(false)
     * is called.
     */
    private static boolean applicationOnBackground = true;
    private static boolean gallazaServiceAvailable = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that context() works for every later step of onCreate and for anything
        // those steps call.
        application = this;

        FirebaseApp.initializeApp(this);
        // On a phone ML Kit's MlKitInitProvider has started it before this runs; where content
        // providers are not installed (a test host) it starts here. MlKit.initialize would throw
        // when the provider already ran, initializeIfNeeded does not.
        MlKitContext.initializeIfNeeded(this);

        Server saved = NormalPreferences.instance().getServer();
        // A saved server wins. Without one, a production build uses PRODUCTION and any other build
        // uses whatever Server.Companion.fromValue returns for null.
        server = (saved != null) ? saved : (isProd ? Server.PRODUCTION : Server.Companion.fromValue(null));

        lifecycle = new ApplicationActivityLifecycle(this);

        // The country is remembered as the tenant of the last login; a full logout resets it.
        ConnectionCountry country = countryOfTenant(NormalPreferences.instance().getLastLoginTenant());
        // Cleared before restoring, so setAppSession's same-country shortcut cannot match an
        // earlier session. When no tenant is remembered, it stays null.
        sessionManager = null;
        if (country != null) {
            setAppSession(country);
        }
    }

    /**
     * Maps the stored tenant constant to a country. Any other value gives null, and onCreate then
     * builds no session.
     */
    private static ConnectionCountry countryOfTenant(int tenant) {
        switch (tenant) {
            case NormalPreferences.LOGIN_TENANT_SWITZERLAND: return ConnectionCountry.SWITZERLAND;
            case NormalPreferences.LOGIN_TENANT_GERMANY: return ConnectionCountry.GERMANY;
            case NormalPreferences.LOGIN_TENANT_BARMENIA: return ConnectionCountry.BARMENIA;
            default: return null;
        }
    }

    /**
     * Builds the session, profiles and configuration of the given country. Switzerland uses the
     * cookie session; Germany and Barmenia the OpenID one. The same country keeps its session.
     */
    public static synchronized void setAppSession(ConnectionCountry country) {
        // Choosing the country already in use returns early and keeps the current session and the
        // managers built with it.
        if (sessionManager != null && sessionManager.getConnectionType() == country) {
            return;
        }
        // Only SWITZERLAND takes the Ch variants. GERMANY, BARMENIA and any other value take the
        // De variants, and the country is passed on to SessionManagerDe. The class lock keeps two
        // callers from interleaving and leaving managers of different countries.
        if (country == ConnectionCountry.SWITZERLAND) {
            sessionManager = new SessionManagerCh(country);
            profilesManager = new ProfilesManagerCh();
            appConfiguration = new AppConfigurationCh();
        } else {
            sessionManager = new SessionManagerDe(country);
            profilesManager = new ProfilesManagerDe();
            appConfiguration = new AppConfigurationDe();
        }
    }

    public static Context context() {
        return application;
    }

    /**
     * Reads the label through the package manager, so it throws NullPointerException if called
     * before onCreate sets application.
     */
    public static String applicationName() {
        return application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
    }

    public static Server getServer() {
        return server;
    }

    public static boolean isProd() {
        return isProd;
    }

    public static boolean isDev() {
        return "dev".equals(BUILD_TYPE);
    }

    public static boolean isFix() {
        return "fix".equals(BUILD_TYPE);
    }

    public static boolean isPrivirixTenant() {
        return isPrivirixTenant;
    }

    public static boolean isAtupriTenant() {
        return flavor == Flavor.ATUPRI;
    }

    public static boolean isSanitasTenant() {
        return flavor == Flavor.SANITAS;
    }

    public static boolean isConcordiaTenant() {
        return flavor == Flavor.CONCORDIA;
    }

    public static Account account() {
        return account;
    }

    public static void account(Account value) {
        account = value;
    }

    /**
     * Boolean.TRUE.equals treats a null flag as not identified, so a missing account and an
     * unknown flag both give false.
     */
    public static boolean isIdentified() {
        return account != null && Boolean.TRUE.equals(account.isIdentified());
    }

    public static ApplicationActivityLifecycle lifecycle() {
        return lifecycle;
    }

    /**
     * Created on the first call with the application and reused afterwards; the class lock stops
     * concurrent first calls from building two.
     */
    public static synchronized InactivityDetector inactivityDetector() {
        if (inactivityDetector == null) {
            inactivityDetector = new InactivityDetector(application);
        }
        return inactivityDetector;
    }

    public static RatingsLoader ratingsLoader() {
        return ratingsLoader;
    }

    public static NotificationLoader notificationLoader() {
        return notificationLoader;
    }

    /**
     * Same lazy pattern as inactivityDetector, but this loader takes no context, so it can be
     * built even before onCreate.
     */
    public static synchronized BehaviorCompletedLoader behaviourCompleted() {
        if (behaviorCompletedLoader == null) {
            behaviorCompletedLoader = new BehaviorCompletedLoader();
        }
        return behaviorCompletedLoader;
    }

    public static boolean isApplicationOnForeground() {
        return !applicationOnBackground;
    }

    public static boolean isApplicationOnBackground() {
        return applicationOnBackground;
    }

    public static void setApplicationOnBackground(boolean value) {
        applicationOnBackground = value;
    }

    public static boolean isGallazaServiceAvailable() {
        return gallazaServiceAvailable;
    }

    public static void setGallazaServiceAvailable(boolean value) {
        gallazaServiceAvailable = value;
    }

    public static NotificationActionClickHelper notificationActionClickHelper() {
        return notificationActionClickHelper;
    }

    public static void setNotificationActionClickHelper(NotificationActionClickHelper value) {
        notificationActionClickHelper = value;
    }

    public static UniversalLinkHelper.RedirectPath pendingDeepLinkRedirectPath() {
        return pendingDeepLinkRedirect;
    }

    public static void setPendingDeepLinkRedirect(UniversalLinkHelper.RedirectPath value) {
        pendingDeepLinkRedirect = value;
    }
}
