/*
 * Drives the "more" menu screen: it turns MoreView observer callbacks into navigation to other
 * activities and runs the logout flow. While resumed, it subscribes to the shared profiles
 * LiveData and to the activity-scoped HomeViewModel's unread-chat LiveData to toggle badges on the
 * view. onPause removes those subscriptions, so they exist only between onResume and onPause.
 * Logout first loads pending appointments to choose a confirmation dialog with or without a
 * video-call warning. After confirmation it clears a preference, deletes the stored push token
 * when there is one, ends the server session and hands off to the session manager even when those
 * requests fail.
 */
package ch.privirix.threesixty.app.fragments.more;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.chat.ChatOverviewActivity;
import ch.privirix.threesixty.app.activities.help.HelpActivity;
import ch.privirix.threesixty.app.activities.more.AboutActivity;
import ch.privirix.threesixty.app.activities.more.SettingsActivity;
import ch.privirix.threesixty.app.activities.profile.ProfileInformationDetailActivity;
import ch.privirix.threesixty.app.activities.services._appointmentv1.CaseHistoryActivity;
import ch.privirix.threesixty.app.activities.services._appointmentv1.EditFavoriteDoctorsActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.DeleteUserToken;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointments;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.session.SessionApi;
import ch.privirix.threesixty.app.api.session.endpoints.Logout;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.events.UniversalBus;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.viewmodels.HomeViewModel;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.more.MoreView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.google.firebase.messaging.FirebaseMessaging;
import com.calvetro.javautils.Lists;

import java.util.Collections;
import java.util.List;

public class MoreFragment extends BaseFragment<MoreView, GenericToolbar, BaseParameters> implements MoreView.MoreViewObserver
{
    /**
     * Scoped to the host activity through its ViewModelProvider, so it outlives this fragment's
     * view and is the same instance any other requester on that activity receives.
     */
    private HomeViewModel viewModel;

    @Override
    protected void initialize()
    {
        // requireActivity throws if the fragment is not attached at this point.
        viewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        statusBarColor(R.color.white);
        toolbar.initialize();
        toolbar.setupNoAction();

        UniversalBus.unregister(this);
    }

    /**
     * Called on every resume and undone by removeListener on every pause; keeping these paired
     * stops observers and bus registrations from piling up across resume cycles.
     */
    private void setOnListener() {
        UniversalBus.register(this);
        observeProfile();
        observeUnreadItems();
    }

    /**
     * Applies the current state synchronously on resume; getValue can be null before profiles are
     * first loaded, and then the coverage badge is left as it was.
     */
    private void setupContent()
    {
        view.updateFavouriteDoctorsButtonVisibility(Privirix.isIdentified());
        view.updateProfilesButtonVisibility(Privirix.isIdentified());

        ProfileList profileList = Privirix.profilesManager.getProfilesLiveData().getValue();

        if (Privirix.isIdentified() && profileList != null) {
            // The badge shows when at least one profile lacks coverage, e.g. coverages [true,
            // false] give true; an empty profile list gives false.
            missingCoverageBadge(profileList.profiles().stream().anyMatch(profile -> !profile.hasCoverage()));
        }
    }

    private void observeUnreadItems()
    {
        // The observer is bound to this fragment's lifecycle; null emissions are skipped, so the
        // chat badge keeps its last state.
        viewModel.getHasUnreadChatItemsLiveData().observe(this, hasUnreadMessages -> {
            if(hasUnreadMessages != null)
            {
                view.showUnreadBadgeChat(hasUnreadMessages);
            }
        });
    }

    private void observeProfile() {
        // Re-evaluates the same coverage rule as setupContent on every emission, but only while
        // the user is identified.
        Privirix.profilesManager.getProfilesLiveData().observe(this, profileList -> {
            if (profileList != null && Privirix.isIdentified()) {
                missingCoverageBadge(profileList.profiles().stream().anyMatch(profile -> !profile.hasCoverage()));
            }
        });
    }

    /**
     * removeObservers(this) drops every observer registered with this fragment as owner on each
     * LiveData, matching what setOnListener added.
     */
    private void removeListener() {
        Privirix.profilesManager.getProfilesLiveData().removeObservers(this);
        viewModel.getHasUnreadChatItemsLiveData().removeObservers(this);
        UniversalBus.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // settings screen reported a change that requires rebuilding the activity
        if (requestCode == IntentHelper.SETTING_CHANGE_LANGUAGE_REQUEST_CODE && resultCode == SettingsActivity.RESULT_REBUILD)
        {
            // Both conditions must hold; a cancelled or ordinary settings result leaves the
            // activity as it is.
            getActivity().recreate();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        Analytics.Companion.instance().sendScreenName("/more");
        // Content is filled from current values before the observers are attached in
        // setOnListener.
        setupContent();
        setOnListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        removeListener();
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected MoreView viewInstance()
    {
        return new MoreView(this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    public void onAppointmentHistory()
    {
        startActivity(CaseHistoryActivity.intent(getContext()));
    }

    @Override
    public void onHelp()
    {
        startActivity(HelpActivity.intent(getContext()));
    }

    @Override
    public void onProfiles()
    {
        startActivity(ProfileInformationDetailActivity.intent(getContext()));
    }

    @Override
    public void onSettings()
    {
        // Started for a result so that onActivityResult can react to RESULT_REBUILD from settings.
        startActivityForResult(SettingsActivity.intent(getContext()), IntentHelper.SETTING_CHANGE_LANGUAGE_REQUEST_CODE);
    }

    @Override
    public void onMyChats() {
        // Opens the chat overview with an empty Chat array.
        startActivity(ChatOverviewActivity.intent(getContext(), Lists.asArray(Collections.emptyList(), Chat.class)));
    }

    @Override
    public void onLogout()
    {
        // The loading dialog covers only the appointment lookup, and both callbacks close it
        // first; a failed lookup still offers logout, just without the video-call warning.
        LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        // Only pending appointments are considered for the warning.
        GetAppointments.Request request = new GetAppointments.Request(GetAppointments.Request.Filter.PENDING_ONLY);

        new AppointmentApi().getAppointments(request, new GetAppointments.Callback()
        {
            @Override
            public void success(List<Appointment> appointments)
            {
                loadingDialog.close();

                if (hasVideoCallAppointments(appointments))
                {
                    logoutDialogWithWarning();
                }
                else
                {
                    logoutDialog();
                }
            }

            @Override
            public void error(RequestError requestError)
            {
                loadingDialog.close();
                logoutDialog();
            }
        });
    }

    @Override
    public void onProductInformation() {
        startActivity(AboutActivity.intent(getContext()));
    }

    /**
     * Returns true at the first video-channel appointment, e.g. [in-person, video] stops at the
     * second entry; an empty list returns false.
     */
    private boolean hasVideoCallAppointments(List<Appointment> appointments)
    {
        for (Appointment appointment : appointments)
        {
            if (appointment.isVideoChannel())
            {
                return true;
            }
        }

        return false;
    }

    private void logoutDialog()
    {
        // Nothing is logged out until the user confirms with OK.
        InformationDialog.logout(displayer(), new InformationDialogView.InformationDialogViewObserver()
        {
            @Override
            public void onOk()
            {
                logout();
            }
        });
    }

    private void logoutDialogWithWarning()
    {
        InformationDialog.logoutWithWarning(displayer(), new InformationDialogView.InformationDialogViewObserver()
        {
            @Override
            public void onOk()
            {
                logout();
            }
        });
    }

    private void missingCoverageBadge(boolean missingCoverage) {
        view.coverageBadgeProfile(missingCoverage);
    }

    @Override
    public void onFavoriteDoctors() {
        if (isAccountIdentified()) {
            // Identified accounts edit their favourites; any other account is sent into profile
            // creation.
            startActivity(EditFavoriteDoctorsActivity.Companion.intent(activity()));
        } else {
            Privirix.profilesManager.createNewProfile(activity(), this);
        }
    }

    /**
     * Returns false when there is no account at all.
     */
    private Boolean isAccountIdentified() {
        Account account = Privirix.account();
        return account != null && account.isIdentified();
    }

    private void logout() {
        // This dialog stays open until sessionLogout closes it, after the token and session
        // requests.
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        NormalPreferences preferences = NormalPreferences.instance();
        // Clears the flag that records the update-insurance popup as already presented.
        preferences.setUpdateInsurancePopupPresented(false);

        // The Firebase token only decides whether a deletion is attempted; the token sent to the
        // server is the one stored in preferences.
        FirebaseMessaging.getInstance()
            .getToken()
            .addOnSuccessListener(token -> {
                // A null or empty Firebase token skips deletion and goes straight to the session
                // logout.
                if (TextUtils.isEmpty(token)) {
                    sessionLogout(loadingDialog);
                } else {
                    String pushToken = preferences.loadPushNotificationId();

                    if (pushToken != null) {
                        // The deletion result does not matter: success and error both continue to
                        // the session logout.
                        new AccountApi().deletePushNotificationToken(
                            new DeleteUserToken.Request(pushToken),
                            new DeleteUserToken.Callback() {
                                @Override
                                public void success() {
                                    sessionLogout(loadingDialog);
                                }

                                @Override
                                public void error(RequestError requestError) {
                                    sessionLogout(loadingDialog);
                                }
                                }
                        );
                    } else {
                        sessionLogout(loadingDialog);
                    }
                }
            });
    }

    private void sessionLogout(LoadingDialog loadingDialog) {
        // The server logout result is ignored; both paths close the dialog and run the local
        // logout, so a failed request still logs out locally.
        new SessionApi().logout(new Logout.Callback() {
        @Override
        public void success() {
            loadingDialog.close();
            performLogout();
        }

        @Override
        public void error(RequestError requestError) {
            loadingDialog.close();
            performLogout();
        }
    });
    }

    /**
     * Does nothing when sessionManager is null; requireContext throws if the fragment was detached
     * before the callback arrived.
     */
    private void performLogout() {
        if (Privirix.sessionManager != null) {
            Privirix.sessionManager.logout(requireContext(),false);
            finish();
        }
    }
}
