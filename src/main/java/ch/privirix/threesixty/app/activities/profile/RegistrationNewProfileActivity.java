/*
 * Entry screen for creating an additional profile. Continue opens the profile input flow chosen by
 * the profiles manager and waits for its result; only an OK result calls processFinishedOk. The
 * screen closes when the user closes it, and also on any ProfileCreatedEvent, which gives a second
 * way out when a profile is created elsewhere. Parameters declares a child-profile flag bound
 * through the base parameter mechanism.
 */
package ch.privirix.threesixty.app.activities.profile;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.events.ProfileCreatedEvent;
import ch.privirix.threesixty.app.views.profile.RegistrationNewProfileView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegistrationNewProfileActivity extends BaseActivity<RegistrationNewProfileView, BaseToolbarView<?, ?>, RegistrationNewProfileActivity.Parameters> implements RegistrationNewProfileView.RegistrationNewProfileViewObserver
{
    public static Intent intent(Context context)
    {
        return new Intent(context, RegistrationNewProfileActivity.class);
    }

    @Override
    protected RegistrationNewProfileView viewInstance()
    {
        return new RegistrationNewProfileView(this);
    }

    @Override
    public void onContinue()
    {
        Intent intent = Privirix.profilesManager.profileInputIntent(this);
        // The outcome arrives in profileInputActivityLauncher, not in onActivityResult.
        profileInputActivityLauncher.launch(intent);
    }

    /**
     * Registered as a field initializer so it exists before the activity starts. A result other
     * than OK does nothing, which leaves this screen open.
     */
    private final ActivityResultLauncher<Intent> profileInputActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    processFinishedOk();
                }
            }
    );

    @Override
    public void onClose()
    {
        finish();
    }

    //EVENTS

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileCreatedEvent(ProfileCreatedEvent event)
    {
        // Ends this screen whenever any profile is created, even when the input flow has not
        // returned a result.
        finish();
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected RegistrationNewProfileActivity.Parameters parametersContainer()
    {
        return new RegistrationNewProfileActivity.Parameters();
    }

    public static class Parameters extends BaseParameters
    {
        public static final String IS_CHILD_PROFILE = "isChildProfile";
        @Parameter(IS_CHILD_PROFILE)
        public boolean isChildProfile;
    }
}
