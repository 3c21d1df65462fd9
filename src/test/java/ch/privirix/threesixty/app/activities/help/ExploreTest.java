package ch.privirix.threesixty.app.activities.help;

import android.app.Activity;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.ScreenTexts;
import ch.privirix.threesixty.app.activities.home.MainActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    static void show(Activity a) {
        System.out.println("SCREEN " + a.getClass().getSimpleName() + " " + ScreenTexts.visible(a.getWindow().getDecorView()));
    }

    @Test
    public void explore() {
        MainActivity home = Journey.signUpSwiss(Journey.newEmail());
        show(home);
        Journey.tap(home, R.id.section_more);
        show(home);
        Journey.tap(home, R.id.button_help_contact);
        HelpActivity help = Journey.next(home, HelpActivity.class);
        AppHost.idleUntil(() -> help.findViewById(R.id.screen_loading).getVisibility() != android.view.View.VISIBLE, 20000);
        show(help);
        android.view.ViewGroup list = help.findViewById(R.id.list_sections);
        System.out.println("SECTIONS " + list.getChildCount());
        Journey.tap(list.getChildAt(0));
        Intent next = AppHost.nextScreen(help, 5000);
        System.out.println("NEXT " + next);
        Activity a = AppHost.open(next);
        show(a);
    }
}
