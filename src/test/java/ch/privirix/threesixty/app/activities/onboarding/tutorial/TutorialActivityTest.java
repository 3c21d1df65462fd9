package ch.privirix.threesixty.app.activities.onboarding.tutorial;

import android.app.Activity;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.ScreenTexts;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.SelectCountryLanguageActivity;
import ch.privirix.threesixty.app.databinding.ScreenTutorialBinding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Continuing from the country screen opens the tutorial (S3): each page shows its own title and
 * description in plain English, and Next leaves the last page.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @Test
    public void showsEachPagesTextsFromTheCountryScreen() {
        Activity country = Robolectric.buildActivity(SelectCountryLanguageActivity.class).setup().get();
        later();
        country.findViewById(R.id.opening_button).performClick();
        TutorialActivity tutorial = (TutorialActivity) AppHost.open(AppHost.nextScreen(country, 5_000));
        ScreenTutorialBinding ui = tutorial.getBinding();
        String next = tutorial.getString(R.string.button_next), start = ui.btGetStarted.getText().toString();
        assertEquals(List.of(tutorial.getString(R.string.tutorial_de_title1), tutorial.getString(R.string.tutorial_de_description1),
                next, start), ScreenTexts.visible(ui.getRoot()));

        later();
        ui.btNext.performClick();
        later();
        ui.btNext.performClick();
        later();
        assertEquals(List.of(tutorial.getString(R.string.tutorial_de_title3), tutorial.getString(R.string.tutorial_de_description3), start),
                ScreenTexts.visible(ui.getRoot()));
    }

    /** A person's next tap comes later than the buttons' guard against double taps (one second). */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
