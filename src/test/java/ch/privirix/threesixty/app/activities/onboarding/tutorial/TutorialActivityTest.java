package ch.privirix.threesixty.app.activities.onboarding.tutorial;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.ScreenTexts;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.SelectCountryLanguageActivity;
import ch.privirix.threesixty.app.activities.onboarding.siginin.LoginActivity;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.app.Server;
import ch.privirix.threesixty.app.databinding.ScreenTutorialBinding;
import tmp.styletemplateapp.activity.TmplTemplateActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Continuing from the country screen opens the tutorial: each page shows its own title and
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

    /** The tutorial keeps the page a person reached when the app comes back to the front. */
    @Test
    public void keepsItsPageWhenTheAppComesBack() {
        Activity country = Robolectric.buildActivity(SelectCountryLanguageActivity.class).setup().get();
        later();
        country.findViewById(R.id.opening_button).performClick();
        ActivityController<TutorialActivity> screen = Robolectric.buildActivity(TutorialActivity.class, AppHost.nextScreen(country, 5_000)).setup();
        TutorialActivity tutorial = screen.get();
        ScreenTutorialBinding ui = tutorial.getBinding();
        later();
        ui.btNext.performClick();
        later();
        screen.pause().stop().start().resume();
        later();
        assertEquals(1, ui.onBoarderPage.getCurrentItem());
        assertEquals(List.of(tutorial.getString(R.string.tutorial_de_title2), tutorial.getString(R.string.tutorial_de_description2),
                tutorial.getString(R.string.button_next), ui.btGetStarted.getText().toString()), ScreenTexts.visible(ui.getRoot()));
    }

    /**
     * Get started offers the account choices; "I already have an account" opens the login,
     * whose logo, held, opens the style template, and whose environment label opens the
     * environment sheets outside production.
     */
    @Test
    public void optionsLeadToTheLoginAndItsTools() {
        Activity country = Robolectric.buildActivity(SelectCountryLanguageActivity.class).setup().get();
        later();
        country.findViewById(R.id.opening_button).performClick();
        TutorialActivity tutorial = (TutorialActivity) AppHost.open(AppHost.nextScreen(country, 5_000));
        Journey.tap(tutorial, R.id.btGetStarted);
        DialogFragment options = Journey.dialog(tutorial, "SignSigUpOptionsDialogFragment", DialogFragment.class);
        // Switzerland has no partner insurance to sign up with.
        assertEquals(List.of(tutorial.getString(R.string.onboarding_tutorial_getStarted), tutorial.getString(R.string.login_register),
                tutorial.getString(R.string.onboarding_options_haveAccount)), ScreenTexts.visible(options.requireView()));
        Journey.tap(options.requireView().findViewById(R.id.tvHaveAccount));
        LoginActivity login = Journey.next(tutorial, LoginActivity.class);

        later();
        login.getBinding().ivLogo.performLongClick();
        TmplTemplateActivity template = Journey.next(login, TmplTemplateActivity.class);
        AppHost.idleUntil(() -> template.getBinding().tabs.getTabCount() == 2, 5_000);
        assertEquals(List.of("Example Theme App", "Style", "Dialog", template.getString(R.string.onboarding_template_headline)),
                ScreenTexts.visible(template.getWindow().getDecorView()).subList(0, 4));

        View label = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(Privirix.getServer().getValue(), ((TextView) label).getText().toString());
        Journey.tap(label);
        DialogFragment debug = Journey.dialog(template, "BottomDialogSheet", DialogFragment.class);
        assertEquals(List.of(template.getString(R.string.settings_debug_title), template.getString(R.string.settings_debug_changeEnvironment),
                template.getString(R.string.settings_debug_shareLogs)), ScreenTexts.visible(debug.requireView()));
        Journey.tap(debug.requireView().findViewById(R.id.button_change_environment));
        DialogFragment environments = (DialogFragment) debug.getChildFragmentManager().findFragmentByTag("BottomDialogSheet");
        assertEquals(List.of(template.getString(R.string.settings_debug_chooseEnvironment), Server.DEVELOPMENT.getFriendlyName(),
                Server.INTEGRATION.getFriendlyName(), "\u2713 " + Server.UAT.getFriendlyName(), Server.TEST.getFriendlyName(),
                Server.PRODUCTION.getFriendlyName()), ScreenTexts.visible(environments.requireView()));
        ViewGroup list = environments.requireView().findViewById(R.id.environment_list_container);
        Journey.tap(list.getChildAt(0));
        assertEquals(Server.DEVELOPMENT, Privirix.getServer());
        AppHost.idleUntil(() -> !debug.isAdded(), 5_000);
    }

    /** The account choices shown when the screen turns are shown again, and still lead to the login. */
    @Test
    public void optionsOutlastTheScreenTurning() {
        Activity country = Robolectric.buildActivity(SelectCountryLanguageActivity.class).setup().get();
        later();
        country.findViewById(R.id.opening_button).performClick();
        ActivityController<TutorialActivity> screen = Robolectric.buildActivity(TutorialActivity.class, AppHost.nextScreen(country, 5_000)).setup();
        Journey.tap(screen.get(), R.id.btGetStarted);
        Journey.dialog(screen.get(), "SignSigUpOptionsDialogFragment", DialogFragment.class);

        TutorialActivity turned = screen.recreate().get();
        DialogFragment options = Journey.dialog(turned, "SignSigUpOptionsDialogFragment", DialogFragment.class);
        Journey.tap(options.requireView().findViewById(R.id.tvHaveAccount));
        Journey.next(turned, LoginActivity.class);
    }

    /** The environment sheet open when the screen turns closes; the turned screen's label opens it again. */
    @Test
    public void environmentSheetClosesWhenTheScreenTurns() {
        Activity country = Robolectric.buildActivity(SelectCountryLanguageActivity.class).setup().get();
        later();
        country.findViewById(R.id.opening_button).performClick();
        ActivityController<TutorialActivity> screen = Robolectric.buildActivity(TutorialActivity.class, AppHost.nextScreen(country, 5_000)).setup();
        later();
        Journey.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        Journey.dialog(screen.get(), "BottomDialogSheet", DialogFragment.class);

        TutorialActivity turned = screen.recreate().get();
        AppHost.idleUntil(() -> turned.getSupportFragmentManager().findFragmentByTag("BottomDialogSheet") == null, 5_000);
        later();
        Journey.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        DialogFragment debug = Journey.dialog(turned, "BottomDialogSheet", DialogFragment.class);
        assertEquals(List.of(turned.getString(R.string.settings_debug_title), turned.getString(R.string.settings_debug_changeEnvironment),
                turned.getString(R.string.settings_debug_shareLogs)), ScreenTexts.visible(debug.requireView()));
    }

    /** A person's next tap comes later than the buttons' guard against double taps (one second). */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
