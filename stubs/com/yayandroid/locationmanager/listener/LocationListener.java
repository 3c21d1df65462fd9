/* Stand-in for com.yayandroid:LocationManager 2.x (served by no registry): the receiver of the
 * manager's results, failures and provider events. */
package com.yayandroid.locationmanager.listener;

import android.location.Location;
import android.os.Bundle;

public interface LocationListener {
    void onLocationChanged(Location location);

    /** failType is one of the LocationManager.FAIL_* codes. */
    void onLocationFailed(int failType);

    /** processType is one of the LocationManager.PROCESS_* codes. */
    void onProcessTypeChanged(int processType);

    void onPermissionGranted(boolean alreadyHadPermission);

    void onProviderDisabled(String provider);

    void onProviderEnabled(String provider);

    void onStatusChanged(String provider, int status, Bundle extras);
}
