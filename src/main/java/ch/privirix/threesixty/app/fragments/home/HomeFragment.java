/*
 * Drives the home screen by wiring a HomeViewModel shared with the hosting activity and the
 * profiles manager to a HomeView, and by turning taps and event bus messages into screen launches,
 * API lookups and reloads. initialize sets up the view, checks the terms, starts a data load and
 * registers on the bus. onResume then attaches every LiveData observer and onPause detaches them
 * again, so observers exist only while the fragment is resumed. Reminder, news, status, loading
 * and profile data are filtered or merged before reaching the view, and the medical questionnaire
 * screens are chained through activity results. Most navigation casts the host to MainActivity, so
 * the fragment assumes that host.
 */
package ch.privirix.threesixty.app.fragments.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.lifecycle.ViewModelProvider;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.chat.ChatActivity;
import ch.privirix.threesixty.app.activities.chat.ChatOverviewActivity;
import ch.privirix.threesixty.app.activities.home.AdministrativeMattersActivity;
import ch.privirix.threesixty.app.activities.home.KidsLineDetailActivity;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.medicals.MedicalsAllergiesInfoActivity;
import ch.privirix.threesixty.app.activities.medicals.MedicalsChronicDiseasesActivity;
import ch.privirix.threesixty.app.activities.medicals.MedicalsFamilyAnamnesisActivity;
import ch.privirix.threesixty.app.activities.medicals.MedicalsFinishSurveyActivity;
import ch.privirix.threesixty.app.activities.medicals.MedicalsMedicationsActivity;
import ch.privirix.threesixty.app.activities.other.InsuranceTypeSelectionActivity;
import ch.privirix.threesixty.app.activities.other.NewTermsAndConditionsActivity;
import ch.privirix.threesixty.app.activities.other.PermissionCallActivity;
import ch.privirix.threesixty.app.activities.registration.germany.ProfileInformationInputActivity;
import ch.privirix.threesixty.app.activities.services._appointmentv1.AppointmentDetailActivity;
import ch.privirix.threesixty.app.activities.services._appointmentv1.CaseHistoryActivity;
import ch.privirix.threesixty.app.activities.services._appointmentv1.ContactDoctorTutorialActivity;
import ch.privirix.threesixty.app.activities.services._appointmentv1.CreateAppointmentV1Activity;
import ch.privirix.threesixty.app.activities.services.common.selectprofile.SelectUserServiceActivity;
import ch.privirix.threesixty.app.activities.services.prescriptions.PharmaciesMapActivity;
import ch.privirix.threesixty.app.activities.treatment.details.TreatmentDetailActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.chat.ChatsApi;
import ch.privirix.threesixty.app.api.chat.endpoints.GetChatDetails;
import ch.privirix.threesixty.app.api.prescriptions.PrescriptionsApi;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.GetPrescriptions;
import ch.privirix.threesixty.app.api.terms.TermsApi;
import ch.privirix.threesixty.app.api.terms.endpoints.GetTerms;
import ch.privirix.threesixty.app.api.treatments.TreatmentsApi;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetTreatmentPlan;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.events.AppointmentAttachmentUploadedEvent;
import ch.privirix.threesixty.app.events.AppointmentCreatedEvent;
import ch.privirix.threesixty.app.events.AppointmentDeletedEvent;
import ch.privirix.threesixty.app.events.ChatEvent;
import ch.privirix.threesixty.app.events.ChatInAppNotificationEvent;
import ch.privirix.threesixty.app.events.MedicalInformationEvent;
import ch.privirix.threesixty.app.events.ProfileDeletedEvent;
import ch.privirix.threesixty.app.events.ProfileVerificationStartedEvent;
import ch.privirix.threesixty.app.events.RefreshScreenEvent;
import ch.privirix.threesixty.app.events.RequestPrescriptionEvent;
import ch.privirix.threesixty.app.events.UniversalBus;
import ch.privirix.threesixty.app.events.UnreadItemDeletedEvent;
import ch.privirix.threesixty.app.events.UpdateTreatmentPlansCountEvent;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.accounts.VerificationStatus;
import ch.privirix.threesixty.app.models.appointments.enums.AppointmentType;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.chat.Type;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.models.medicals.MedicalInfoSection;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.models.reminders.HomeReminder;
import ch.privirix.threesixty.app.models.reminders.ReminderPrescription;
import ch.privirix.threesixty.app.models.services.PrivirixService;
import ch.privirix.threesixty.app.models.terms.Terms;
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.DataLoader;
import ch.privirix.threesixty.app.utils.SelectedCountry;
import ch.privirix.threesixty.app.utils.configuration.profiles.ProfilesManager;
import ch.privirix.threesixty.app.viewmodels.HomeViewModel;
import ch.privirix.threesixty.app.views.home.HomeNewsCardView;
import ch.privirix.threesixty.app.views.home.HomePost;
import ch.privirix.threesixty.app.views.home.HomeView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.ToastMessage;
import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;
import com.calvetro.javautils.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as observer for the toolbar, the home view and the news cards, so their callbacks land in
 * the overridden methods below. The view and toolbar are built with this fragment as their
 * observer.
 */
public class HomeFragment extends BaseFragment<HomeView, GenericToolbar, BaseParameters> implements GenericToolbar.GenericToolbarObserver, HomeView.HomeViewObserver, HomeNewsCardView.HomeNewsCardViewObserver {

    /**
     * Obtained in initialize, so it is null until then; every observer and event handler below
     * dereferences it.
     */
    private HomeViewModel viewModel;
    /**
     * Read once when the fragment is constructed; other code here also reaches
     * Privirix.profilesManager directly.
     */
    private final ProfilesManager profilesManager = Privirix.profilesManager;

    @Override
    protected void initialize() {
        // Scoping to requireActivity rather than to this fragment returns the same view model
        // instance for the whole activity, so data it has already loaded survives the fragment
        // being recreated while the activity lives. requireActivity throws if the fragment is not
        // attached.
        viewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);

        view.initialize(getChildFragmentManager());
        // Either enables notification auto-loading at once or defers that decision to the callback
        // of a terms request.
        checkTermsAndConditions(Privirix.account());

        // The loader is a local that is not kept, so nothing here waits on or observes its result.
        final DataLoader dataLoader = new DataLoader();
        dataLoader.load();

        // Starts from a clean state: the verified banner and the chat bubble stay hidden until the
        // observers attached in onResume decide otherwise.
        view.removeVerifiedBanner();
        view.hideChatRedBubble();

        // Registered once per fragment instance and unregistered in onDestroy, so bus events
        // arrive even while paused, when no LiveData observers are attached.
        UniversalBus.register(this);
    }

    private void observeReminders() {
        // Both halves of the pair must be present before anything is drawn. A partial update, such
        // as reminders loaded but unread items not yet, is ignored until the other half arrives.
        viewModel.getCombinedRemindersLiveData().observe(this, pair -> {
            if( pair == null ){
                return;
            }

            List<HomeReminder> reminders = pair.getFirst();
            List<UnreadItem> unreadItems = pair.getSecond();

            if( reminders == null || unreadItems == null ){
                return;
            }

            // At most two reminders of each kind are shown, taken in the order the list already
            // has. For example, three pending appointments and one chat yield the first two
            // appointments and that single chat.
            List<HomeReminder> appointmentReminders = reminders.stream()
                    .filter( r -> r.getType() == HomeReminder.ReminderType.PENDING_APPOINTMENT)
                    .limit(2L)
                    .collect(Collectors.toList());

            List<HomeReminder> chatReminders = reminders.stream()
                    .filter( r -> r.getType() == HomeReminder.ReminderType.CHAT)
                    .limit(2L)
                    .collect(Collectors.toList());

            // Each trimmed list goes to the view together with the full unread list, and analytics
            // records exactly the trimmed list that was shown.
            view.setupAppointments(appointmentReminders, unreadItems);
            Analytics.Companion.instance().eventViewItemListAppointmentsHome(appointmentReminders);
            view.setupChats(chatReminders, unreadItems);
            Analytics.Companion.instance().eventViewItemListChatsHome(chatReminders);
        });
    }

    private void observeNews() {
        // The triple carries CMS posts, static posts and the selected insurance. Posts are drawn
        // only when both lists are present, while the insurance may be null, in which case posts
        // keep their own logos and names.
        viewModel.getCombinedNewAndLogosLiveData().observe(this, triple -> {

            if( triple.getFirst() == null || triple.getSecond() == null ){
                return;
            }

            List<HomePost> cmsPosts = triple.getFirst();
            List<HomePost> staticPosts = triple.getSecond();
            Insurance insurance = triple.getThird();

            // Merge both lists
            List<HomePost> posts = new ArrayList<>();
            // CMS posts come first and static posts after them, which sets the display order.
            posts.addAll(cmsPosts);
            posts.addAll(staticPosts);

            // Apply the selected insurance's logo and name to the posts that show a logo
            posts.stream().filter( post -> post.getLogo() != null )
                            .forEach( post -> {
                                // Only posts that already carry a logo are branded. Each field is
                                // overwritten only when the insurance supplies a non-empty value,
                                // so an insurance with a name but no logo URL changes the name and
                                // keeps the post's logo.
                                if(insurance != null){
                                    if(!TextUtils.isEmpty(insurance.getLogoUrl())) {
                                        post.setLogo(insurance.getLogoUrl());
                                        posts.set(posts.indexOf(post), post);
                                    }

                                    if(!TextUtils.isEmpty(insurance.getName())) {
                                        post.setInsuranceName(insurance.getName());
                                        posts.set(posts.indexOf(post), post);
                                    }
                                }
                            });

            // The whole merged list is shown and reported, whether or not any post was branded.
            view.setupNews(posts);
            Analytics.Companion.instance().eventViewItemListNewsHome(posts);
        });
    }

    private void observeGallaza(){
        viewModel.getGallaZaStatusAvailabilityLiveData().observe(this, pair -> {
            if( pair == null ){
                return;
            }

            // Nothing changes while no account is signed in; the banner keeps its current state.
            if(Privirix.account() == null){
                return;
            }

            // The first value decides whether the status banner is shown at all. The second value
            // is passed along with the account's verification status, and the banner is removed
            // when the first value is false.
            if(pair.component1()){
                view.accountVerificationBanner(Privirix.account().verificationStatus(), pair.component2());
            }else{
                view.removeVerifiedBanner();
            }
        });
    }

    private void observeLoading(){
        viewModel.isLoadingContentLiveData().observe(this, loading -> {
            if( loading == null ){
                return;
            }

            // Null values are skipped, so the view stays in its current mode; true switches to the
            // loading state and false back to content.
            if(loading){
                view.loadingMode();
            }else{
                view.presentationMode();
            }
        });

        // Kept separate from the full-screen loading flag, so the load-more indicator can show
        // while content is already presented.
        viewModel.isLoadingMoreContentLiveData().observe(this, loadingMore -> {
            if(loadingMore == null){
                return;
            }

            if(loadingMore){
                view.showLoadingMore();
            }else{
                view.hideLoadingMore();
            }
        });
    }

    private void observeProfileAndAccount(){
        // Observe profile and account to check if the current user is identified or not
        profilesManager.getAccountLiveData().observe(this, account -> {
            // Acts only for a user who is not identified; for an identified user this observer
            // does nothing. The not-identified banner appears only when an account exists and has
            // no verification status yet, while the restricted service set is applied in either
            // case.
            if (!Privirix.isIdentified()) {
                if(isProfileVerification()){
                    view.setupNotIdentifiedBanner();
                }

                view.setNotIdentifiedServices();
            }
        });

        profilesManager.getProfilesLiveData().observe(this, profiles -> {
            // A null list and a user who is not identified are treated the same: a welcome without
            // a profile, and the banner logic is skipped.
            if (profiles == null || !Privirix.isIdentified()) {
                view.showWelcome(null);
                return;
            }

            view.showWelcome(profiles.main());

            // For an account whose verification status is still null, the first unverified profile
            // drives the banner; otherwise any verification banner is removed.
            if (isProfileVerification()) {
                checkForNotVerifiedProfiles(profiles);
            } else {
                view.removeVerifiedBanner();
            }
        });
    }

    /**
     * Called on every resume. Because removeListener detaches all of these LiveData in onPause,
     * each resume starts with one observer from this fragment per LiveData, and each new observer
     * receives the latest stored value, so the screen is redrawn from current data.
     */
    private void setOnListener(){
        observeLoading();

        // Services
        observeServices();

        // Observe news and corporate design updates
        observeNews();

        // gallaZa status update
        observeGallaza();

        // Observe profile and account to check the interaction
        observeProfileAndAccount();

        // Observe pending appointments and active chats
        observeReminders();
    }

    /**
     * Must cover every LiveData that setOnListener observes. A LiveData missed here would gain
     * another observer on each resume and run its callback once per duplicate.
     */
    private void removeListener(){
        profilesManager.getProfilesLiveData().removeObservers(this);
        profilesManager.getAccountLiveData().removeObservers(this);
        viewModel.getServicesLiveData().removeObservers(this);
        viewModel.getCombinedRemindersLiveData().removeObservers(this);
        viewModel.getCombinedNewAndLogosLiveData().removeObservers(this);
        viewModel.getGallaZaStatusAvailabilityLiveData().removeObservers(this);
        viewModel.isLoadingContentLiveData().removeObservers(this);
        viewModel.isLoadingMoreContentLiveData().removeObservers(this);
    }

    /**
     * Only the first unverified profile gets a banner. Once none is left the banner is removed, so
     * verifying the last profile clears it on the next profiles update.
     */
    private void checkForNotVerifiedProfiles(ProfileList profiles) {
        Optional<Profile> notVerifiedProfile = profiles.getFirstNotVerified();

        if (notVerifiedProfile.isPresent()) {
            view.profileVerificationBanner(notVerifiedProfile.get());
        } else {
            view.removeVerifiedBanner();
        }
    }

    private void observeServices(){
        // Every emission, null included, is passed straight to the view without filtering.
        viewModel.getServicesLiveData().observe(this, services -> view.setupServices(services));
    }

    private boolean isProfileVerification() {
        // True only when an account exists and its verification status is still null; a signed-out
        // user or any set status yields false.
        return (Privirix.account() != null && Privirix.account().verificationStatus() == null);
    }

    private void reloadHome() {
        // Shared by the profile, deletion and refresh bus events that need the full home content
        // loaded again.
        viewModel.loadContent(false);
    }

    /**
     * Fetches the latest terms and conditions and opens them
     * if {@link Account#areLatestTacValidated()} returns "false".
     *
     * @param account - The account in which we're checking whether the user has accepted the latest TaC
     */
    private void checkTermsAndConditions(Account account) {
        // A missing account is handled like one that has accepted the latest terms, so
        // notification auto-loading is enabled.
        if (account == null || account.areLatestTacValidated()) {
            enableAutoLoadNotifications(true);

        } else {
            // The decision is deferred to the callback. On success the terms screen opens and
            // auto-loading is turned off; a failed request enables auto-loading as if the terms
            // had been accepted.
            TermsApi termsApi = new TermsApi();
            termsApi.getTerms(new GetTerms.Callback() {
                @Override
                public void success(Terms terms) {
                    Intent intent = NewTermsAndConditionsActivity.intent(getContext(), terms.getTac());
                    startActivity(intent);
                    enableAutoLoadNotifications(false);
                }

                @Override
                public void error(RequestError error) {
                    enableAutoLoadNotifications(true);
                }
            });
        }
    }

    /**
     * Enables or disables the automatic loading of notifications in the main activity
     *
     * @param enabled - If true, notifications are loaded automatically
     */
    private void enableAutoLoadNotifications(boolean enabled) {
        ((MainActivity) activity()).enableAutoLoadNotifications(enabled);
    }

    @Override
    public void onPostInteraction(HomePost post) {
        // A valid button link takes precedence over any redirect section: the post opens as a web
        // page and its section is ignored.
        if( post.getButtonLink() != null && URLUtil.isValidUrl(post.getButtonLink()) ){
            Analytics.Companion.instance().eventSelectItemNewsHome(post);
            IntentHelper.openWebpage(activity(), this, post.getButtonLink());
            return;
        }

        // A post with neither a valid link nor a redirect section does nothing when tapped.
        if( post.getRedirectSection() == null ){
            return;
        }

        Analytics.Companion.instance().homeHeaderRedirectionTap(post.getRedirectSection());
        // The host is cast before the switch. Every case except messaging and profile verification
        // navigates through it.
        MainActivity activity = (MainActivity) parentActivity();

        switch (post.getRedirectSection()){
            case APPOINTMENT:
                activity.bookAppointment();
                break;
            case TREATMENT_PLAN:
                activity.onButtonTreatments();
                break;
            case SERVICES:
                activity.onButtonServices();
                break;
            // Device connection shares the profile destination through fall-through.
            case DEVICE_CONNECTION:
            case PROFILE:
                activity.onButtonProfile();
                break;
            case BASIC_MEDICAL_INFORMATION:
                // Without a BMI profile in the view model the tap is ignored.
                if(viewModel.getBmiProfileId() != null){
                    activity.onNextBmiQuestion(viewModel.getBmiProfileId().getId());
                }
                break;
            case MESSAGING:
                // Opens the chat overview with an empty chat array.
                startActivity(ChatOverviewActivity.intent(Privirix.context(), new Chat[0]));
                break;
            case CREATE_PROFILE:
                activity.createNewProfile();
                break;
            case VERIFY_PROFILE:
                // Only the first unverified profile is sent to verification; when every profile is
                // verified nothing happens.
                profilesManager.getProfiles().getFirstNotVerified().ifPresent( p -> profilesManager.goToProfileVerification(activity(), p));
                break;
        }
    }

    @Override
    public void onIdentificationBannerButton(VerificationStatus status) {
        // Three outcomes: a VERIFIED, identified user whose main profile exists but lacks coverage
        // goes to profile information input to update it. Any other VERIFIED case goes to
        // insurance type selection. Every other status, null included, opens profile input. For
        // example, VERIFIED with a covered main profile takes the second branch.
        Profile mainProfile = profilesManager.getProfiles().main();

        if (status == VerificationStatus.VERIFIED && Privirix.isIdentified() && mainProfile != null && !mainProfile.hasCoverage()) {
            startActivity(ProfileInformationInputActivity.Companion.updateProfileIntent(Privirix.context(), mainProfile));
        } else if (status == VerificationStatus.VERIFIED) {
            startActivity(InsuranceTypeSelectionActivity.Companion.verificationSucceedIntent(Privirix.context()));
        } else {
            startActivity(Privirix.profilesManager.profileInputIntent(activity()));
        }
    }

    /**
     * The profile tab holds the medical information.
     */
    @Override
    public void onOpenMedicalOverview(Profile profile) {
        ((MainActivity) parentActivity()).onButtonProfile();
    }

    @Override
    public void onViewAllServices() {
        // Navigates through the MainActivity host rather than starting an activity, unlike the
        // appointment and chat variants below.
        Analytics.Companion.instance().eventClick("click", "btn_view_all_services", "/home");
        ((MainActivity) parentActivity()).onButtonServices();
    }

    @Override
    public void onViewAllAppointments() {
        Analytics.Companion.instance().eventClick("click", "btn_view_all_appointments", "/home");
        startActivity(CaseHistoryActivity.intent(getContext()));
    }

    @Override
    public void onViewAllChats() {
        Analytics.Companion.instance().eventClick("click", "btn_view_all_active_chats", "/home");
        startActivity(ChatOverviewActivity.intent(getContext(), Lists.asArray(Collections.emptyList(), Chat.class)));
    }

    @Override
    public void createProfile() {
        // Germany creates profiles through the MainActivity host; other countries start the
        // profile input screen directly.
        if (Privirix.sessionManager.getCountry().isGermany()) {
            ((MainActivity) parentActivity()).createNewProfile();
        } else {
            startActivity(Privirix.profilesManager.profileInputIntent(requireActivity()));
        }
    }

    @Override
    public void verifyProfile(Profile profile) {
        profilesManager.goToProfileVerification(activity(), profile);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent chatEvent) {
        // Reloads reminders from the view model. The observer in observeReminders redraws them
        // only while it is attached, that is, while the fragment is resumed.
        viewModel.loadReminders(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppointmentDeletedEvent(AppointmentDeletedEvent appointmentDeletedEvent) {
        // Removes the deleted appointment from the view directly, without a reload. A null
        // reminders list leaves the view unchanged.
        List<HomeReminder> list = viewModel.getRemindersLiveData().getValue();

        if( list == null ){
            return;
        }

        // Only the first reminder whose booking id matches the event is removed; no match leaves
        // the view as it is.
        list.stream()
                .filter( r -> r.getBooking() != null && r.getBooking().getBookingId() == appointmentDeletedEvent.appointmentId() )
                .findFirst()
                .ifPresent( r -> view.removeAppointmentReminderIfFound(r.getBooking()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppointmentAttachmentUploadedEvent(AppointmentAttachmentUploadedEvent appointmentAttachmentEvent) {
        viewModel.loadReminders(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedirectToBmi(MedicalInformationEvent bmiFinished) {
        // Continues the questionnaire for whichever profile is current; nothing happens without a
        // current profile.
        Profile profile = profilesManager.currentProfile();

        if( profile != null ){
            onOpenNextUnansweredQuestion(profile.getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppointmentCreatedEvent(AppointmentCreatedEvent appointmentCreatedEvent) {
        viewModel.loadReminders(null);
    }

    /**
     * Verification start, profile deletion and a refresh request all trigger the same full reload
     * through reloadHome.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileUpdatedEvent(ProfileVerificationStartedEvent event) {
        reloadHome();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileDeletedEvent(ProfileDeletedEvent event) {
        reloadHome();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshScreenEvent(RefreshScreenEvent event) {
        reloadHome();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTreatmentPlansCountEvent(UpdateTreatmentPlansCountEvent event) {
        // Only the treatment plan count is refreshed, not the rest of the home content.
        viewModel.updateTreatmentPlansCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshReminderData(ChatInAppNotificationEvent chatInAppNotificationEvent) {
        // Opens the chat named by an in-app notification. The event's profile id selects the
        // profile, and an unknown id does nothing. The chat loads only when that profile has
        // coverage and chat enabled; otherwise the coverage update screen opens. The chat opens
        // without the unread flag.
        Analytics.Companion.instance().eventSelectItemChatHome(chatInAppNotificationEvent.getChatId());

        final Profile profile = profilesManager.getProfiles().getById(chatInAppNotificationEvent.getProfileIdByLong());

        if( profile != null ){
            if(profile.hasCoverage() && profile.isChatEnabled()){
                loadSelectedChat(chatInAppNotificationEvent.getChatIdByLong(), profile, false);
            }else{
                startActivity(profilesManager.profileCoverageUpdate(Privirix.context(), profile));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadItemDelletedEvent(UnreadItemDeletedEvent event) {
        // Only the unread items are reloaded; the reminders observer redraws once both halves of
        // its pair are present.
        viewModel.loadUnreadItems(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServicePrescriptionEvent(RequestPrescriptionEvent requestPrescriptionEvent) {
        // A prescription request from elsewhere runs the same flow as tapping the prescription
        // service, including its analytics click.
        onServicePrescription();
    }

    @Override
    public void onBookAppointment() {
        ((MainActivity) parentActivity()).bookAppointment();
    }

    private void loadSelectedChat(long chatId, Profile profile, boolean hasUnreadItem) {
        ChatsApi chatsApi = new ChatsApi();
        // The chat type is checked again from the response, which covers callers such as
        // onRefreshReminderData that do not know it beforehand. A medical chat for a profile with
        // chat disabled shows the not-enabled dialog instead of opening. Errors are handed to
        // RequestError.process with the activity.
        chatsApi.getChatDetails(new GetChatDetails.Request(profile.id(), chatId), new GetChatDetails.Callback() {
            @Override
            public void success(Chat chat) {
                if (profile.isChatDisabled() && chat.getType() == Type.MEDICAL) {
                    InformationDialog.chatNotEnabled(displayer());
                } else {
                    Intent intent = ChatActivity.intent(Privirix.context(), chat, true, hasUnreadItem);
                    startActivity(intent);
                }
            }

            @Override
            public void error(RequestError error) {
                error.process(activity());
            }
        });
    }

    private void loadSelectedTreatmentPlan(long profileId, long planId) {
        TreatmentsApi treatmentsApi = new TreatmentsApi();
        // Loads the full plan by profile and plan id and opens its detail screen; failures go to
        // RequestError.process.
        treatmentsApi.getTreatmentPlan(new GetTreatmentPlan.Request(profileId, planId), new GetTreatmentPlan.Callback() {
            @Override
            public void success(TreatmentPlan treatmentPlan) {
                Intent intent = TreatmentDetailActivity.Companion.intent(Privirix.context(), treatmentPlan);
                startActivity(intent);
            }

            @Override
            public void error(RequestError error) {
                error.process(activity());
            }
        });
    }

    private void loadSelectedPrescription(String prescriptionId) {
        PrescriptionsApi prescriptionsApi = new PrescriptionsApi();
        // Fetches the whole prescription list and opens the first prescription whose id equals
        // prescriptionId on the pharmacies map. If none matches, nothing opens and nothing is
        // reported.
        prescriptionsApi.getPrescriptions(new GetPrescriptions.Callback() {
            @Override
            public void success(List<Prescription> prescriptions) {
                prescriptions.stream()
                        .filter(p -> p.getId().equals(prescriptionId))
                        .findFirst()
                        .ifPresent(p -> {
                            Intent intent = PharmaciesMapActivity.intent(Privirix.context(), p);
                            startActivity(intent);
                        });
            }

            @Override
            public void error(RequestError error) {
                error.process(activity());
            }
        });
    }

    @Override
    public void onOpenLatestActiveChat(final long chatId, final long profileId, boolean hasUnreadChatMessages, Type type) {
        // Analytics is sent before any check, so rejected taps are counted too.
        Analytics.Companion.instance().reminderSelected(HomeReminder.ReminderType.CHAT);
        Analytics.Companion.instance().eventSelectItemChatHome(String.valueOf(chatId));

        Profile profile = profilesManager.getProfiles().getById(profileId);

        // Each check ends the flow: an unknown profile does nothing, missing coverage opens the
        // coverage update, and a medical chat with chat disabled shows the dialog. Only after all
        // three pass is the chat fetched.
        if (profile == null) {
            return;
        }

        if (!profile.hasCoverage()) {
            startActivity(Privirix.profilesManager.profileCoverageUpdate(activity(), profile));
            return;
        }

        if (Type.MEDICAL == type && profile.isChatDisabled()) {
            InformationDialog.chatNotEnabled(displayer());
            return;
        }


        loadSelectedChat(chatId, profile, hasUnreadChatMessages);
    }

    @Override
    public void onTreatmentPlanSelected(final long profileId, final long planId) {
        // The selection is recorded before the network lookup, so a failed load is still counted.
        Analytics.Companion.instance().reminderSelected(HomeReminder.ReminderType.TREATMENT_PLAN);
        loadSelectedTreatmentPlan(profileId, planId);
    }

    @Override
    public void onPrescriptionSelected(ReminderPrescription reminderPrescription) {
        Analytics.Companion.instance().reminderSelected(HomeReminder.ReminderType.PRESCRIPTION);

        // Prescriptions that do not allow choosing a pharmacy are counted in analytics but open
        // nothing. The id is turned into a string to compare with the fetched prescription ids.
        if (reminderPrescription.canSelectPharmacy()) {
            loadSelectedPrescription(reminderPrescription.getPrescriptionId().toString());
        }
    }

    @Override
    public void onCoronaSection() {
        // The locale is mapped to a language code for analytics only, and an exact match against
        // US, GERMANY, FRANCE or ITALY is needed. For example, a Swiss German locale matches none
        // of them and keeps EN. The page opened is the same for every language.
        String language = "EN";

        if(LocaleHelper.locale().equals(Locale.US)){
            language = "EN";
        }else if (LocaleHelper.locale().equals(Locale.GERMANY)){
            language = "DE";
        }else if(LocaleHelper.locale().equals(Locale.FRANCE)) {
            language = "FR";
        }else if(LocaleHelper.locale().equals(Locale.ITALY)) {
            language = "IT";
        }

        Analytics.Companion.instance().openCovidBanner(language);
        Intents.openWebPage(activity(), "https://corona-qa.example/screening", R.color.color_primary);
    }

    @Override
    public void onDiscussAdministrativeMatters() {
        Analytics.Companion.instance().homeAdministrativeActionTap();
        // Opens administrative matters with the ADMIN screen type.
        startActivity(AdministrativeMattersActivity.intent(Privirix.context(), AdministrativeMattersActivity.ScreenType.ADMIN));
    }

    /**
     * Annotated for the CALL_PHONE grant under the PERMISSIONS_PHONE request code; it places a
     * call to the number held in NormalPreferences.
     */
    @OnPermissionGranted(permission = Manifest.permission.CALL_PHONE, requestCode = IntentHelper.PERMISSIONS_PHONE)
    public void onPermissionsCallPhoneGranted() {
        Intents.callNumber(NormalPreferences.instance().privirixNumber()).send(this);
    }

    @Override
    public void onAppointmentSelected(long appointmentId) {
        // Logs both the item selection and the reminder type before opening the detail screen by
        // appointment id.
        Analytics.Companion.instance().eventSelectItemAppointmentHome(String.valueOf(appointmentId));
        Analytics.Companion.instance().reminderSelected(HomeReminder.ReminderType.PENDING_APPOINTMENT);
        startActivity(AppointmentDetailActivity.intent(getContext(), appointmentId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent results) {
        // Chains the medical questionnaire. Each step's result, when OK and flagged to proceed,
        // opens the next step with the returned MedicalInfo: basic answers, chronic diseases,
        // allergies, medications, family anamnesis, then the finish survey.
        super.onActivityResult(requestCode, resultCode, results);

        // A null result intent ends here. Past this point the extras and the proceed flag are read
        // without null checks, so each questionnaire step must return both.
        if (results == null) {
            return;
        }

        Bundle bundle = results.getExtras();

        // Chronic Diseases
        if (resultOk(IntentHelper.ADD_MEDICAL_BASIC_ANSWERS_REQUEST_CODE, requestCode, resultCode)) {
            MedicalInfo info = (MedicalInfo) bundle.get("medicals.basic.info");

            if ((Boolean) bundle.get("proceed")) {
                openChronicDiseasesScreen(info);
            }

        } else if (resultOk(IntentHelper.ADD_MEDICAL_CHRONIC_DISEASES_ANSWERS_REQUEST_CODE, requestCode, resultCode)) {
            MedicalInfo info = (MedicalInfo) bundle.get("medicals.basic.info");

            if ((Boolean) bundle.get("proceed")) {
                openAllergiesInformationScreen(info);
            }

        } else if (resultOk(IntentHelper.ADD_MEDICAL_ALLERGIES_ANSWERS_REQUEST_CODE, requestCode, resultCode)) {
            MedicalInfo info = (MedicalInfo) bundle.get("medicals.basic.info");

            if ((Boolean) bundle.get("proceed")) {
                openMedicationsScreen(info);
            }

        } else if (resultOk(IntentHelper.ADD_MEDICAL_MEDICATION_ANSWERS_REQUEST_CODE, requestCode, resultCode)) {
            MedicalInfo info = (MedicalInfo) bundle.get("medicals.basic.info");

            if ((Boolean) bundle.get("proceed")) {
                openFamilyAnamnesisScreen(info);
            }

        } else if (resultOk(IntentHelper.ADD_MEDICAL_FAMILY_ANAMNESIS_ANSWERS_REQUEST_CODE, requestCode, resultCode)) {
            MedicalInfo info = (MedicalInfo) bundle.get("medicals.basic.info");

            if ((Boolean) bundle.get("proceed")) {
                // The last step opens the finish screen only when the info names FINISH_SURVEY as
                // the next section; otherwise the chain stops. The finish screen starts without
                // doctor mode.
                if (info.nextQuestion().equals(MedicalInfoSection.MedicalInfoSectionType.FINISH_SURVEY)) {
                    openFinishSurveyScreen(info, false);
                }
            }
        }
    }

    /**
     * Each of the step openers records its section in analytics and starts its screen for a result
     * under the request code that onActivityResult checks. The codes used here and there must stay
     * matched, or a step's result would not open the next one.
     */
    private void openChronicDiseasesScreen(MedicalInfo medicalInfo) {
        Analytics.Companion.instance().medicationOverviewMedicalType("chronicDiseases");
        Intent intent = MedicalsChronicDiseasesActivity.intent(Privirix.context(), medicalInfo);
        startActivityForResult(intent, IntentHelper.ADD_MEDICAL_CHRONIC_DISEASES_ANSWERS_REQUEST_CODE);
    }

    private void openAllergiesInformationScreen(MedicalInfo medicalInfo) {
        Analytics.Companion.instance().medicationOverviewMedicalType("allergies");
        Intent intent = MedicalsAllergiesInfoActivity.intent(Privirix.context(), medicalInfo);
        startActivityForResult(intent, IntentHelper.ADD_MEDICAL_ALLERGIES_ANSWERS_REQUEST_CODE);
    }

    private void openMedicationsScreen(MedicalInfo medicalInfo) {
        Analytics.Companion.instance().medicationOverviewMedicalType("medication");
        Intent intent = MedicalsMedicationsActivity.intent(Privirix.context(), medicalInfo);
        startActivityForResult(intent, IntentHelper.ADD_MEDICAL_MEDICATION_ANSWERS_REQUEST_CODE);
    }

    private void openFamilyAnamnesisScreen(MedicalInfo medicalInfo) {
        Analytics.Companion.instance().medicationOverviewMedicalType("familyAnamnesis");
        Intent intent = MedicalsFamilyAnamnesisActivity.intent(Privirix.context(), medicalInfo);
        startActivityForResult(intent, IntentHelper.ADD_MEDICAL_FAMILY_ANAMNESIS_ANSWERS_REQUEST_CODE);
    }

    private void openFinishSurveyScreen(MedicalInfo medicalInfo, boolean doctorMode) {
        // Unlike the other steps, no analytics event is sent, and FINISH_SURVEY_REQUEST_CODE has
        // no branch in onActivityResult.
        Intent intent = MedicalsFinishSurveyActivity.intent(Privirix.context(), medicalInfo, doctorMode);
        startActivityForResult(intent, IntentHelper.FINISH_SURVEY_REQUEST_CODE);
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        // The home screen uses no transition animation.
        return ScreenTransitionType.NONE;
    }

    @Override
    protected HomeView viewInstance() {
        // The view gets this fragment as its observer, which is why the class implements
        // HomeView.HomeViewObserver.
        return new HomeView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        // The toolbar likewise reports back to this fragment through
        // GenericToolbar.GenericToolbarObserver.
        return new GenericToolbar(this);
    }

    @Override
    public void onOpenNextUnansweredQuestion(long profileId) {
        // A profile id of 0 is ignored. Otherwise it becomes the current profile first, and the id
        // passed to MainActivity is read back from currentProfile.
        if( profileId != 0 ){
            profilesManager.setCurrentProfileId(profileId);
            ((MainActivity) parentActivity()).onNextBmiQuestion(profilesManager.currentProfile().getId());
        }
    }

    @Override
    public void onCallPrivirix() {
        // The tap is logged twice, as an emergency tap and as a generic click, and then the call
        // permission screen opens rather than a direct call.
        Analytics.Companion.instance().homeEmergencyTap();
        Analytics.Companion.instance().eventClick("select_content", "btn_emergency_call", "/home");
        startActivity(PermissionCallActivity.intent(Privirix.context()));
    }

    @Override
    public void onServiceTalkToDoctor() {
        Analytics.Companion.instance().homeMedicalActionTap();
        Analytics.Companion.instance().eventClick("select_content", "btn_book_a_consultation", "/home");

        // A user who is not identified is sent into profile creation instead of the service. The
        // chat, prescription, specialist and kids line services use the same guard.
        if(Privirix.isIdentified()){
            startActivity(SelectUserServiceActivity.Companion.intentTelemedicine(Privirix.context()));
        }else{
            Privirix.profilesManager.createNewProfile(activity(), this);
        }
    }

    @Override
    public void onServiceChatToDoctor() {
        Analytics.Companion.instance().eventClick("select_content", "btn_medical_chat", "/home");

        if (!Privirix.isIdentified()) {
            Privirix.profilesManager.createNewProfile(activity(), this);
            return;
        }

        // The dialog appears only when chat is disabled for every profile; if at least one profile
        // has chat, the tutorial opens.
        if (profilesManager.getProfiles().isChatDisabledForEveryone()) {
            InformationDialog.chatNotEnabled(displayer());
            return;
        }

        startActivity(ContactDoctorTutorialActivity.Companion.intent(Privirix.context(), ContactDoctorTutorialActivity.ContactType.CHAT));
    }

    @Override
    public void onServiceReferral() {
        new ToastMessage(this).shortMessage("TODO");
    }

    @Override
    public void onServicePrescription() {
        Analytics.Companion.instance().eventClick("select_content", "btn_request_prescription", "/home");

        // Germany uses the telemedicine selection for prescriptions; other countries select a user
        // for REQUEST_PRESCRIPTION.
        if (Privirix.isIdentified()) {
            if (Privirix.sessionManager.getCountry() == SelectedCountry.GERMANY) {
                startActivity(SelectUserServiceActivity.Companion.intentTelemedicine(requireContext()));
            }else {
                startActivity(SelectUserServiceActivity.Companion.intent(Privirix.context(), PrivirixService.REQUEST_PRESCRIPTION));
            }
        } else {
        Privirix.profilesManager.createNewProfile(activity(), this);
        }
    }

    @Override
    public void onServiceSickLeave() {
        Analytics.Companion.instance().eventClick("select_content", "btn_area_of_expertise", "/home");

        if(Privirix.isIdentified()){
            // Starts specialist appointment creation. The factory may return null, in which case
            // nothing opens.
            Intent intent = CreateAppointmentV1Activity.intent(Privirix.context(), AppointmentType.SPECIALIST_APPOINTMENT, displayer());

            if (intent != null) {
                startActivity(intent);
            }
        }else {
            Privirix.profilesManager.createNewProfile(activity(), this);
        }
    }

    @Override
    public void onServiceKidsLine() {
        // In Germany the kids line leads to the telemedicine selection, like the prescription
        // service; elsewhere it opens the kids line detail screen. Unlike the other services,
        // createNewProfile receives displayer() here rather than this fragment.
        if (Privirix.isIdentified()) {
            if (Privirix.sessionManager.getCountry().isGermany()) {
                startActivity(SelectUserServiceActivity.Companion.intentTelemedicine(requireContext()));
            } else {
            startActivity(KidsLineDetailActivity.intent(Privirix.context()));
            }
        } else {
            Privirix.profilesManager.createNewProfile(activity(), displayer());
        }
    }

    @Override
    public void onNewInteraction(HomePost newsPost) {
        // News card taps share the post handling of onPostInteraction.
        onPostInteraction(newsPost);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The host reloads home data on every resume, and setOnListener reattaches the observers
        // removed in onPause. The newly attached observers receive the latest stored values at
        // once.
        Analytics.Companion.instance().sendScreenName("/home");
        ((MainActivity) parentActivity()).reloadHomeData(false);
        setOnListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching here limits UI updates to the resumed state, while bus events still arrive
        // because unregistering waits for onDestroy.
        removeListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initialize. After this no bus handler runs, and those
        // handlers use the view model and the host activity.
        UniversalBus.unregister(this);
    }
}
