package com.calvetro.androidutils.uibinder;

import android.app.Activity;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.more.SettingsPasswordActivity;
import ch.privirix.threesixty.app.activities.profile.NewProfileIntroActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's views name some click targets by the numbers of an older build (@OnClick(2131…)):
 * those pinned in res/values/public.xml reach their handler, the others name no view of the
 * layout and are left unwired while the rest of the screen binds.
 */
@RunWith(RobolectricTestRunner.class)
public class UiBinderTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @Test
    public void pinnedNumericIdReachesItsHandler() {
        Activity form = AppHost.open(SettingsPasswordActivity.intent(RuntimeEnvironment.getApplication()));
        form.findViewById(R.id.action_cancel).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void numericIdOfNoViewIsSkipped() {
        Activity intro = AppHost.open(NewProfileIntroActivity.intent(RuntimeEnvironment.getApplication()));
        assertFalse(intro.isFinishing());
        assertEquals(intro.getString(R.string.addProfile_title), ((TextView) intro.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
