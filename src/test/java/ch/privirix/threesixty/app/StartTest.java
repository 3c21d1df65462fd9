/*
 * Checks where the splash screen routes on launch. A fresh install goes to the country and
 * language screen, and a saved Swiss login tenant without a session goes to login. Each test opens
 * the launcher's splash through AppHost, waits for the intent it starts, and then opens that
 * screen.
 */
package ch.privirix.threesixty.app;

import android.app.Activity;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.privirix.threesixty.app.activities.onboarding.selectcountry.SelectCountryLanguageActivity;
import ch.privirix.threesixty.app.activities.onboarding.siginin.LoginActivity;
import ch.privirix.threesixty.app.activities.onboarding.splash.SplashActivity;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.preferences.NormalPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The program's start: Privirix, then the launcher, routing by the saved country and session. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    private static Intent fromSplash() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = AppHost.open(launch);
        // Waits up to 20 seconds; a null result means no screen opened, which the assertion
        // reports.
        Intent next = AppHost.nextScreen(splash, 20_000);
        assertNotNull("the splash opened no screen", next);
        return next;
    }

    @Test
    public void freshInstallOpensCountryAndLanguage() {
        // The test expects no session manager yet on a fresh install.
        assertNull(Privirix.sessionManager);
        Intent next = fromSplash();
        assertEquals(SelectCountryLanguageActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = AppHost.open(next);
        assertNotNull(screen.findViewById(R.id.opening_button));
    }

    @Test
    public void savedCountryWithoutSessionOpensLogin() {
        NormalPreferences.instance().lastLoginTenant(NormalPreferences.LOGIN_TENANT_SWITZERLAND);
        // The application's onCreate runs again so that it starts with the tenant just saved.
        RuntimeEnvironment.getApplication().onCreate();
        Intent next = fromSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        AppHost.open(next);
    }
}
