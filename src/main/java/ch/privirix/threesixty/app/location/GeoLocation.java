/*
 * Checks location readiness: both fine and coarse permissions granted, and a non-empty list of
 * allowed providers.
 */
package ch.privirix.threesixty.app.location;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.calvetro.androidutils.permissions.Permissions;

public class GeoLocation
{
    public static boolean isPermissionEnabled(Context context)
    {
        return Permissions.isGranted(context, ACCESS_FINE_LOCATION) && Permissions.isGranted(context, ACCESS_COARSE_LOCATION);
    }

    public static boolean isLocationEnabled(Context context)
    {
        String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

        // A missing setting (null) or an empty provider list both read as location turned off.
        return !TextUtils.isEmpty(locationProviders);
    }
}
