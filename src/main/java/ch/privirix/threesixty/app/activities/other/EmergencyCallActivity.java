/*
 * Offers phone calls to an emergency line, an administrative line and a kids line. On start it
 * decides whether patient reception is enabled, from the main profile's insurance, and initializes
 * the view with that flag. Each call button stores its number in phoneToCall, logs an analytics
 * event and requests CALL_PHONE. Dialing happens only in the permission-granted callback, which
 * reads phoneToCall, so the number has to be set before the request is made.
 */
package ch.privirix.threesixty.app.activities.other;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.insurances.InsuranceApi;
import ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurance;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.views.home.EmergencyCallView;

import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;

public class EmergencyCallActivity extends BaseActivity<EmergencyCallView, BaseToolbarView<?, ?>, BaseParameters> implements EmergencyCallView.EmergencyCallViewObserver
{
    /**
     * Number picked by the last call button, read by onPermissionsCallPhoneGranted; while it is
     * still null, nothing is dialed.
     */
    private String phoneToCall;

    public static Intent intent(Context context)
    {
        return new Intent(context, EmergencyCallActivity.class);
    }

    @Override
    protected void initialize()
    {
        Analytics.Companion.instance().sendScreenName("/call-privirix");

        loadInsurance(Privirix.profilesManager.getProfiles().main());
    }

    /**
     * Each path initializes the view once. With no main profile, the app configuration's
     * not-identified flag decides. Otherwise the insurance lookup decides, and a failed lookup
     * turns patient reception off. Until the asynchronous callback arrives, the view is not
     * initialized.
     */
    private void loadInsurance(Profile profile)
    {
        if (profile == null)
        {
            view.initialize(Privirix.appConfiguration.notIdentifiedPatientReceptionEnabled());
        }
        else
        {
            // Insurance is looked up by the profile's insurance company in the current app
            // language, and the request goes to the profile's own source system.
            GetInsurance.Request request = new GetInsurance.Request(LocaleHelper.language(), profile.getInsuranceCompany());

            new InsuranceApi().getInsurance(request, profile.sourceSystem(), new GetInsurance.Callback()
            {
                @Override
                public void success(Insurance insurance)
                {
                    view.initialize(insurance.isPatientReceptionEnabled());
                }

                @Override
                public void error(RequestError requestError)
                {
                    view.initialize(false);
                }
            });
        }
    }

    @Override
    public void onMedicalCall()
    {
        // The emergency number is stored per language, so switching the app from German to English
        // can change which number gets dialed.
        phoneToCall = NormalPreferences.instance().emergencyNumber(LocaleHelper.language());

        // The profile fetch only feeds analytics. It runs alongside the permission request, and
        // its result or failure never affects the call.
        new ProfileApi().getProfiles(new GetProfiles.Callback()
        {
            @Override
            public void success(ProfileList profiles)
            {
                if (profiles.isMainNotNull())
                {
                    Analytics.Companion.instance().callPrivirixUrgentButton(profiles.main());
                }
            }

            @Override
            public void error(RequestError requestError)
            {
            }
        });

        requestCallPermissions();
    }

    @Override
    public void onOtherCall()
    {
        phoneToCall = NormalPreferences.instance().privirixNumber();

        new ProfileApi().getProfiles(new GetProfiles.Callback()
        {
            @Override
            public void success(ProfileList profiles)
            {
                if (profiles.isMainNotNull())
                {
                    Analytics.Companion.instance().callPrivirixAdminButton(profiles.main());
                }
            }

            @Override
            public void error(RequestError requestError)
            {

            }
        });

        requestCallPermissions();
    }

    @Override
    public void onKidsLineCall()
    {
        phoneToCall = NormalPreferences.instance().kidsLineNumber();

        // Unlike the other two buttons, the kids line logs its analytics event directly, with no
        // profile fetch.
        requestCallPermissions();

        Analytics.Companion.instance().kidsLineCallActionFromEmergency();
    }

    @Override
    public void onClose()
    {
        // Closing goes through the same path as the system back button.
        onBackPressed();
    }

    private void requestCallPermissions()
    {
        permissions().request(IntentHelper.PERMISSIONS_PHONE, permission.CALL_PHONE);
    }

    @OnPermissionGranted(permission = permission.CALL_PHONE, requestCode = IntentHelper.PERMISSIONS_PHONE)
    public void onPermissionsCallPhoneGranted()
    {
        // Skips dialing if a grant arrives before any button has set a number, or if the
        // preference holds an empty number; TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(phoneToCall))
        {
            Intents.callNumber(phoneToCall).send(this);
        }
    }

    @Override
    protected EmergencyCallView viewInstance()
    {
        return new EmergencyCallView(this);
    }
}
