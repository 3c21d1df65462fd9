/*
 * Shows one profile from the family and lets the user switch between profiles, start adding a
 * child, and start verification. On each resume or RefreshScreenEvent, it fetches the profile
 * identified by parameters.profileId and records it in loadedProfile, which onVerify later reads.
 * Switching profiles instead takes the entry from the local ProfileList without a server call. A
 * ProfileVerificationStartedEvent refetches that profile to refresh its status in both the view
 * and the list. A ProfileCreatedEvent restarts the screen on the created profile.
 */
package ch.privirix.threesixty.app.activities.profile;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.activities.account.RegistrationInsuranceRequiredActivity;
import ch.privirix.threesixty.app.activities.registration.germany.GermanNewProfileActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfile;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.events.ProfileCreatedEvent;
import ch.privirix.threesixty.app.events.ProfileVerificationStartedEvent;
import ch.privirix.threesixty.app.events.RefreshScreenEvent;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.Constants;
import ch.privirix.threesixty.app.utils.RatingsLoader;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.profile.ProfileDetailView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileDetailActivity extends BaseActivity<ProfileDetailView, GenericToolbar, ProfileDetailActivity.Parameters> implements ProfileDetailView.ProfileDetailViewObserver, GenericToolbar.GenericToolbarObserver
{
    /**
     * Starts as an empty list so getProfiles() has a value before initialize() installs the
     * passed-in one.
     */
    private ProfileList profiles = new ProfileList(new ArrayList<>());
    /**
     * The profile currently shown, set by a server load or a profile switch. It stays null until
     * one of those happens, and while it is null onVerify does nothing.
     */
    private Profile loadedProfile;

    public static Intent intent(final Context context, Long profileId, ProfileList allProfile)
    {
        final Intent intent = new Intent(context, ProfileDetailActivity.class);
        intent.putExtra(Parameters.PROFILE_ID, profileId);
        intent.putExtra(Parameters.ALL_PROFILES, allProfile);
        return intent;
    }

    @Override
    protected void initialize()
    {
        Analytics.sendScreenName("/profiles/details");
        // The title is the name of the profile whose id equals profileId. The id is boxed so
        // equals() compares numeric values against the Long parameter. With several matches the
        // last one wins; with none, or with a null profileId, no title is set here.
        for (Profile profile : this.parameters.allProfiles) {
            if (Long.valueOf(profile.id()).equals(this.parameters.profileId)) {
                toolbar.initialize(profile.name());
            }
        }

        toolbar.setupBack();
        setProfiles(this.parameters.allProfiles);
        view.setProfiles(this.parameters.allProfiles);
    }

    private void loadProfile()
    {
        view.loadingMode();

        ProfileApi profileApi = new ProfileApi();
        GetProfile.Request request = new GetProfile.Request(parameters.profileId);

        profileApi.getProfile(request, new GetProfile.Callback()
        {
            @Override
            public void success(Profile profile)
            {
                // Stored so onVerify acts on the freshly loaded profile.
                loadedProfile = profile;
                view.loadProfileDetails(profile);
                view.presentationMode();

                RatingsLoader.load(context(), displayer());
            }

            @Override
            public void error(RequestError error)
            {
                view.errorMode();
                error.process(activity());
            }
        });
    }

    @Override
    public void onProfileChanged(long profileId)
    {
        // An id not found in the local list leaves the title, view and loadedProfile unchanged.
        // parameters.profileId is not touched here, so a later resume reloads the profile the
        // screen was opened with.
        Profile profile = profiles.getById(profileId);
        if (profile != null) {
            toolbar.initialize(profile.name());
            view.loadProfileDetails(profile);
            loadedProfile = profile;
        }
    }

    @Override
    public void onAddChild()
    {
        createNewProfile();
    }

    /**
     * Uses the same branching as InsuranceDetailActivity.createNewProfile: country, identification
     * and profile count decide between the German new-profile flow, the intro screen, the limit
     * dialog and the insurance-required registration.
     */
    public void createNewProfile()
    {
        if (isAccountIdentified()) {
            // The limit is inclusive: a list whose size equals MAX_CHILD_PROFILES still proceeds.
            if (getProfiles().size() <= Constants.MAX_CHILD_PROFILES) {
                if (Privirix.sessionManager.getCountry().isGermany()) {
                    NormalPreferences sharedPrefs = new NormalPreferences();
                    startActivity(GermanNewProfileActivity.intent(context(), sharedPrefs.userInsuranceId(), true));
                } else {
                    startActivity(NewProfileIntroActivity.intent(this));
                }
                Analytics.Companion.instance().addChild(getProfiles().main());
            } else {
                InformationDialog.tooManyChildren(displayer());
            }
        }
        else {
            if (Privirix.sessionManager.getCountry().isGermany()) {
                NormalPreferences sharedPrefs = new NormalPreferences();
                startActivity(GermanNewProfileActivity.intent(context(), sharedPrefs.userInsuranceId(), false));
            } else {
                RegistrationInsuranceRequiredActivity.show(this, false);
            }
        }
    }

    public ProfileList getProfiles()
    {
        return profiles;
    }

    public void setProfiles(ProfileList profiles)
    {
        this.profiles = profiles;
    }

    private Boolean isAccountIdentified()
    {
        // A null account counts as unidentified.
        Account account = Privirix.account();

        return account != null && account.isIdentified();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileVerificationStartedEvent(ProfileVerificationStartedEvent event)
    {
        // Refetches the profile named by the event so its new verification status reaches both the
        // view and the local list. A failed request is ignored, and the previous status stays.
        GetProfile.Request request = new GetProfile.Request(event.profile().id());
        new ProfileApi().getProfile(request, new GetProfile.Callback()
        {
            @Override
            public void success(Profile profile) {
                view.updateStatus(profile);
                // Keeping the list in step means later profile switches show the updated status.
                profiles.update(profile);
            }

            @Override
            public void error(RequestError error) {
            }
        });
    }

    @Override
    public void onVerify() {
        if (loadedProfile != null) {
            if (loadedProfile.isMain()) {
                verifyProfile(loadedProfile);
            } else if (this.profiles.main().isNotVerified()) {
                InformationDialog.verifyMainProfileFirst(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                    @Override
                    public void onOk() {
                        // true here takes the place of isMain() in verifyProfile, since the
                        // profile passed is the main one.
                        final Intent intent = VerifyProfileActivity.intent(getApplicationContext(), true, profiles.main());
                        startActivityForResult(intent, IntentHelper.VERIFY_MAIN_PROFILE_REQUEST_CODE);
                    }
                });
            } else {
                verifyProfile(loadedProfile);
            }
        }
    }

    private void verifyProfile(Profile profile) {
        // The flag is the profile's isMain(), and false for a null profile.
        startActivity(VerifyProfileActivity.intent(this, profile != null ? profile.isMain() : false, profile));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshScreenEvent(RefreshScreenEvent event) {
        loadProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileCreatedEvent(ProfileCreatedEvent event) {
        // Finishes and restarts on the created profile's id with the list carried by the event, so
        // the switcher includes the new child.
        finish();

        startActivity(intent(context(), event.profile().id(), event.profiles()));
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    protected ProfileDetailView viewInstance()
    {
        return new ProfileDetailView(this);
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Reloading on each resume picks up changes made in the verification or add-child screens.
        loadProfile();
    }

    @Override
    protected boolean autoLoadNotifications()
    {
        return false;
    }

    /**
     * The keys must match the extras written in intent().
     */
    public static class Parameters extends BaseParameters
    {
        public static final String PROFILE_ID = "profile.id";

        @BaseParameters.Parameter(PROFILE_ID)
        public Long profileId;

        public static final String ALL_PROFILES = "all.profile";

        @BaseParameters.Parameter(ALL_PROFILES)
        public ProfileList allProfiles;
    }
}
