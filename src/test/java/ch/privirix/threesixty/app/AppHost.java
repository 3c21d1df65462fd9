package ch.privirix.threesixty.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import device.RecordingOnDevice;
import device.StandInCameraX;
import device.StandInKeyStore;
import device.StandInPlayServices;
import standin.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the host gives the app in a test: the device keystore and cameras, Google Play services'
 * push registration and the servers (stand-ins), and the main looper run until the app's answers
 * have arrived (they come from OkHttp's threads).
 */
public final class AppHost {

    private AppHost() {
    }

    /** Call from a @BeforeClass: it must run before the Application is created. */
    public static void start() {
        StandInKeyStore.install();
        StandInCameraX.install();
        StandIns.start();
        // On a device Retrofit hands its answers to the main thread; it tells a device by the VM name.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new retrofit2.Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    public static void idleUntil(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out after " + timeoutMillis + " ms");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity opens, waiting for it; null when none opens in time. */
    public static Intent nextScreen(Activity from, long timeoutMillis) {
        Intent[] next = new Intent[1];
        try {
            idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMillis);
        } catch (AssertionError timedOut) {
            return null;
        }
        return next[0];
    }

    /** Creates, starts and resumes the activity the intent names, and shows it (its surface views get their surfaces). */
    public static Activity open(Intent intent) {
        playServices();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            RecordingOnDevice.showSurfaces(screen.getWindow().getDecorView());
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Google Play services' push registration (device/StandInPlayServices), installed once in the application. */
    static void playServices() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            app.getPackageManager().getPackageInfo(StandInPlayServices.PACKAGE, 0);
            return;
        } catch (PackageManager.NameNotFoundException absent) {
            // installed below
        }
        PackageInfo services = new PackageInfo();
        services.packageName = StandInPlayServices.PACKAGE;
        services.versionCode = StandInPlayServices.VERSION;
        services.setLongVersionCode(StandInPlayServices.VERSION);
        services.requestedPermissions = new String[]{StandInPlayServices.SEND};
        services.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(services);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(StandInPlayServices.REGISTER).setPackage(StandInPlayServices.PACKAGE),
                new ComponentName(StandInPlayServices.PACKAGE, StandInPlayServices.class.getName()), StandInPlayServices.binder());
    }
}
