/*
 * Shows the kids line detail screen with a back-enabled toolbar and calls the kids line number
 * when the view reports a tap. The tap stores the number from preferences in phoneToCall, requests
 * the CALL_PHONE permission and logs an analytics event. The annotated grant callback, matched by
 * permission and request code, then dials the stored number if it is not empty. Only the plain
 * BaseParameters type is used, since the launch intent carries no extras.
 */
package ch.privirix.threesixty.app.activities.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.views.home.KidsLineDetailView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;

public class KidsLineDetailActivity extends BaseActivity<KidsLineDetailView, GenericToolbar, BaseParameters> implements KidsLineDetailView.KidsLineDetailsViewObserver
{
    /**
     * Set on each call tap before the permission request and read when the grant arrives.
     */
    private String phoneToCall;

    public static Intent intent(Context context)
    {
        return new Intent(context, KidsLineDetailActivity.class);
    }

    @Override
    protected void initialize()
    {
        toolbar.initialize(R.string.kidsLine_details_title);
        toolbar.setupBack();
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    protected KidsLineDetailView viewInstance()
    {
        return new KidsLineDetailView(this);
    }

    @Override
    public void onKidsLineCall()
    {
        // Stored first because the grant callback reads it; the analytics event is logged after
        // the request is made.
        phoneToCall = NormalPreferences.instance().kidsLineNumber();
        requestCallPermissions();
        Analytics.Companion.instance().kidsLineCallActionFromDashboard();
    }

    private void requestCallPermissions()
    {
        permissions().request(IntentHelper.PERMISSIONS_PHONE, "android.permission.CALL_PHONE");
    }

    @OnPermissionGranted(permission = "android.permission.CALL_PHONE", requestCode = IntentHelper.PERMISSIONS_PHONE)
    public void onPermissionsCallPhoneGranted()
    {
        // A null or empty preference value results in no call.
        if (!TextUtils.isEmpty(phoneToCall))
        {
            Intents.callNumber(phoneToCall).send(this);
        }
    }
}
