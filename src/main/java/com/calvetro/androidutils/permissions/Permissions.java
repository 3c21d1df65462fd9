package com.calvetro.androidutils.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Arrays;

/**
 * Requests runtime permissions from an Activity or a Fragment. The answer comes back through the
 * host's onRequestPermissionsResult, which hands it to PermissionsResult. When every permission
 * is already granted nothing is asked and the target's granted handlers are called at once.
 */
public class Permissions
{
    private final Activity activity;
    private final Fragment fragment;
    private final Object target;

    public Permissions(Activity activity, Object target)
    {
        this.activity = activity;
        this.fragment = null;
        this.target = target;
    }

    public Permissions(Fragment fragment, Object target)
    {
        this.activity = null;
        this.fragment = fragment;
        this.target = target;
    }

    public void request(int requestCode, String... permissions)
    {
        Context context = (activity != null) ? activity : fragment.requireContext();
        boolean allGranted = true;

        for (String permission : permissions)
        {
            allGranted &= isGranted(context, permission);
        }

        if (allGranted)
        {
            int[] results = new int[permissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            new PermissionsResult(target).process(requestCode, permissions, results);
        }
        else if (fragment != null)
        {
            fragment.requestPermissions(permissions, requestCode);
        }
        else
        {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static boolean isGranted(Context context, String permission)
    {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
