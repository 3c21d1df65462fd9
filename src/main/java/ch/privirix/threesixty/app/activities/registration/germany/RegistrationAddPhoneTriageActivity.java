/*
 * Shows a newly created profile and offers two ways forward: adding a phone number or going to the
 * home screen. onAddPhone opens the phone step in blocking mode. onHome reloads the profile list
 * and, when that succeeds, reports profile creation to analytics with the main profile. It then
 * opens the main activity whether or not the load succeeded. The loading dialog opened by onHome
 * is closed in both callbacks before navigating. An OK add-profile result closes this screen.
 */
package ch.privirix.threesixty.app.activities.registration.germany;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.views.registration.germany.RegistrationTriageAddPhoneView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class RegistrationAddPhoneTriageActivity extends BaseActivity<RegistrationTriageAddPhoneView, GenericToolbar, RegistrationAddPhoneTriageActivity.Parameters> implements RegistrationTriageAddPhoneView.RegistrationTriageAddPhoneViewObserver {

    public static Intent intent(Context context, Profile profile) {
        Intent intent = new Intent(context, RegistrationAddPhoneTriageActivity.class);
        intent.putExtra(Parameters.PROFILE, profile);
        return intent;
    }

    @Override
    protected void initialize() {
        toolbar.initialize(R.string.login_register);
        toolbar.setupBack();

        // The profile comes only from the intent extra; the view shows it without sending any
        // request.
        view.showProfile(parameters.profile);

    }

    @Override
    public void onAddPhone() {
        // Passing true opens the phone screen in blocking mode, where its onBackPressed ignores
        // back presses.
        Intent intent = RegistrationGermanyPhoneActivity.intent(context(), true);
        startActivity(intent);
    }

    @Override
    public void onHome() {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        new ProfileApi().getProfiles(new GetProfiles.Callback() {
            @Override
            public void success(ProfileList profileList) {
                loadingDialog.close();

                // The fetched list is used only for this event; the navigation below does not
                // depend on it.
                Analytics.Companion.instance().createProfileFinished(profileList.main());

                Intent intent = MainActivity.intent(context(), false);
                startActivity(intent);
            }

            @Override
            public void error(RequestError error) {
                // The failure is not shown to the user. It only skips the analytics event, and the
                // user still goes home.
                loadingDialog.close();

                Intent intent = MainActivity.intent(context(), false);
                startActivity(intent);
            }
        });
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected RegistrationTriageAddPhoneView viewInstance() {
        return new RegistrationTriageAddPhoneView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the add-profile request code closes this screen.
        if (resultOk(IntentHelper.ADD_PROFILE_REQUEST_CODE, requestCode, resultCode)) {
            finish();
        }
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    /**
     * intent() writes only the profile extra.
     */
    public static class Parameters extends BaseParameters {
        public static final String PROFILE = "profile";

        public static final String BLOCKING_MODE = "mode.blocking";

        @Parameter(PROFILE)
        public Profile profile;

        @Parameter(BLOCKING_MODE)
        public Boolean blockingMode;
    }
}
