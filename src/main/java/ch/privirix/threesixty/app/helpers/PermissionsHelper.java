/*
 * Decides whether saving files to the device needs a storage permission request, and reports the
 * outcome through a callback interface.
 */
package ch.privirix.threesixty.app.helpers;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.preferences.NormalPreferences;

public class PermissionsHelper
{
    public static boolean hasPermission(Context context, String permission)
    {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void storeFileInDevice(Context context, StoreFilesObserver observer)
    {
        boolean shouldSaveExternal = NormalPreferences.instance().storeFilesInDevice();
        // From Android 10 (Q) on, the write permission is treated as held without checking it.
        boolean hasWritePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || hasPermission(context, WRITE_EXTERNAL_STORAGE);
        // Exactly one callback runs, synchronously: the request only when the user wants device
        // storage and the permission is missing, otherwise the granted one.
        if (shouldSaveExternal && !hasWritePermission)
        {
            observer.requestWritePermissions();
        }
        else
        {
            observer.permissionGranted();
        }
    }

    public interface StoreFilesObserver
    {
        void requestWritePermissions();

        void permissionGranted();
    }
}
