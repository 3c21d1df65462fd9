package ch.privirix.threesixty.app.activities.home;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.registration.germany.ProfileInformationInputActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home and its tabs for a German account just signed in: its identity is still to be verified, which home,
 * treatments and profile offer; services and more show what any account has.
 */
@RunWith(RobolectricTestRunner.class)
public class GermanHomeTabsTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @Test
    public void eachTabOffersTheVerification() {
        MainActivity home = Journey.signInGerman(Journey.newEmail());

        View start = Journey.openTab(home, R.id.section_home);
        Journey.reads(start, "Good", "Welcome to Privirix", "Verification available", "Verify now", "News",
                "Services", "Talk to a doctor", "Emergency call");
        Journey.reads(Journey.openTab(home, R.id.section_plans), "Treatments", "Verification available", "Verify now");
        Journey.reads(Journey.openTab(home, R.id.section_services), "Services", "Talk to a doctor", "By phone or video",
                "Emergency call", "Get help right away");
        Journey.reads(Journey.openTab(home, R.id.section_profile), "Profile", "Verification available", "Verify now");
        Journey.reads(Journey.openTab(home, R.id.section_more), "More", "Settings", "Product information", "Log out", "Help");

        // The home banner's button goes on to the profile data the verification starts from.
        while (shadowOf(home).getNextStartedActivity() != null) ;
        Journey.openTab(home, R.id.section_home);
        Journey.tap(start.findViewById(R.id.information_cta));
        assertEquals(ProfileInformationInputActivity.class.getName(), AppHost.nextScreen(home, 20_000).getComponent().getClassName());
    }
}
