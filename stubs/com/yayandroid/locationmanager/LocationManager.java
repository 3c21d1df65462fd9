/* Stand-in for com.yayandroid:LocationManager 2.x (served by no registry): gets a location for the
 * configuration on Android's own android.location.LocationManager. Checks the configuration's
 * required permissions, gives an acceptable last-known fix at once, else asks the enabled GPS and
 * network providers for updates (once, or on and on with keepTracking) and fails on timeout. Play
 * Services aren't part of this build: their configuration falls back to the default providers
 * when it allows that, and fails otherwise. */
package com.yayandroid.locationmanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.yayandroid.locationmanager.configuration.DefaultProviderConfiguration;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;
import com.yayandroid.locationmanager.listener.LocationListener;

/**
 * get first checks the required permissions. It then reports the most accurate last-known fix that
 * is within the accepted accuracy and age. After that it registers the updates listener with each
 * enabled provider on the main looper, and arms the timeout only when no last-known fix was
 * reported. The waiting flag ties these steps together: get does nothing while it is set, and
 * updates are ignored once it clears. cancel or fail clears it, drops the timeout and unregisters
 * the listener. Without keepTracking, the first fix ends the request.
 */
public class LocationManager {
    public static final int FAIL_UNKNOWN = 0, FAIL_TIMEOUT = 1, FAIL_PERMISSION_DENIED = 2,
            FAIL_PROVIDERS_DISABLED = 3, FAIL_GOOGLE_PLAY_SERVICES_NOT_AVAILABLE = 4;
    public static final int PROCESS_DEFAULT_PROVIDERS = 1;
    private static final String[] PROVIDERS =
            {android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final LocationConfiguration configuration;
    private final LocationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> fail(FAIL_TIMEOUT);
    private boolean waiting;

    private final android.location.LocationListener updates = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!waiting) return;
            handler.removeCallbacks(timeout);
            if (!configuration.keepTracking) cancel();
            listener.onLocationChanged(location);
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onProviderDisabled(provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            listener.onStatusChanged(provider, status, extras);
        }
    };

    private LocationManager(Builder builder) {
        context = builder.context;
        configuration = builder.configuration;
        listener = builder.listener;
    }

    public void get() {
        if (waiting) return;
        for (String permission : configuration.requiredPermissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                listener.onLocationFailed(FAIL_PERMISSION_DENIED);
                return;
            }
        }
        listener.onPermissionGranted(true);
        DefaultProviderConfiguration defaults = configuration.defaultProviders;
        if (defaults == null || (configuration.googlePlayServices != null
                && !configuration.googlePlayServices.fallbackToDefault)) {
            listener.onLocationFailed(FAIL_GOOGLE_PLAY_SERVICES_NOT_AVAILABLE);
            return;
        }
        listener.onProcessTypeChanged(PROCESS_DEFAULT_PROVIDERS);
        android.location.LocationManager system =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        waiting = true;
        try {
            Location lastKnown = null;
            for (String provider : PROVIDERS) {
                Location location = system.getLastKnownLocation(provider);
                if (location != null && location.getAccuracy() <= defaults.acceptableAccuracy
                        && System.currentTimeMillis() - location.getTime() <= defaults.acceptableTimePeriod
                        && (lastKnown == null || location.getAccuracy() < lastKnown.getAccuracy())) {
                    lastKnown = location;
                }
            }
            if (lastKnown != null) {
                if (!configuration.keepTracking) waiting = false;
                listener.onLocationChanged(lastKnown);
                if (!waiting) return; // done, or cancelled by the listener
            }
            boolean requested = false;
            for (String provider : PROVIDERS) {
                if (system.isProviderEnabled(provider)) {
                    system.requestLocationUpdates(provider, defaults.requiredTimeInterval,
                            defaults.requiredDistanceInterval, updates, Looper.getMainLooper());
                    requested = true;
                }
            }
            if (!requested) {
                fail(FAIL_PROVIDERS_DISABLED);
            } else if (lastKnown == null) {
                handler.postDelayed(timeout, defaults.waitPeriod);
            }
        } catch (SecurityException e) {
            fail(FAIL_PERMISSION_DENIED);
        }
    }

    public boolean isWaitingForLocation() {
        return waiting;
    }

    public void cancel() {
        waiting = false;
        handler.removeCallbacks(timeout);
        ((android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .removeUpdates(updates);
    }

    private void fail(int failType) {
        cancel();
        listener.onLocationFailed(failType);
    }

    public static class Builder {
        private final Context context;
        private LocationConfiguration configuration;
        private LocationListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder configuration(LocationConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public Builder notify(LocationListener listener) {
            this.listener = listener;
            return this;
        }

        public LocationManager build() {
            return new LocationManager(this);
        }
    }
}
