/*
 * Hands the splash screen a CALL_PHONE permission result directly, without showing any request
 * first, and checks what the screen does with it. If the permission is granted, exactly one
 * ACTION_CALL intent must be started. If it is denied, none is started. In both cases the screen
 * finishes. A helper empties Robolectric's queue of started activities and keeps only the call
 * intents.
 */
package ch.privirix.threesixty.app.activities.onboarding.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.preferences.NormalPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The answer to the splash screen's CALL_PHONE request (asked from the service-interruption
 * dialog) reaches its @OnPermissionGranted or @OnPermissionDenied handler.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * This one-element permission array is shared by both tests and passed as the permissions of
     * each result.
     */
    private static final String[] CALL = {Manifest.permission.CALL_PHONE};

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @Test
    public void grantedCallsPrivirixAndLeaves() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The request code 1000 and the granted result are handed straight to the screen's
        // handler.
        splash.onRequestPermissionsResult(1000, CALL, new int[]{PackageManager.PERMISSION_GRANTED});

        List<Intent> calls = calls(splash);
        assertEquals(1, calls.size());
        // The number dialled is the call URI with its scheme removed, and it must equal the stored
        // filtered number.
        assertEquals(NormalPreferences.instance().privirixNumberFiltered(), calls.get(0).getData().getSchemeSpecificPart());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedLeavesWithoutCalling() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The same request code with a denied result: nothing may be dialled, yet the screen still
        // finishes.
        splash.onRequestPermissionsResult(1000, CALL, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(0, calls(splash).size());
        assertTrue(splash.isFinishing());
    }

    /**
     * getNextStartedActivity removes each intent from the queue as it returns it and gives null
     * once the queue is empty. The loop therefore empties the queue, keeping only ACTION_CALL
     * intents, so any other screen the splash starts is not counted. A second call after this
     * would find the queue empty.
     */
    private static List<Intent> calls(SplashActivity splash) {
        List<Intent> calls = new ArrayList<>();
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; )
            if (Intent.ACTION_CALL.equals(next.getAction()))
                calls.add(next);
        return calls;
    }
}
