/*
 * Takes each permission paired with its grant result and looks through the target's class and
 * superclasses. It calls each method whose OnPermissionGranted or OnPermissionDenied annotation
 * names that permission and request code. Permissions.request also calls it directly, with all
 * results set to granted.
 */
package com.calvetro.androidutils.permissions;

import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Dispatches the result of a permission request to the target's methods annotated with
 * OnPermissionGranted or OnPermissionDenied for the same permission and request code.
 */
public class PermissionsResult
{
    private final Object target;

    public PermissionsResult(Object target)
    {
        this.target = target;
    }

    public void process(int requestCode, String[] permissions, int[] grantResults)
    {
        // Pairs are read only up to the shorter array, so a permission without a result is
        // skipped.
        for (int i = 0; (i < permissions.length) && (i < grantResults.length); i++)
        {
            boolean granted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);

            // getDeclaredMethods sees one class only, so the loop climbs superclasses to reach
            // inherited handlers, stopping before Object.
            for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass())
            {
                for (Method method : type.getDeclaredMethods())
                {
                    if (matches(method, permissions[i], requestCode, granted))
                    {
                        invoke(method);
                    }
                }
            }
        }
    }

    private boolean matches(Method method, String permission, int requestCode, boolean granted)
    {
        // The result decides which annotation counts: a granted permission never triggers
        // OnPermissionDenied methods, and a denied one never triggers OnPermissionGranted methods.
        if (granted)
        {
            OnPermissionGranted annotation = method.getAnnotation(OnPermissionGranted.class);

            return (annotation != null) && (annotation.requestCode() == requestCode) && annotation.permission().equals(permission);
        }
        else
        {
            OnPermissionDenied annotation = method.getAnnotation(OnPermissionDenied.class);

            return (annotation != null) && (annotation.requestCode() == requestCode) && annotation.permission().equals(permission);
        }
    }

    private void invoke(Method method)
    {
        try
        {
            // Allows private handler methods to be called.
            method.setAccessible(true);
            method.invoke(target);
        }
        catch (InvocationTargetException e)
        {
            // A handler's unchecked exception is rethrown as is, and any other cause is wrapped in
            // IllegalStateException.
            Throwable cause = e.getCause();

            throw (cause instanceof RuntimeException) ? (RuntimeException) cause : new IllegalStateException(cause);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
