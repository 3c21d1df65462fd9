/*
 * Runs the tabbed home screen: it switches tabs through MainView, reloads notifications or pending
 * ratings on tab changes, and preloads dashboard content, the account and the profiles at start
 * and on each resume. Loading is chained: loadAccount fetches the account, getProfile follows only
 * for identified accounts, and both paths end in viewModel.loadContent with isFirstTime, which
 * turns false only after a successful profile fetch. EventBus subscribers on the main thread react
 * to relogin, profile creation, refresh and location requests. The treatments tab needs a level-2
 * session, so currentTabStatus remembers the request and the tab opens once relogin succeeds
 * through the launcher, the onLevelTwo callback or ReloginSuccessfulEvent. The combined badge
 * LiveData is observed only between onResume and onPause, and its non-null profiles also trigger
 * any pending deep-link redirect.
 */
package ch.privirix.threesixty.app.activities.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.account.SettingsPersonalActivity;
import ch.privirix.threesixty.app.activities.chat.ChatOverviewActivity;
import ch.privirix.threesixty.app.activities.onboarding.permissions.PermissionType;
import ch.privirix.threesixty.app.activities.onboarding.permissions.PermissionsAgreementActivity;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.activities.onboarding.siginin.LoginActivity;
import ch.privirix.threesixty.app.activities.profile.ProfileCoverageCtaActivity;
import ch.privirix.threesixty.app.activities.profile.ProfileInformationDetailActivity;
import ch.privirix.threesixty.app.activities.registration.germany.RegistrationPhoneNumberActivity;
import ch.privirix.threesixty.app.activities.services.common.selectprofile.SelectUserServiceActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.account.endpoints.SendLocation;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseFragmentActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.events.AccountVerificationUpdateEvent;
import ch.privirix.threesixty.app.events.AppointmentCreatedEvent;
import ch.privirix.threesixty.app.events.ChatInAppNotificationEvent;
import ch.privirix.threesixty.app.events.OpenHomeScreenEvent;
import ch.privirix.threesixty.app.events.ProfileCreatedEvent;
import ch.privirix.threesixty.app.events.RefreshScreenEvent;
import ch.privirix.threesixty.app.events.ReloginSuccessfulEvent;
import ch.privirix.threesixty.app.events.ReloginUnsuccessfulEvent;
import ch.privirix.threesixty.app.events.RequestPrescriptionEvent;
import ch.privirix.threesixty.app.events.SendLocationEvent;
import ch.privirix.threesixty.app.events.SessionLevel2LostEvent;
import ch.privirix.threesixty.app.events.UpdateTreatmentPlansBadgeEvent;
import ch.privirix.threesixty.app.fragments.home.HomeFragment;
import ch.privirix.threesixty.app.helpers.ChatMessageSent;
import ch.privirix.threesixty.app.helpers.DebouncerLoad;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.NotificationActionClickHelper;
import ch.privirix.threesixty.app.helpers.UniversalLinkHelper;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.notifications.NotificationDisplayer;
import ch.privirix.threesixty.app.notifications.PushNotifications;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.BehaviorCompletedLoader;
import ch.privirix.threesixty.app.utils.LocationUtils;
import ch.privirix.threesixty.app.utils.NotificationLoader;
import ch.privirix.threesixty.app.utils.RatingsLoader;
import ch.privirix.threesixty.app.utils.configuration.session.SessionObserver;
import ch.privirix.threesixty.app.utils.logger.Logger;
import ch.privirix.threesixty.app.viewmodels.HomeViewModel;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.dialog.TwoButtonDialogView;
import ch.privirix.threesixty.app.views.main.MainView;

import com.calvetro.androidutils.Installation;
import com.calvetro.androidutils.permissions.OnPermissionDenied;
import com.calvetro.androidutils.permissions.OnPermissionGranted;
import com.calvetro.javautils.Lists;
import com.yayandroid.locationmanager.LocationManager;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseFragmentActivity<MainView, BaseToolbarView<?, ?>, MainActivity.Parameters> implements MainView.MainViewObserver, LocationUtils.LocationObserver, SessionObserver {

    /**
     * Holds a single value; currentTabStatus stays null until the treatments button is tapped and
     * is not reset anywhere in this class.
     */
    public enum TabStatus {
        TREATMENT_PLANS
    }

    /**
     * onNewIntent checks only that this extra is present, not its value, before clearing
     * notifications and returning to the Home tab.
     */
    public static final String INTENT_HOME_SCREEN = "intent.home.screen";
    /**
     * Read together with the profile id below; a chat event is posted only when both values are
     * non-null and non-empty.
     */
    public static final String INTENT_CHAT_ID_FROM_PUSH_NOTIFICATION = "intent_chat_id_from_push_notification";
    public static final String INTENT_PROFILE_ID_FROM_PUSH_NOTIFICATION = "intent_profile_id_from_push_notification";

    /**
     * Created when the fine-location permission is granted, then stopped and set back to null on
     * the first location update.
     */
    private LocationManager locationManager;
    /**
     * Callback handed over by SendLocationEvent; it is run at most once when the location flow
     * ends, on success, failure, denial or disabled location alike, and then cleared.
     */
    private Runnable locationResultRunnable;
    private HomeViewModel viewModel;

    /**
     * Returned by the autoLoadNotifications override; it starts false and only
     * enableAutoLoadNotifications sets it, with no path back to false.
     */
    private boolean autoLoadNotifications = false;

    private TabStatus currentTabStatus;
    /**
     * Registered while the field is initialized, because the Activity Result API requires
     * registration before the activity is started; a RESULT_OK relogin counts as success for
     * whichTabToOpen.
     */
    private final ActivityResultLauncher<Intent> reloginActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> whichTabToOpen(result.getResultCode() == Activity.RESULT_OK));
    /**
     * Set when the user is sent to the system location settings, so that onResume can continue the
     * pending location request on return.
     */
    private Boolean waitingToEnableLocation = false;
    /**
     * Passed to every content load and cleared only in the success branch of getProfile.
     */
    private boolean isFirstTime = true;

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        // Coming from the splash screen uses a fade; any other entry slides up in and down out.
        if (parameters.fromSplash) {
            return ScreenTransitionType.FADE;
        } else {
            return ScreenTransitionType.UP_IN_DOWN_OUT;
        }
    }

    @Override
    protected MainView viewInstance() {
        return new MainView(this);
    }

    @Override
    protected int fragmentContainerId() {
        return 0;
    }

    /**
     * Each public field carries the extra key it maps to; the two intent factories write the
     * FROM_SPLASH and FROM_GERMANY_REGISTRATION extras.
     */
    public static class Parameters extends BaseParameters {
        @Parameter(FROM_SPLASH)
        public boolean fromSplash;

        @Parameter(CHAT_ID_FROM_PUSH_NOTIFICATION)
        public String chatId;

        public static final String FROM_SPLASH = "from_splash";
        public static final String FROM_GERMANY_REGISTRATION = "from_germany_registration";
        public static final String CHAT_ID_FROM_PUSH_NOTIFICATION = "chat_id_from_push_notification";

        @Parameter(FROM_GERMANY_REGISTRATION)
        public boolean fromGermanyRegistration;
    }

    public static Intent intent(Context context, boolean fromSplash) {
        Intent intent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity on the stack is brought forward and the
        // activities above it are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Only a launch from the splash screen also clears the whole task, so back cannot return
        // to the splash.
        if (fromSplash) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        intent.putExtra(Parameters.FROM_SPLASH, fromSplash);

        return intent;
    }

    /**
     * Unlike the two-argument factory, this one always clears the task, whatever fromSplash is.
     */
    public static Intent intent(Context context, boolean fromGermanyRegistration, boolean fromSplash) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(Parameters.FROM_SPLASH, fromSplash);
        intent.putExtra(Parameters.FROM_GERMANY_REGISTRATION, fromGermanyRegistration);

        return intent;
    }

    @Override
    protected void initialize() {
        view.initialize(this);
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        // Both loaders are released before onButtonHome below, which starts the first notification
        // load.
        NotificationLoader.release();
        RatingsLoader.release();

        view.selectTabHome();
        new PushNotifications().register();

        // Open the Home tab unless a logout is pending.
        if (!NormalPreferences.instance().hasLogoutPending()) {
            onButtonHome(true);

            // The inactivity detector and the session keep-alive start only when no logout is
            // pending; sessionManager may be null, so it is checked first.
            Privirix.inactivityDetector().start();

            if (Privirix.sessionManager != null) {
                Privirix.sessionManager.startKeepAlive();
            }
        }

        // Preload the dashboard content.
        viewModel.loadServiceContent(true);

        // Preload the account.
        loadAccount();

        // Load the completed behaviours.
        getBehavioursCompleted();

        // A Handler built with no looper uses the calling thread's looper, so the click-helper
        // check runs on this thread one second (1000 ms) after initialization.
        new Handler().postDelayed(this::checkForNotificationActionClickHelper, 1000);

        // Shows the missing-phone dialog only when the cached account is identified and has no
        // phone.
        checkAccountWithPhone();
    }

    private void setOnListener() {
        observeProfileAndBadgeCount();
    }

    /**
     * Runs from every onResume and is removed in onPause; a new LiveData observer gets the latest
     * value again, so the deep-link check and the coverage badge run again on each resume.
     */
    private void observeProfileAndBadgeCount() {
        viewModel.getCombinedMoreBadgeLiveData().observe(this, pair -> {
            ProfileList profiles = pair.getFirst();
            // A null second value counts as false, so a null Boolean is never unboxed.
            boolean hasUncategorized = pair.getSecond() != null && pair.getSecond();

            if(profiles != null && Privirix.isIdentified()){
                checkForPendingDeepLinkRedirection();
                displayCoverageBadge(profiles, hasUncategorized);
            }
        });
    }

    /**
     * Pending ratings take priority; in-app notifications load only when no rating is pending.
     */
    protected void loadRatingsOrNotifications() {
        if (NormalPreferences.instance().hasRatingsPending()) {
            loadUnratedAppointments();
        } else {
            loadInAppNotifications();
        }
    }

    protected void loadUnratedAppointments() {
        RatingsLoader.load(this, this);
    }

    public void loadInAppNotifications() {
        NotificationLoader.load(this);
    }

    private void getBehavioursCompleted() {
        BehaviorCompletedLoader.load();
    }

    public void createNewProfile() {
        Privirix.profilesManager.createNewProfile(this, this);
    }

    /**
     * The flag stays on for the life of this activity instance; loadNow also triggers an immediate
     * load.
     */
    public void enableAutoLoadNotifications(boolean loadNow) {
        autoLoadNotifications = true;

        if (loadNow) {
            loadRatingsOrNotifications();
        }
    }

    @Override
    protected boolean autoLoadNotifications() {
        return autoLoadNotifications;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Passing the intent to super first lets the base class handle it before the home-screen
        // extras are checked.
        super.onNewIntent(intent);

        if (intent != null && intent.hasExtra(INTENT_HOME_SCREEN)) {
            // Remove notifications from the bar.
            new NotificationDisplayer().removeAll();

            // The notification load is skipped here, unlike onButtonHome(true) in initialize.
            onButtonHome(false);
            if (intent.hasExtra(INTENT_CHAT_ID_FROM_PUSH_NOTIFICATION)) {
                String chatId = intent.getStringExtra(INTENT_CHAT_ID_FROM_PUSH_NOTIFICATION);
                String profileId = intent.getStringExtra(INTENT_PROFILE_ID_FROM_PUSH_NOTIFICATION);

                // Example: chatId "12" with a null profileId posts nothing; both ids must be
                // present and non-empty.
                if (chatId != null && !chatId.isEmpty() && profileId != null && !profileId.isEmpty()) {
                    ChatInAppNotificationEvent.post(chatId, profileId);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTreatmentPlansBadgeEvent(UpdateTreatmentPlansBadgeEvent event) {
        view.treatmentPlansBadge(event.number());
    }

    /**
     * Display the badge in the navigation bar and show the no-coverage popup once.
     */
    private void displayCoverageBadge(ProfileList profileList, Boolean hasUncategorized) {
        NormalPreferences preferences = NormalPreferences.instance();
        boolean hasProfileWithNoCoverage = profileList.profiles().stream().anyMatch(profile -> !profile.hasCoverage());
        boolean isMainHasCoverage = profileList.isMainHasCoverage();

        // All four conditions must hold; the flag is saved before the dialog is shown, so the
        // popup appears at most once while the preference keeps its value.
        if (!preferences.getUpdateInsurancePopupPresented() &&
                hasProfileWithNoCoverage &&
                Privirix.appConfiguration.showNoCoveragePopup() &&
                !isMainHasCoverage) {
            preferences.setUpdateInsurancePopupPresented(true);
            TwoButtonDialogView.Companion.instance(this, ProfileInformationDetailActivity.intent(this))
                    .showDialog(getString(R.string.dialog_noCoverage_title), getString(R.string.dialog_noCoverage_message));
        }

        // Example: two profiles, one without coverage, and a main profile with coverage skip the
        // popup, but the More badge is still shown.
        view.moreBadge(hasProfileWithNoCoverage || hasUncategorized);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenHomeScreenEvent(OpenHomeScreenEvent event) {
        onButtonHome(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppointmentCreatedEvent(AppointmentCreatedEvent event) {
        view.selectTabHome();
    }

    /**
     * Unlike the other tab buttons, Home is selected again even when it is already the current
     * tab.
     */
    @Override
    public void onButtonHome(boolean loadNotifications) {
        view.selectTabHome();
        if (loadNotifications) {
            loadInAppNotifications();
        }
    }

    @Override
    public void onButtonServices() {
        if (view.getCurrentMenu() != MainView.MenuTab.SERVICES) {
            view.selectTabServices();
            loadInAppNotifications();
        }
    }

    @Override
    public void onButtonTreatments() {
        // The request is recorded before the session check, so a later successful relogin still
        // knows to open the treatments tab.
        currentTabStatus = TabStatus.TREATMENT_PLANS;
        if (Privirix.sessionManager != null && Privirix.sessionManager.canPerformLevel2Action()) {
            openTreatmentPlansScreen();
        } else {
            // Without a session manager, requestLevel2 does nothing and the tab stays closed.
            requestLevel2();
        }
    }

    private boolean isAccountIdentified() {
        Account account = Privirix.account();
        return account != null && account.isIdentified();
    }

    private void requestLevel2() {
        if (Privirix.sessionManager != null) {
            // The activity's own launcher lets the relogin result come back through
            // whichTabToOpen.
            Privirix.sessionManager.requestLevel2(this, this, reloginActivityResultLauncher, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendLocationEvent(SendLocationEvent event) {
        // The runnable is stored first, so every later branch of the location flow can run it
        // once.
        locationResultRunnable = event.runnable();
        boolean isLocationEnabled = LocationUtils.isLocationEnabled(this);
        if (isLocationEnabled) {
            requestLocationPermission();
        } else {
            // With location services off, the user is sent to the system settings and onResume
            // continues the flow when they return.
            waitingToEnableLocation = true;
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    private void requestLocationPermission() {
        permissions().request(IntentHelper.PERMISSIONS_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The location result arrives later through onLocationUpdated, because this activity is passed
     * as the observer.
     */
    @OnPermissionGranted(permission = Manifest.permission.ACCESS_FINE_LOCATION, requestCode = IntentHelper.PERMISSIONS_LOCATION)
    public void onPermissionsLocationGranted() {
        locationManager = LocationUtils.locationManager(getApplicationContext(), this);
        locationManager.get();
    }

    /**
     * A denial still closes the loading dialog and runs the stored callback, just without sending
     * a location.
     */
    @OnPermissionDenied(permission = Manifest.permission.ACCESS_FINE_LOCATION, requestCode = IntentHelper.PERMISSIONS_LOCATION)
    public void onPermissionsLocationDenied() {
        finishLocationRequestOperation();
    }

    private void finishLocationRequestOperation() {
        closeLoadingDialog();
        runLocationResult();
    }

    protected void runLocationResult() {
        if (locationResultRunnable != null) {
            locationResultRunnable.run();
            // Clearing after running makes later calls no-ops, so the callback fires at most once
            // per SendLocationEvent.
            locationResultRunnable = null;
        }
    }

    @Override
    public void onLocationUpdated(Location location) {
        // The manager is stopped on the first update, so only one location is sent per request.
        LocationUtils.stopLocationManager(locationManager);
        locationManager = null;

        if (location != null) {
            SendLocation.Request request = new SendLocation.Request(
                    location.getLatitude(),
                    location.getLongitude(),
                    location.getAltitude(),
                    location.getAccuracy()
            );

            AccountApi api = new AccountApi();
            // The upload's success and its error both end the operation the same way, so the
            // stored callback runs whatever the server returns.
            api.sendLocation(request, new SendLocation.Callback() {
                @Override
                public void success() {
                    finishLocationRequestOperation();
                }

                @Override
                public void error(RequestError error) {
                    finishLocationRequestOperation();
                }
            });
        } else {
            finishLocationRequestOperation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloginSuccessfulEvent(ReloginSuccessfulEvent event) {
        // Relogin success opens the treatments tab only if that tab was the last one requested.
        if (currentTabStatus == TabStatus.TREATMENT_PLANS) {
            openTreatmentPlansScreen();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloginUnsuccessfulEvent(ReloginUnsuccessfulEvent event) {
        InformationDialog.wrongPassword(displayer());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileCreatedEvent(ProfileCreatedEvent event) {
        // An immediate reload comes before switching to Home, which also loads notifications.
        reloadHomeData(true);

        onButtonHome(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshScreenEvent(RefreshScreenEvent event) {
        reloadHomeData(true);
        loadInAppNotifications();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountVerificationUpdateEvent(AccountVerificationUpdateEvent event) {
        reloadHomeData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionLevel2LostEvent(SessionLevel2LostEvent event) {
        onButtonHome(true);
    }

    /**
     * Does nothing when the treatments tab is already selected, so notifications are not loaded
     * twice.
     */
    private void openTreatmentPlansScreen() {
        if (view.getCurrentMenu() != MainView.MenuTab.TREATMENTS) {
            view.selectTabTreatments();
            loadInAppNotifications();
        }
    }

    @Override
    public void onButtonMore() {
        if (view.getCurrentMenu() != MainView.MenuTab.MORE) {
            view.selectTabMore();
            loadInAppNotifications();
        }
    }

    @Override
    public void onButtonProfile() {
        if (view.getCurrentMenu() != MainView.MenuTab.PROFILE) {
            view.selectTabProfile();
            loadInAppNotifications();
        }
    }

    /**
     * Sets the current profile before switching tabs so the question opens for that profile;
     * nothing happens on the profile tab already or for an unknown id.
     */
    public void onNextBmiQuestion(long profileId) {
        Profile profile = Privirix.profilesManager.getProfileById(profileId);
        if (view.getCurrentMenu() != MainView.MenuTab.PROFILE && profile != null) {
            Privirix.profilesManager.setCurrentProfileId(profileId);
            view.selectTabProfile();
            view.openLatestUnansweredQuestion(getSupportFragmentManager(), profileId);
            loadInAppNotifications();
        }
    }

    /**
     * All callers share the "all_home_data" key in the debouncer; events pass immediate true and
     * onResume passes false.
     */
    public void reloadHomeData(boolean immediate) {
        DebouncerLoad.load(
                "all_home_data",
                () -> {
                    viewModel.loadServiceContent(isFirstTime);
                    loadAccount();
                    return Unit.INSTANCE;
                },
                immediate
        );
    }

    private void loadAccount() {
        AccountApi api = new AccountApi();
        // On error the login screen opens, but only when a session manager exists to give the
        // connection country.
        api.getAccountWithoutProfile(new GetAccount.Callback() {
            @Override
            public void success(Account account) {
                ProfileList profileList = Privirix.profilesManager.getProfiles();
                Profile profile = profileList.main();

                // Reads the identification state from Privirix.account(), not from the account
                // passed in.
                if (isAccountIdentified() && profile != null) {
                    // The analytics event needs both an identified account and a main profile.
                    activeUserEvent(profile, account, profileList.size());
                }

                // Unidentified accounts skip getProfile and load content directly, so isFirstTime
                // stays true for them.
                if (isAccountIdentified()) {
                    getProfile();
                } else {
                    viewModel.loadContent(isFirstTime);
                }
            }

            @Override
            public void error(RequestError error) {
                if (Privirix.sessionManager != null) {
                    ConnectionCountry connectionCountry = Privirix.sessionManager.getConnectionType();
                    Intent intent = LoginActivity.Companion.intent(context(), true, connectionCountry);
                    startActivity(intent);
                }
            }
        });
    }

    private void getProfile() {
        ProfileApi api = new ProfileApi();
        api.getProfiles(new GetProfiles.Callback() {
            @Override
            public void success(ProfileList profileList) {
                // The main profile is read from profilesManager, not from the profileList passed
                // to this callback.
                Profile profile = Privirix.profilesManager.getProfiles().main();

                if (isAccountIdentified() && profile != null) {
                    viewModel.loadInsuranceDetails(profile);
                    // The treatment-plan count is refreshed only for identified accounts with a
                    // main profile; otherwise the insurance details are cleared with null.
                    viewModel.updateTreatmentPlansCount();
                } else {
                    viewModel.loadInsuranceDetails(null);
                }

                viewModel.loadContent(isFirstTime);
                // Cleared after the load call, so this load still runs as the first one; the error
                // path leaves the flag true for the next attempt.
                isFirstTime = false;
            }

            @Override
            public void error(RequestError error) {
                viewModel.loadContent(isFirstTime);
            }
        });
    }

    /**
     * Checks in order: no covered profile but a main one opens the coverage prompt; no profile
     * allowed to book shows a dialog; a missing phone leads to personal settings; otherwise
     * service selection opens. An unidentified account starts profile creation.
     */
    public void bookAppointment() {
        if (isAccountIdentified()) {
            ProfileList profileList = Privirix.profilesManager.getProfiles();
            List<Profile> profilesWithCoverage = profileList.profilesWithCoverage();
            List<Profile> profilesAllowedToBook = profileList.profilesAllowToBook();
            Account account = Privirix.account();

            if (profilesWithCoverage.isEmpty() && profileList.isMainNotNull()) {
                startActivity(ProfileCoverageCtaActivity.Companion.intent(this, profileList.main(), true));
            } else if (profilesAllowedToBook.isEmpty()) {
                InformationDialog.noProfilesAllowToBook(displayer());
            } else if (account != null && TextUtils.isEmpty(account.phoneNumber())) {
                InformationDialog.accountNoPhoneNumber(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                    @Override
                    public void onOk() {
                        openPersonalInfo();
                    }
                });
            } else {
                startActivity(SelectUserServiceActivity.Companion.intentTelemedicine(context()));
            }
        } else {
            Privirix.profilesManager.createNewProfile(this, displayer());
        }
    }

    private void checkForPendingDeepLinkRedirection() {
        UniversalLinkHelper.RedirectPath redirectPath = Privirix.pendingDeepLinkRedirectPath();

        if (redirectPath != null) {
            openDeepLink(redirectPath);
        }

        // The pending path is cleared even when it was null, so each redirect is handled at most
        // once.
        Privirix.setPendingDeepLinkRedirect(null);
    }

    private void checkForNotificationActionClickHelper() {
        NotificationActionClickHelper notificationActionClickHelper = Privirix.notificationActionClickHelper();

        if (notificationActionClickHelper != null) {
            // Only ChatMessageSent leads to an action; any other helper type is cleared without
            // effect.
            if (notificationActionClickHelper instanceof ChatMessageSent) {
                ChatMessageSent chatMessageSent = (ChatMessageSent) notificationActionClickHelper;
                ChatInAppNotificationEvent.post(chatMessageSent.getChatId(), chatMessageSent.getProfileId());
            }

            Privirix.setNotificationActionClickHelper(null);
        }
    }

    private void openDeepLink(UniversalLinkHelper.RedirectPath redirectPath) {
        // getFromAirship picks between two sets of paths; any value not listed in the chosen
        // switch is ignored.
        if (redirectPath.getFromAirship()) {
            switch (redirectPath) {
                case REQUEST_PRESCRIPTION:
                    // The prescription event is posted only while a HomeFragment is attached, and
                    // break keeps it to one post.
                    for (Fragment fragment : fragmentManager().getFragments()) {
                        if (fragment instanceof HomeFragment) {
                            RequestPrescriptionEvent.post();
                            break;
                        }
                    }
                    break;
                case BOOKING:
                    bookAppointment();
                    break;
                case SERVICES:
                    onButtonServices();
                    break;
                case MY_HEALTH:
                    onButtonProfile();
                    break;
                case VERIFICATION:
                    Privirix.profilesManager.goToProfileVerification(this, Privirix.profilesManager.currentProfile());
                    break;
                case START_CHAT:
                    tryRedirectToChat();
                    break;
                case OPT_IN:
                    startActivity(PermissionsAgreementActivity.Companion.intentSinglePermissions(
                            this,
                            PermissionType.PUSH_NOTIFICATION));
                    break;
                case IDENTIFICATION:
                    createNewProfile();
                    break;
                default:
                    break;
            }
        } else {
            switch (redirectPath) {
                case CHAT:
                    tryRedirectToChat();
                    break;
                case APPOINTMENT_BOOKING:
                    bookAppointment();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A chat needs an identified account with the chat feature on; the overview opens with an
     * empty chat array.
     */
    private void tryRedirectToChat() {
        Account account = Privirix.account();
        if (account != null && account.isIdentified() && account.chatFeatureEnabled()) {
            if (account.chatFeatureEnabled()) {
                startActivity(ChatOverviewActivity.intent(this, Lists.asArray(Collections.emptyList(), Chat.class)));
            }
        }
    }

    private void openPersonalInfo() {
        startActivity(SettingsPersonalActivity.intent(this));
    }

    private void activeUserEvent(Profile profile, Account account, int profilesCount) {
        if (account != null && account.isIdentified()) {
            // Exceptions from Installation or analytics are only logged, so they cannot interrupt
            // the account-load callback.
            try {
                Installation installation = new Installation(context());
                Analytics.Companion.instance().activeUser(
                        installation.id(),
                        profile,
                        account,
                        profilesCount
                );
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open fragment is removed first; super is never called, so back never finishes this
        // activity here.
        if (hasFragments()) {
            removeFragment();
        } else if (view.getCurrentMenu() != MainView.MenuTab.MORE) {
            // On the More tab, back does nothing when no fragment is open.
            onButtonHome(false);
        }
    }

    private void removeListener() {
        viewModel.getCombinedMoreBadgeLiveData().removeObservers(this);
    }

    @Override
    protected void onPause() {
        // Removing the observers before super.onPause keeps badge and deep-link handling to the
        // resumed state.
        removeListener();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume, pairing with removeListener in onPause.
        setOnListener();
        if (waitingToEnableLocation) {
            waitingToEnableLocation = false;
            // If the user turned location on in settings, the permission request continues;
            // otherwise the stored callback runs without a location.
            if (LocationUtils.isLocationEnabled(this)) {
                requestLocationPermission();
            } else {
                runLocationResult();
            }
        }
        loadInAppNotifications();
        // Non-immediate, so frequent resumes go through the debouncer.
        reloadHomeData(false);
    }

    @Override
    public void onLevelTwo(boolean success) {
        whichTabToOpen(success);
    }

    private void whichTabToOpen(boolean success) {
        if (success) {
            // A successful level-2 login restarts the inactivity detector; failure leaves the tabs
            // unchanged.
            Privirix.inactivityDetector().start();
            if (currentTabStatus == TabStatus.TREATMENT_PLANS) {
                openTreatmentPlansScreen();
            }
        }
    }

    private void checkAccountWithPhone() {
        if (Privirix.account() != null && Privirix.account().isIdentified() && !Privirix.account().hasPhone()) {
            InformationDialog.accountNoPhoneNumber(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                @Override
                public void onOk() {
                    // super.onOk runs before the phone-registration screen opens, so the base
                    // observer's handling comes first.
                    super.onOk();
                    startActivity(RegistrationPhoneNumberActivity.Companion.intentProfileAddPhone(MainActivity.this));
                }
            });
        }
    }
}
