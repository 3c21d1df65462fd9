/*
 * Acts as a gate in front of EmergencyCallActivity. On start, it forwards straight there if
 * CALL_PHONE is already granted; otherwise it shows an explanation with allow and decline choices.
 * Allow requests the permission, and the granted callback runs the same check, so the emergency
 * screen opens only once the permission is held. Decline goes back.
 */
package ch.privirix.threesixty.app.activities.other;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.PermissionsHelper;
import ch.privirix.threesixty.app.views.home.PermissionCallView;

import com.calvetro.androidutils.permissions.OnPermissionGranted;

public class PermissionCallActivity extends BaseActivity<PermissionCallView, BaseToolbarView<?, ?>, BaseParameters> implements PermissionCallView.PermissionCallViewObserver
{
    public static Intent intent(Context context)
    {
        return new Intent(context, PermissionCallActivity.class);
    }

    @Override
    protected void initialize()
    {
        startEmergencyActivity();
    }

    @Override
    public void onAllowCall()
    {
        requestCallPermissions();
    }

    @Override
    public void onDeclineCall()
    {
        onBackPressed();
    }

    private void requestCallPermissions()
    {
        permissions().request(IntentHelper.PERMISSIONS_PHONE, permission.CALL_PHONE);
    }

    @OnPermissionGranted(permission = permission.CALL_PHONE, requestCode = IntentHelper.PERMISSIONS_PHONE)
    public void onPermissionsCallPhoneGranted()
    {
        startEmergencyActivity();
    }

    @Override
    protected PermissionCallView viewInstance()
    {
        return new PermissionCallView(this);
    }

    private void startEmergencyActivity()
    {
        // Checks the permission again rather than relying on how it was reached. Without the
        // permission nothing happens, and the explanation view stays visible.
        if(PermissionsHelper.hasPermission(this, permission.CALL_PHONE))
        {
            startActivity(EmergencyCallActivity.intent(context()));
            // Finishing removes the gate from the stack, so going back from the emergency screen
            // returns to whatever launched this one.
            finish();
        }
    }
}
