/*
 * Shows one profile's details screen: a profile selector, name, birthdate and gender fields, and a
 * verification status banner, switching between a loading indicator and the details container. The
 * owning controller sets the list with setProfiles and fills the fields with loadProfileDetails,
 * which also refreshes the banner through updateStatus. Selector events arrive through the
 * OnProfileChangeListener methods and are passed on to the observer, except missing coverage. The
 * verify button and the selector's verify event lead to the same observer call. Missing coverage
 * is handled here by starting the activity the profiles manager builds for that profile.
 */
package ch.privirix.threesixty.app.views.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.widgets.ProfileSelectorView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class ProfileDetailView extends BaseView<ProfileDetailView.ProfileDetailViewObserver, ProfileDetailView.ViewContainer> implements ProfileSelectorView.OnProfileChangeListener
{
    public ProfileDetailView(ProfileDetailViewObserver observer)
    {
        super(R.layout.screen_profile_details, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        // Registers this view as the selector's listener so that its change, add-child, verify and
        // coverage events reach the methods below.
        ui.profileSelectorView.setOnProfileChangeListener(this);
    }

    public void loadProfileDetails(Profile profile)
    {
        // Keeps the selector in step with the profile shown before the text fields and banner are
        // filled.
        ui.profileSelectorView.setCurrentProfile(profile);

        ui.name.setText(profile.name());
        ui.birthdate.setText(profile.birthdate());
        ui.gender.setText(profile.gender(context()));

        updateStatus(profile);
    }

    public void setProfiles(ProfileList profiles)
    {
        ui.profileSelectorView.setProfiles(profiles, null, false);
    }

    /**
     * At most one of the three status zones ends up visible. The checks run in the order verified,
     * not verified, in progress, needs input, so a profile reporting more than one state gets the
     * first match. If none match, all three zones stay hidden.
     */
    public void updateStatus(Profile profile)
    {
        if (profile.isVerified())
        {
            visible(ui.verified_zone);
            ui.verified_zone.setText(R.string.profile_details_verified);
            gone(ui.notVerified_zone);
            gone(ui.inVerification_zone);
        }
        else
        {
            // All zones are hidden first so that only the one chosen below is visible, whatever an
            // earlier call had shown.
            gone(ui.verified_zone);
            gone(ui.notVerified_zone);
            gone(ui.inVerification_zone);

            if (profile.isNotVerified())
            {
                visible(ui.notVerified_zone);
                ui.statusRed.setText(R.string.profile_details_unverified);
            }
            else if (profile.isInProgress())
            {
                visible(ui.inVerification_zone);
                ui.statusYellow.setText(R.string.profile_details_inProgress);
            }
            else if (profile.requiresUserInput())
            {
                // Needs-input reuses the red not-verified zone with its own message.
                visible(ui.notVerified_zone);
                ui.statusRed.setText(R.string.profile_details_inputNeeded);
            }
        }
    }

    public void loadingMode()
    {
        visible(ui.screenLoading);
        gone(ui.detailsContainer);
    }

    public void errorMode()
    {
        // Hides both the spinner and the details, so neither is visible in this mode.
        gone(ui.screenLoading);
        gone(ui.detailsContainer);
    }

    public void presentationMode()
    {
        gone(ui.screenLoading);
        visible(ui.detailsContainer);
    }

    @Override
    public void onProfileChanged(long profileId)
    {
        observer.onProfileChanged(profileId);
    }

    @Override
    public void onAddChild()
    {
        observer.onAddChild();
    }

    @Override
    public void onVerify(Profile profile)
    {
        // The profile argument is not passed on; the observer gets the same call as the verify
        // button below.
        observer.onVerify();
    }

    @Override
    public void onMissingCoverage(Profile profile)
    {
        // Handled here rather than by the observer: the intent comes from the profiles manager for
        // this profile and starts from this view's context.
        context().startActivity(Privirix.profilesManager.profileCoverageUpdate(context(), profile));
    }

    public static class ViewContainer
    {
        @BindView(R.id.screen_loading)
        public View screenLoading;
        @BindView(R.id.profile_details_container)
        public LinearLayout detailsContainer;
        @BindView(R.id.profile_selector)
        public ProfileSelectorView profileSelectorView;
        @BindView(R.id.profile_name)
        public TextView name;
        @BindView(R.id.profile_date)
        public TextView birthdate;
        @BindView(R.id.profile_gender)
        public TextView gender;
        @BindView(R.id.profile_inVerification_zone)
        public View inVerification_zone;
        @BindView(R.id.profile_notVerified_zone)
        public View notVerified_zone;
        @BindView(R.id.profile_verified_zone)
        public TextView verified_zone;
        @BindView(R.id.profile_statusRed)
        public TextView statusRed;
        @BindView(R.id.profile_statusYellow)
        public TextView statusYellow;
    }

    public interface ProfileDetailViewObserver
    {
        void onProfileChanged(long accountId);

        void onVerify();

        void onAddChild();
    }

    @OnClick(R.id.profile_button_verify)
    public void onVerify()
    {
        observer.onVerify();
    }
}
