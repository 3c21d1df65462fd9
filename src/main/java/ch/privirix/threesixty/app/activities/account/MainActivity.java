/*
 * Runs the main tabbed screen. Each tab button opens its fragment through addFragment, and does
 * nothing if that fragment is already current. The Documents and Treatment plans tabs are gated
 * when the session lacks level 2. The tapped tab is stored in currentTabStatus, profiles are
 * fetched, and a verified main profile on an identified account triggers level-2 authentication.
 * That happens by fingerprint login token, by password, or by OAuth relogin. Every successful path
 * reads currentTabStatus back to open the stored tab. EventBus subscribers update the badges, open
 * Home and react to relogin results. onResume refreshes the cached account that
 * isAccountIdentified reads.
 */
package ch.privirix.threesixty.app.activities.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.appointment.CreateAppointmentActivity;
import ch.privirix.threesixty.app.activities.oauth.OauthLoginActivity;
import ch.privirix.threesixty.app.activities.profile.NewProfileIntroActivity;
import ch.privirix.threesixty.app.activities.registration.germany.GermanNewProfileActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.api.session.SessionApi;
import ch.privirix.threesixty.app.api.session.endpoints.AuthenticateLevel2;
import ch.privirix.threesixty.app.api.session.endpoints.LoginToken;
import ch.privirix.threesixty.app.api.unreadItems.UnreadItemsApi;
import ch.privirix.threesixty.app.api.unreadItems.endpoints.DeleteUnreadItem;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseFragmentActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.dialogs.PasswordRequiredDialog;
import ch.privirix.threesixty.app.events.OpenHomeScreenEvent;
import ch.privirix.threesixty.app.events.ReloginSuccessfulEvent;
import ch.privirix.threesixty.app.events.ReloginUnsuccessfulEvent;
import ch.privirix.threesixty.app.events.UpdateDocumentBadgeEvent;
import ch.privirix.threesixty.app.events.UpdateTreatmentPlansBadgeEvent;
import ch.privirix.threesixty.app.fingerprint.Fingerprint;
import ch.privirix.threesixty.app.fragments.document.DocumentsFragment;
import ch.privirix.threesixty.app.fragments.home.HomeFragment;
import ch.privirix.threesixty.app.fragments.more.MoreFragment;
import ch.privirix.threesixty.app.fragments.profile.ProfileFragment;
import ch.privirix.threesixty.app.fragments.treatment.TreatmentPlansFragment;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.oauth.OauthParams;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.notifications.NotificationDisplayer;
import ch.privirix.threesixty.app.notifications.PushNotifications;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.InsuranceBanner;
import ch.privirix.threesixty.app.utils.Logger;
import ch.privirix.threesixty.app.utils.NotificationLoader;
import ch.privirix.threesixty.app.utils.RatingsLoader;
import ch.privirix.threesixty.app.utils.SessionManager;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.main.MainView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseFragmentActivity<MainView, BaseToolbarView<?, ?>,
    MainActivity.Parameters> implements MainView.MainViewObserver,
    Fingerprint.FingerprintCallback {

    /**
     * onNewIntent checks only whether this extra is present, not its value. When it is present,
     * all shown notifications are cleared and the Home tab opens without loading in-app
     * notifications.
     */
    public static final String INTENT_HOME_SCREEN = "intent.home.screen";

    private Profile currentProfile;
    /**
     * Records which gated tab the user asked for before any asynchronous authentication. Every
     * success path reads it to decide which screen to open. It is set before each
     * checkProfileStatus call, because the switch there reads it.
     */
    private TabStatus currentTabStatus;

    private final InsuranceBanner insuranceBanner = new InsuranceBanner();
    /**
     * Starts false. Only enableAutoLoadNotifications writes it, always to true, and the base class
     * reads it through the autoLoadNotifications override.
     */
    private boolean autoLoadNotifications = false;
    /**
     * Holds the id from the latest UpdateDocumentBadgeEvent as a string. It is cleared only when
     * the unread-item deletion succeeds, so after a failed deletion the badge stays and the next
     * Documents open tries again.
     */
    private String documentBadgeNotificationId = null;

    /**
     * Starts as an empty list so getProfiles and size calls have a list before setProfiles runs.
     */
    private ProfileList profiles = new ProfileList(new ArrayList<>());

    public enum TabStatus {
        TREATMENT_PLANS,
        DOCUMENTS
    }

    public static class Parameters extends BaseParameters {

        public static final String FROM_SPLASH = "from_splash";

        @Parameter(FROM_SPLASH)
        public boolean fromSplash;
    }

    /**
     * NEW_TASK together with CLEAR_TASK makes this activity the root of a fresh task with no back
     * stack. fromSplash decides the transition later: true gives FADE, false gives UP_IN_DOWN_OUT.
     */
    public static Intent intent(Context context, boolean fromSplash) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(Parameters.FROM_SPLASH, fromSplash);
        return intent;
    }

    /**
     * Both loaders are released and push registration is done on every start. When a logout is
     * pending, Home is not opened, and neither the inactivity detector nor the session keep-alive
     * is started.
     */
    @Override
    protected void initialize() {
        NotificationLoader.release();
        RatingsLoader.release();
        new PushNotifications().register();

        if (!new NormalPreferences().hasLogoutPending()) {
            onButtonHome(false);
            Privirix.inactivityDetector().start();
            Privirix.sessionManager().startKeepAlive();
        }
    }

    public ProfileList getProfiles() {
        return profiles;
    }

    /**
     * Replacing the list also resets the current profile to the list's main profile, which
     * discards any earlier selection.
     */
    public void setProfiles(ProfileList profiles) {
        this.profiles = profiles;
        this.currentProfile = profiles.main();
    }

    /**
     * An id that is not in the current list leaves the current profile unchanged.
     */
    public void setCurrentProfileId(long id) {
        Profile profile = profiles.getById(id);
        if (profile != null) {
            this.currentProfile = profile;
        }
    }

    public Profile getCurrentProfile() {
        return currentProfile;
    }

    public void setCurrentProfile(Profile currentProfile) {
        this.currentProfile = currentProfile;
    }

    /**
     * True only when a current profile exists and its id is non-null.
     */
    public boolean hasCurrentProfileId() {
        return currentProfile != null && currentProfile.id() != null;
    }

    /**
     * Identified accounts may add a profile while the list holds at most 20. With 20 profiles the
     * new-profile screen still opens, and with 21 the too-many-children dialog shows. The German
     * screen gets true here and false for unidentified accounts. Analytics records the main
     * profile right after the screen is started.
     */
    public void createNewProfile() {
        if (isAccountIdentified()) {
            if (getProfiles().size() <= 20) {
                if (SessionManager.isTenantGermany()) {
                    NormalPreferences preferences = new NormalPreferences();
                    startActivity(GermanNewProfileActivity.intent(context(), preferences.userInsuranceId(), true));
                } else {
                    startActivity(NewProfileIntroActivity.intent(this));
                }
                Analytics.addChild(getProfiles().main());
            } else {
                InformationDialog.tooManyChildren(displayer());
            }
        } else {
            if (SessionManager.isTenantGermany()) {
                NormalPreferences preferences = new NormalPreferences();
                startActivity(GermanNewProfileActivity.intent(context(), preferences.userInsuranceId(), false));
            } else {
                // Unidentified non-German accounts are sent to the insurance-required registration
                // screen instead of profile creation.
                RegistrationInsuranceRequiredActivity.show(this, false);
            }
        }
    }

    /**
     * Once set, the flag stays true for this activity instance. loadNow only decides whether
     * ratings or notifications load immediately or are left to the base class.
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
        super.onNewIntent(intent);
        if (intent != null && intent.hasExtra(INTENT_HOME_SCREEN)) {
            new NotificationDisplayer().removeAll();
            onButtonHome(false);
        }
    }

    @Override
    protected BaseActivity.ScreenTransitionType screenTransitionType() {
        // parameters has already been filled from the intent extras by the time the transition is
        // asked for.
        if (parameters.fromSplash) {
            return BaseActivity.ScreenTransitionType.FADE;
        }
        return BaseActivity.ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    @Override
    protected MainView viewInstance() {
        return new MainView(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTreatmentPlansBadgeEvent(UpdateTreatmentPlansBadgeEvent event) {
        // The badge shows the count carried by the event.
        view.treatmentPlansBadge(event.number());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDocumentsBadgeEvent(UpdateDocumentBadgeEvent event) {
        // The id is kept so that opening Documents can delete the matching unread item and hide
        // the badge.
        documentBadgeNotificationId = event.id();
        view.documentsBadge(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenHomeScreenEvent(OpenHomeScreenEvent event) {
        // Unlike the intent-driven path, this one asks for in-app notifications to load.
        onButtonHome(true);
    }

    /**
     * Does nothing when Home is already the current fragment, so repeated taps neither add another
     * fragment nor reload notifications. The tab is selected before the fragment is added.
     */
    @Override
    public void onButtonHome(boolean loadNotifications) {
        if (!(currentFragment() instanceof HomeFragment)) {
            view.selectTabHome();
            openScreen(new HomeFragment());
            if (loadNotifications) {
                loadInAppNotifications();
            }
        }
    }

    @Override
    public void onButtonDocuments() {
        // The target tab is stored before branching, because the level-2 path finishes
        // asynchronously and needs it afterwards.
        currentTabStatus = TabStatus.DOCUMENTS;
        if (Privirix.sessionManager().hasSessionLevel2()) {
            openDocumentsScreen();
        } else {
            checkProfileStatus();
        }
    }

    @Override
    public void onButtonTreatments() {
        currentTabStatus = TabStatus.TREATMENT_PLANS;
        if (Privirix.sessionManager().hasSessionLevel2()) {
            openTreatmentPlansScreen();
        } else {
            checkProfileStatus();
        }
    }

    /**
     * A null id does nothing. On success the badge is hidden and the stored id cleared. Errors are
     * ignored, so both stay for the next attempt.
     */
    private void deleteUnreadItem(Long id) {
        if (id != null) {
            DeleteUnreadItem.Request request = new DeleteUnreadItem.Request(id);
            new UnreadItemsApi().deleteUnreadItem(request, new DeleteUnreadItem.Callback() {
                @Override
                public void success() {
                    view.documentsBadge(false);
                    documentBadgeNotificationId = null;
                }

                @Override
                public void error(RequestError e) {
                }
            });
        }
    }

    /**
     * Returns false when no account is cached yet, for example before the first loadAccount call
     * in onResume has answered.
     */
    private Boolean isAccountIdentified() {
        Account account = Privirix.account();
        return account != null && account.isIdentified();
    }

    /**
     * Requires level 2 authentication if the main profile is verified and the account identified,
     * otherwise opens the selected tab directly.
     */
    private void checkProfileStatus() {
        // The loading dialog is closed in both callbacks before any further dialog or screen is
        // shown.
        LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        new ProfileApi().getProfiles(new GetProfiles.Callback() {
            @Override
            public void success(ProfileList profiles) {
                loadingDialog.close();

                Profile profile = profiles.main();

                // A missing main profile, an unverified one or an unidentified account all skip
                // authentication and open the tab directly.
                if (profile != null && profile.isVerified() && isAccountIdentified()) {
                    requestLevel2();
                } else {
                    switch (currentTabStatus) {
                        case TREATMENT_PLANS:
                            openTreatmentPlansScreen();
                            break;

                        case DOCUMENTS:
                            openDocumentsScreen();
                            break;

                        default:
                            break;
                    }
                }
            }

            @Override
            public void error(RequestError e) {
                loadingDialog.close();
                // On any error, require level 2 authentication
                requestLevel2();
            }
        });
    }

    /**
     * The fingerprint path is used only when all three hold: fingerprint is available, the user
     * accepted it, and a login token is stored. Otherwise the credential path runs.
     */
    private void requestLevel2() {
        NormalPreferences preferences = new NormalPreferences();
        if (Fingerprint.isAvailable(context()) && preferences.fingerprintAccepted() && preferences.hasLoginToken()) {
            requestLoginWithFingerprint();
        } else {
            requestLoginWithCredentials();
        }
    }

    private void requestLoginWithCredentials() {
        // Privirix logins check the password through the level-2 endpoint. German logins run an
        // OAuth relogin with the stored email, and its outcome arrives as a Relogin event. Any
        // other login type gets no prompt at all.
        if (SessionManager.isLoginPrivirix() || SessionManager.isLoginGermany()) {
            PasswordRequiredDialog.level2Required(displayer(), new PasswordRequiredDialog.PasswordRequiredDialogCallback() {
                @Override
                public void onResetPassword() {
                    Intent intent = ResetPasswordActivity.intent(context(), "");
                    startActivity(intent);
                }

                @Override
                public void onConfirm(String password) {
                    if (SessionManager.isLoginPrivirix()) {
                        requestLevel2(password);
                    } else if (SessionManager.isLoginGermany()) {
                        NormalPreferences preferences = new NormalPreferences();
                        Intent intent = OauthLoginActivity.intent(context(), OauthParams.reloginWithRopc(SessionManager.connectionCountry(), preferences.userEmail(), password));
                        startActivity(intent);
                    }
                }
            });
        } else if (SessionManager.isLoginSwissBarmenia()) {
            // This login type skips the password dialog and starts the OAuth relogin screen
            // directly for the connection country.
            startActivity(OauthLoginActivity.intent(this, OauthParams.relogin(SessionManager.connectionCountry())));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloginSuccessfulEvent(ReloginSuccessfulEvent event) {
        // A relogin with no stored tab opens nothing.
        if (currentTabStatus == TabStatus.DOCUMENTS) {
            openDocumentsScreen();
        } else if (currentTabStatus == TabStatus.TREATMENT_PLANS) {
            openTreatmentPlansScreen();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloginUnsuccessfulEvent(ReloginUnsuccessfulEvent event) {
        // Every unsuccessful relogin is reported as a wrong password, whatever caused it.
        InformationDialog.wrongPassword(displayer());
    }

    /**
     * Any exception from building or loading the fingerprint prompt is logged. The user is told
     * fingerprint is unavailable, and confirming that dialog falls back to the credential prompt.
     */
    private void requestLoginWithFingerprint() {
        try {
            new Fingerprint(R.string.dialog_fingerprint_login_title, getSupportFragmentManager(), this).load();
        } catch (Exception e) {
            Logger.error(e);
            InformationDialog.fingerprintNotAvailable(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                @Override
                public void onOk() {
                    requestLoginWithCredentials();
                }
            });
        }
    }

    @Override
    public void onLoadFingerprint(String token) {
        LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        LoginToken.Request request = new LoginToken.Request(token);
        new SessionApi().loginToken(request, new LoginToken.Callback() {
            @Override
            public void success() {
                loadingDialog.close();
                Privirix.inactivityDetector().start();

                if (currentTabStatus == TabStatus.DOCUMENTS) {
                    openDocumentsScreen();
                } else if (currentTabStatus == TabStatus.TREATMENT_PLANS) {
                    openTreatmentPlansScreen();
                }
            }

            @Override
            public void error(RequestError e) {
                loadingDialog.close();

                if (e.is(RequestError.Type.UNAUTHORIZED)) {
                    onLoginTokenExpired();
                } else {
                    e.process(activity());
                }
            }
        });
    }

    /**
     * Cancelling the fingerprint prompt, like a fingerprint error, falls back to the password or
     * relogin prompt.
     */
    @Override
    public void onCancelFingerprint() {
        requestLoginWithCredentials();
    }

    @Override
    public void onErrorFingerprint() {
        requestLoginWithCredentials();
    }

    @Override
    public void onSaveFingerprint() {
        //Nothing to do here
    }

    @Override
    public void onFingerprintNotAvailable() {
        InformationDialog.fingerprintNotAvailable(displayer(), new InformationDialogView.InformationDialogViewObserver() {
            @Override
            public void onOk() {
                requestLoginWithCredentials();
            }
        });
    }

    /**
     * Clears the stored last user and records fingerprint refusal in NormalPreferences before
     * informing the user that the fingerprint login expired.
     */
    private void onLoginTokenExpired() {
        NormalPreferences preferences = new NormalPreferences();
        preferences.lastUserLogged("");
        preferences.refuseFingerprint();

        InformationDialog.fingerprintExpired(displayer());
    }

    /**
     * When the screen is already current nothing happens, so in-app notifications load only on an
     * actual switch.
     */
    private void openTreatmentPlansScreen() {
        if (!(currentFragment() instanceof TreatmentPlansFragment)) {
            view.selectTabTreatments();
            openScreen(new TreatmentPlansFragment());
            loadInAppNotifications();
        }
    }

    /**
     * The unread-item deletion runs on every Documents open, even when Documents is already
     * current. For example, a stored "42" triggers deleteUnreadItem(42L).
     */
    private void openDocumentsScreen() {
        if (documentBadgeNotificationId != null) {
            deleteUnreadItem(Long.parseLong(documentBadgeNotificationId));
        }

        if (!(currentFragment() instanceof DocumentsFragment)) {
            view.selectTabDocuments();
            openScreen(new DocumentsFragment());
            loadInAppNotifications();
        }
    }

    /**
     * Like the other tab buttons, this does nothing when its fragment is already current and loads
     * in-app notifications on a real switch.
     */
    @Override
    public void onButtonMore() {
        if (!(currentFragment() instanceof MoreFragment)) {
            view.selectTabMore();
            openScreen(new MoreFragment());
            loadInAppNotifications();
        }
    }

    @Override
    public void onButtonProfile() {
        if (!(currentFragment() instanceof ProfileFragment)) {
            view.selectTabProfile();
            openScreen(new ProfileFragment());
            loadInAppNotifications();
        }
    }

    /**
     * Checks the password at the level-2 endpoint. On success the inactivity detector restarts and
     * the stored tab opens. Any failure, including network errors, is reported as a wrong
     * password.
     */
    private void requestLevel2(String password) {
        LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        AuthenticateLevel2.Request request = new AuthenticateLevel2.Request(password);
        new SessionApi().authenticateLevel2(request, new AuthenticateLevel2.Callback() {
            @Override
            public void success() {
                loadingDialog.close();
                Privirix.inactivityDetector().start();

                if (currentTabStatus == TabStatus.DOCUMENTS) {
                    openDocumentsScreen();
                } else if (currentTabStatus == TabStatus.TREATMENT_PLANS) {
                    openTreatmentPlansScreen();
                }
            }

            @Override
            public void error(RequestError e) {
                loadingDialog.close();
                InformationDialog.wrongPassword(displayer());
            }
        });
    }

    /**
     * Replaces the globally cached account on success. Errors are ignored, so the previous cached
     * account, possibly null, stays in place.
     */
    private void loadAccount() {
        new AccountApi().getAccount(new GetAccount.Callback() {
            @Override
            public void success(Account account) {
                Privirix.account(account);
            }

            @Override
            public void error(RequestError e) {
            }
        });
    }

    /**
     * For identified accounts the checks run in a fixed order: coverage first, then booking
     * permission, then phone number. For example, profiles with coverage but none allowed to book
     * show the not-allowed dialog. The account was just checked non-null by isAccountIdentified,
     * which the phone-number check relies on.
     */
    public void bookAppointment() {
        if (isAccountIdentified()) {
            List<Profile> profileWithCoverage = getProfiles().profilesWithCoverage();
            List<Profile> profilesAllowToBook = getProfiles().profilesAllowToBook();
            Account account = Privirix.account();
            if (profileWithCoverage.isEmpty()) {
                InformationDialog.noProfilesWithCoverage(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                    @Override
                    public void onCallPrivirix() {
                        callPrivirix();
                    }
                });
            } else if (profilesAllowToBook.isEmpty()) {
                InformationDialog.noProfilesAllowToBook(displayer());
            } else if (TextUtils.isEmpty(account.phoneNumber())) {
                InformationDialog.accountNoPhoneNumber(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                    @Override
                    public void onOk() {
                        openPersonalInfo();
                    }
                });
            } else {
                startActivity(CreateAppointmentActivity.intent(this, getProfiles()));
            }
        } else {
            // Unidentified Privirix logins are sent to identification. Every other login type goes
            // to the German new-profile screen.
            if (SessionManager.isLoginPrivirix()) {
                InformationDialog.identificationRequired(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                    @Override
                    public void onOk() {
                        RegistrationInsuranceRequiredActivity.show(activity(), false);
                    }
                });
            } else {
                startActivity(GermanNewProfileActivity.intent(this, new NormalPreferences().userInsuranceId(), false));
            }
        }
    }

    private void openPersonalInfo() {
        final Intent intent = SettingsPersonalActivity.intent(this);
        startActivity(intent);
    }

    /**
     * Only asks for the CALL_PHONE permission under request code 1001. No call is placed in this
     * method.
     */
    private void callPrivirix() {
        permissions().request(1001, Manifest.permission.CALL_PHONE);
    }

    /**
     * Every tab switch goes through here, so all tab fragments are added the same way.
     */
    private void openScreen(BaseFragment<?, ?, ?> fragment) {
        addFragment(fragment, false);
    }

    public InsuranceBanner insuranceBanner() {
        return insuranceBanner;
    }

    /**
     * Removes the top fragment while any remain, and finishes the activity only when none are
     * left.
     */
    @Override
    public void onBackPressed() {
        if (hasFragments()) {
            removeFragment();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account is refreshed each time the screen returns to the foreground, so
        // identification and phone checks use the latest data once it arrives.
        loadAccount();
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected int fragmentContainerId() {
        // All tab fragments are placed into this container.
        return R.id.fragmentContainer;
    }
}
