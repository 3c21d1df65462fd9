/*
 * Stands in for the Google Play services app on the device (the host here has none), as the served
 * play-services-basement library asks for it: GooglePlayServicesUtilLight decides availability from
 * the installed package "com.google.android.gms" and its Google signature, and hands the library
 * that package's context to load Play services' own code from. Here Play services counts as
 * installed and current, and its context is the app's own: its class loader holds the stand-in of
 * Play services' maps module (stubs/com/google/android/gms/maps/internal/CreatorImpl). Registered
 * for every test and the start command in src/test/resources/robolectric.properties.
 */
package device;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.google.android.gms.common.GooglePlayServicesUtilLight", isInAndroidSdk = false)
public class PlayServicesOnDevice {

    /** ConnectionResult.SUCCESS for any required version. */
    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return 0;
    }

    @Implementation
    protected static Context getRemoteContext(Context context) {
        return context.getApplicationContext();
    }
}
