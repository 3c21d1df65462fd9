/*
 * Bridges Android's LocationManager to a Google Maps LocationSource. activate stores the map's
 * listener, registers this object for updates on every enabled provider, and at once pushes the
 * newest of their cached fixes. Later updates are relayed through onLocationChanged. deactivate
 * unregisters from all providers and drops the listener. The listener field is the only state
 * shared between these calls, and onLocationChanged relays nothing while it is null.
 */
package ch.privirix.threesixty.app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.LocationSource;

/**
 * Feeds the map's my-location layer from the device's location providers: the last known fix at
 * once, then updates while the layer is active. Callers check the location permission first.
 */
public class CurrentLocationProvider implements LocationSource, LocationListener
{
    /**
     * An update comes at most every 5 s, and only after a move of at least 10 m.
     */
    private static final long MIN_TIME_MS = 5000;
    private static final float MIN_DISTANCE_M = 10f;

    private final LocationManager locationManager;
    private OnLocationChangedListener listener;

    public CurrentLocationProvider(Context context)
    {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void activate(@NonNull OnLocationChangedListener onLocationChangedListener)
    {
        listener = onLocationChangedListener;
        Location best = null;

        for (String provider : locationManager.getProviders(true))
        {
            Location last = locationManager.getLastKnownLocation(provider);
            // Keeps the cached fix with the latest timestamp; a fix at 2000 ms beats one at 1500
            // ms, and a null fix is skipped.
            if (last != null && (best == null || last.getTime() > best.getTime()))
            {
                best = last;
            }
            // Updates are delivered on the main looper, so onLocationChanged runs on the UI
            // thread.
            locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
        }

        if (best != null)
        {
            // With no enabled provider or no cached fix, the map waits for the first update.
            listener.onLocationChanged(best);
        }
    }

    @Override
    public void deactivate()
    {
        locationManager.removeUpdates(this);
        listener = null;
    }

    @Override
    public void onLocationChanged(@NonNull Location location)
    {
        if (listener != null)
        {
            listener.onLocationChanged(location);
        }
    }
}
