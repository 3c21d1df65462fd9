/*
 * Wraps a location library. It reports whether device location is switched on, builds a
 * LocationManager that forwards each fix to a single LocationObserver, and cancels a manager that
 * is still waiting. Failures reach the observer as a null location. The caller keeps the returned
 * manager and passes it back to stopLocationManager.
 */
package ch.privirix.threesixty.app.utils;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;

import com.yayandroid.locationmanager.LocationManager;
import com.yayandroid.locationmanager.configuration.DefaultProviderConfiguration;
import com.yayandroid.locationmanager.configuration.GooglePlayServicesConfiguration;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;
import com.yayandroid.locationmanager.listener.LocationListener;

public class LocationUtils {

    public interface LocationObserver {
        void onLocationUpdated(Location location);
    }

    public static boolean isLocationEnabled(Context context) {
        boolean isEnabled = false;
        int locationMode;

        try {
            // If the setting cannot be read, the empty catch leaves the result false, so an
            // unreadable mode counts as disabled.
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            isEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Exception ignore) {
        }

        return isEnabled;
    }

    public static LocationManager locationManager(Context context, LocationObserver observer) {
        // Keeps tracking after the first fix. It tries Google Play Services first, asking the user
        // to enable them or adjust settings if needed, waits 10 s (1000 * 10 ms) and falls back to
        // the default providers. Those use a 2-minute interval (120000 ms), no distance threshold,
        // accuracy 50, and accept last-known locations up to 2 minutes old.
        LocationConfiguration configuration = new LocationConfiguration.Builder()
                .keepTracking(true)
                .useGooglePlayServices(new GooglePlayServicesConfiguration.Builder()
                        .fallbackToDefault(true)
                        .askForGooglePlayServices(true)
                        .askForSettingsApi(true)
                        .failOnSettingsApiSuspended(false)
                        .ignoreLastKnowLocation(false)
                        .setWaitPeriod(1000 * 10)
                        .build())
                .useDefaultProviders(new DefaultProviderConfiguration.Builder()
                        .requiredTimeInterval(1000 * 60 * 2)
                        .requiredDistanceInterval(0)
                        .acceptableAccuracy(50f)
                        .acceptableTimePeriod(1000 * 60 * 2)
                        .build())
                .build();

        return new LocationManager.Builder(context)
                .configuration(configuration)
                .notify(new LocationListener() {

                    @Override
                    public void onLocationChanged(Location location) {
                        observer.onLocationUpdated(location);
                    }

                    @Override
                    public void onLocationFailed(int failType) {
                        // A failure is reported as a null location, so observers must handle null
                        // and never see the failType.
                        observer.onLocationUpdated(null);
                    }

                    @Override
                    public void onProcessTypeChanged(int processType) {
                        // nothing
                    }

                    @Override
                    public void onPermissionGranted(boolean alreadyHadPermission) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                        // nothing
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                        // nothing
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                        // nothing
                    }
                })
                .build();
    }

    /**
     * Accepts null, and cancels only while a location request is still pending.
     */
    public static void stopLocationManager(LocationManager locationManager) {
        if ((locationManager != null) && locationManager.isWaitingForLocation()) {
            locationManager.cancel();
        }
    }
}
