/*
 * Confirmation screen shown after a child profile is created. intent() packs the new profile and
 * the full profile list as extras under the keys declared in Parameters. When the user chooses to
 * open the profile, the screen posts a ProfileCreatedEvent carrying both values and closes itself.
 * In this document, the detail screens subscribe to that event and restart on the new profile.
 */
package ch.privirix.threesixty.app.activities.profile;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.events.ProfileCreatedEvent;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.views.profile.ChildProfileAddedView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class ChildProfileAddedActivity extends BaseActivity<ChildProfileAddedView, GenericToolbar, ChildProfileAddedActivity.Parameters> implements ChildProfileAddedView.ChildProfileAddedViewObserver
{
    public static Intent intent(final Context context, Profile profile, ProfileList profileList)
    {
        final Intent intent = new Intent(context, ChildProfileAddedActivity.class);
        intent.putExtra(Parameters.PROFILE, profile);
        intent.putExtra(Parameters.PROFILES, profileList);
        return intent;
    }

    @Override
    public void onOpenProfile()
    {
        // Both values come from the launch extras. Listening detail screens use profile().id() and
        // the list to reopen themselves focused on the new child.
        ProfileCreatedEvent.post((parameters.profile), (parameters.profiles));
        finish();
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        // Requests no screen transition animation for this confirmation screen.
        return ScreenTransitionType.NONE;
    }

    @Override
    protected ChildProfileAddedView viewInstance()
    {
        return new ChildProfileAddedView(this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    /**
     * Each key constant must match the extra written in intent(), because the annotated field
     * below it is tied to that key.
     */
    public static class Parameters extends BaseParameters
    {
        public static final String PROFILE = "profile";

        @Parameter(PROFILE)
        public Profile profile;

        public static final String PROFILES = "profiles";

        @Parameter(PROFILES)
        public ProfileList profiles;
    }
}
