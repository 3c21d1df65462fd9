package ch.privirix.threesixty.app.helpers;

import android.os.Build;

import java.io.File;

/**
 * Checks the device the app runs on: a device that is rooted or an emulator is not valid.
 */
public class IntegrityHelper
{
    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    };

    public boolean valid()
    {
        return !rooted() && !runningInEmulator();
    }

    /**
     * Root markers: a build signed with test keys, or a su binary or Superuser app in place.
     */
    private boolean rooted()
    {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys"))
        {
            return true;
        }
        for (String path : SU_PATHS)
        {
            if (new File(path).exists())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Emulator markers in the build values: generic builds, the SDK and Genymotion images, the
     * goldfish and ranchu emulator hardware.
     */
    public boolean runningInEmulator()
    {
        return startsWith(Build.FINGERPRINT, "generic")
                || startsWith(Build.FINGERPRINT, "unknown")
                || contains(Build.MODEL, "google_sdk")
                || contains(Build.MODEL, "Emulator")
                || contains(Build.MODEL, "Android SDK built for")
                || contains(Build.MANUFACTURER, "Genymotion")
                || (startsWith(Build.BRAND, "generic") && startsWith(Build.DEVICE, "generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || startsWith(Build.PRODUCT, "sdk")
                || contains(Build.HARDWARE, "goldfish")
                || contains(Build.HARDWARE, "ranchu");
    }

    private static boolean startsWith(String value, String prefix)
    {
        return value != null && value.startsWith(prefix);
    }

    private static boolean contains(String value, String part)
    {
        return value != null && value.contains(part);
    }
}
