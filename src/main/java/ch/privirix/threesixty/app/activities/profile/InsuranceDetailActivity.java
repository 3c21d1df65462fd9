/*
 * Shows a profile's details and, when the profile has coverage, the matching insurance company and
 * model. The user can switch between the family's profiles, call, email or visit the insurer's
 * site, and start adding a child. Each onResume and each RefreshScreenEvent fetches the profile by
 * parameters.profileId, then fetches the insurance config for its company and selects the model,
 * moving the view from loading mode to presentation or error mode. Switching profiles reuses the
 * locally held ProfileList instead of refetching, but it updates parameters.profileId so the next
 * reload targets the new selection. A ProfileCreatedEvent replaces this screen with a new instance
 * focused on the created profile.
 */
package ch.privirix.threesixty.app.activities.profile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.account.RegistrationInsuranceRequiredActivity;
import ch.privirix.threesixty.app.activities.registration.germany.GermanNewProfileActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.ConfigToolApi;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetInsurance;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfile;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.events.ProfileCreatedEvent;
import ch.privirix.threesixty.app.events.RefreshScreenEvent;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.configtool.InsuranceService;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.Constants;
import ch.privirix.threesixty.app.utils.RatingsLoader;
import ch.privirix.threesixty.app.views.profile.InsuranceDetailView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InsuranceDetailActivity extends BaseActivity<InsuranceDetailView, GenericToolbar, InsuranceDetailActivity.Parameters> implements InsuranceDetailView.InsuraceDetailViewObserver, GenericToolbar.GenericToolbarObserver
{
    /**
     * Holds the number between onCall and the later permission grant, because the granted callback
     * receives no arguments.
     */
    private String phoneToCall;
    /**
     * Starts as an empty list so getProfiles() has a value before initialize() installs the
     * passed-in profiles.
     */
    private ProfileList profiles = new ProfileList(new ArrayList<>());

    /**
     * profileId selects which profile is fetched on resume. mainProfile is carried into the
     * restarted screen after a profile is created. allProfile feeds the profile switcher.
     */
    public static Intent intent(final Context context, Long profileId, Profile mainProfile, ProfileList allProfile)
    {
        final Intent intent = new Intent(context, InsuranceDetailActivity.class);
        intent.putExtra(Parameters.PROFILE_ID, profileId);
        intent.putExtra(Parameters.MAIN_PROFILE, mainProfile);
        intent.putExtra(Parameters.ALL_PROFILES, allProfile);
        return intent;
    }

    @Override
    protected void initialize()
    {
        Analytics.sendScreenName("/profiles/details");
        toolbar.initialize(R.string.profile_insurance_button);
        toolbar.setupBack();
        // The same list is kept locally for lookups in onProfileChanged and for the add-child
        // limit, and is handed to the view for its profile selector.
        setProfiles(this.parameters.allProfiles);
        view.setProfiles(this.parameters.allProfiles);
    }

    /**
     * On success, the insurance request runs only for profiles with coverage. In that case the
     * view stays in loading mode until the second request also finishes.
     */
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
                view.loadProfileDetails(profile);

                if (profile.hasCoverage())
                {
                    loadInsurance(LocaleHelper.language(), profile.getInsuranceCompany(), profile.getInsuranceModel());
                }
                else
                {
                    view.presentationMode();
                }

                // Runs after every successful profile load, even while an insurance request is
                // still pending.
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

    private void loadInsurance(Language language, String companyId, String modelId)
    {
        ConfigToolApi configApi  = new ConfigToolApi();
        // The insurance config is requested per company in the current app language, and the model
        // is picked from it afterwards.
        GetInsurance.Request configRequest = new GetInsurance.Request(language, companyId);

        configApi.getInsurance(configRequest, new GetInsurance.Callback()
        {
            @Override
            public void success(Insurance insurance)
            {
                // insurance.model(modelId) selects the profile's model within the company's
                // insurance data.
                view.loadInsuranceDetails(insurance, insurance.model(modelId));
                view.presentationMode();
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
    public void onCall(String phone)
    {
        phoneToCall = phone;

        // The call is placed only in onPermissionsCallPhoneGranted, which the annotation binds to
        // this request code and the CALL_PHONE permission.
        permissions().request(IntentHelper.PERMISSIONS_PHONE, Manifest.permission.CALL_PHONE);
    }

    @OnPermissionGranted(permission = Manifest.permission.CALL_PHONE, requestCode = IntentHelper.PERMISSIONS_PHONE)
    public void onPermissionsCallPhoneGranted()
    {
        // Skips the call when no number was stored, for example when onCall was never reached or
        // received an empty string.
        if (!TextUtils.isEmpty(phoneToCall))
        {
            Intents.callNumber(phoneToCall).send(this);
        }
    }

    @Override
    public void onEmail(String email)
    {
        // Opens an email composer to the given address with an empty subject and body.
        Intents.sendEmail(email, "", "").send(this);
    }

    @Override
    public void onWebsite(String address)
    {
        IntentHelper.openWebpage(this, this, address);
    }

    @Override
    public void onInsuranceService(InsuranceService insuranceService)
    {
        startActivity(InsuranceServiceActivity.intent(this, insuranceService));
    }

    @Override
    public void onEvita()
    {
        Language language = LocaleHelper.language();
        // The page path carries the language code of the current locale.
        IntentHelper.openWebpage(this, this, String.format("http://m.evita.ch/%s", language.code()));
    }

    @Override
    public void onProfileChanged(long profileId)
    {
        // Uses the already loaded list rather than a server call. Storing the id in parameters
        // makes the next onResume or RefreshScreenEvent load this profile.
        Profile profile = profiles.getById(profileId);
        parameters.profileId = profileId;

        view.loadProfileDetails(profile);

        // Same branching as after a server load: only profiles with coverage trigger the insurance
        // request.
        if (profile.hasCoverage())
        {
            loadInsurance(LocaleHelper.language(), profile.getInsuranceCompany(), profile.getInsuranceModel());
        }
        else
        {
            view.presentationMode();
        }
    }

    @Override
    public void onAddChild()
    {
        createNewProfile();
    }

    /**
     * For an identified account within the limit, opens the German new-profile flow or the intro
     * screen depending on the session country, and records an addChild analytics event with the
     * main profile. Above the limit, it shows the too-many-children dialog. For an unidentified
     * account, German users still get the new-profile flow (flagged false), while others go to the
     * insurance-required registration screen.
     */
    public void createNewProfile()
    {
        if (isAccountIdentified())
        {
            // The comparison is inclusive: when size() equals MAX_CHILD_PROFILES the add still
            // proceeds, and only a larger list shows the dialog. The count covers the whole held
            // list, from which main() is also read.
            if (getProfiles().size() <= Constants.MAX_CHILD_PROFILES) {
                if (Privirix.sessionManager.getCountry().isGermany()) {
                    NormalPreferences sharedPrefs = new NormalPreferences();
                    // The boolean matches the identified branch, and the insurance id is read from
                    // stored preferences.
                    startActivity(GermanNewProfileActivity.intent(context(), sharedPrefs.userInsuranceId(), true));
                } else {
                    startActivity(NewProfileIntroActivity.intent(this));
                }
                Analytics.Companion.instance().addChild(getProfiles().main());
            } else {
                InformationDialog.tooManyChildren(displayer());
            }
        }
        else
        {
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

    /**
     * A null account counts as unidentified, which sends the user down the registration branch of
     * createNewProfile.
     */
    private Boolean isAccountIdentified()
    {
        Account account = Privirix.account();
        return account != null && account.isIdentified();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshScreenEvent(RefreshScreenEvent event)
    {
        // Reloads through the same path as onResume.
        loadProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileCreatedEvent(ProfileCreatedEvent event)
    {
        // Finishes this screen and starts a new instance using the created profile's id, the list
        // carried by the event, and the main profile passed in originally, so the switcher
        // includes the new child.
        finish();

        startActivity(intent(context(), event.profile().id(), parameters.mainProfile, event.profiles()));
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    protected InsuranceDetailView viewInstance()
    {
        return new InsuranceDetailView(this);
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
        // Reloading on every resume refreshes the data after returning from a call, email, website
        // or add-child flow.
        loadProfile();
    }

    @Override
    protected boolean autoLoadNotifications()
    {
        return false;
    }

    /**
     * The keys must match the extras written in intent(). They are the same strings used by
     * ProfileDetailActivity.Parameters.
     */
    public static class Parameters extends BaseParameters
    {
        public static final String PROFILE_ID = "profile.id";

        @BaseParameters.Parameter(PROFILE_ID)
        public Long profileId;

        public static final String ALL_PROFILES = "all.profile";

        @BaseParameters.Parameter(ALL_PROFILES)
        public ProfileList allProfiles;

        public static final String MAIN_PROFILE = "main.profile";

        @BaseParameters.Parameter(MAIN_PROFILE)
        public Profile mainProfile;
    }
}
