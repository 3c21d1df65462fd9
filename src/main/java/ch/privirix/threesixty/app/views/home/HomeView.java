/*
 * Drives the home screen by filling its sections from lists handed in by the caller: a time-of-day
 * greeting, a grid of service cards, appointment cards, chat reminders, verification banners and a
 * pager of news posts. Each setup method hides its section when given an empty list, and otherwise
 * shows the section and rebuilds its content. Taps on cards, banners and "view all" links are
 * turned into calls on the HomeViewObserver. The stored FragmentManager must be set through
 * initialize before setupNews runs, because the news adapter is built with it.
 */
package ch.privirix.threesixty.app.views.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.home.HomeChatAdapter;
import ch.privirix.threesixty.app.adapters.home.HomeNewsCardAdapter;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.accounts.VerificationStatus;
import ch.privirix.threesixty.app.models.chat.Type;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.models.reminders.HomeReminder;
import ch.privirix.threesixty.app.models.reminders.ReminderBooking;
import ch.privirix.threesixty.app.models.reminders.ReminderChat;
import ch.privirix.threesixty.app.models.reminders.ReminderPrescription;
import ch.privirix.threesixty.app.models.services.PrivirixService;
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem;
import ch.privirix.threesixty.app.utils.PageIndicatorUtils;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;
import com.zhpan.indicator.IndicatorView;

import java.util.List;

import org.joda.time.DateTime;

public class HomeView extends BaseView<HomeView.HomeViewObserver, HomeView.ViewContainer> implements
    HomeNewsCardAdapter.HomeNewsCardObserver,
    InformationBannerViewGroup.InformationBannerListener {

    /**
     * Set in initialize and passed to the news pager adapter; it stays null until initialize has
     * run.
     */
    private FragmentManager manager;

    public HomeView(HomeViewObserver observer) {
        super(R.layout.screen_home, observer, new ViewContainer());
    }

    /**
     * Holds the views bound from the layout by their ids through the BindView annotations; the
     * fields are reached through ui.
     */
    public static class ViewContainer {

        @BindView(R.id.content)
        public View content;

        @BindView(R.id.screen_loading)
        public View loading;

        @BindView(R.id.text_home_main_profile_name)
        public TextView textMainProfileName;

        @BindView(R.id.text_home_main_greeting)
        public TextView textGreeting;

        @BindView(R.id.container_home_services)
        public View servicesContainer;

        @BindView(R.id.grid_home_services)
        public GridLayout gridServices;

        @BindView(R.id.container_home_appointments)
        public View appointmentContainer;

        @BindView(R.id.list_home_appointments)
        public ViewGroup appointmentList;

        @BindView(R.id.container_home_chats)
        public View chatContainer;

        @BindView(R.id.list_home_chats)
        public RecyclerView chatList;

        @BindView(R.id.information_banner)
        public InformationBannerViewGroup informationBanner;

        @BindView(R.id.loading_more)
        public View loadingMore;

        @BindView(R.id.news_group)
        public View newsGroup;

        @BindView(R.id.insurance_cards_pager)
        public ViewPager insuranceCardPager;

        @BindView(R.id.pager_indicator)
        public IndicatorView indicator;
    }

    /**
     * Shows a greeting with no name (showWelcome with null leaves the name text unchanged) and
     * routes the banner's callbacks to this view, which forwards them to the observer.
     */
    public void initialize(FragmentManager manager) {
        this.manager = manager;
        showWelcome(null);
        ui.informationBanner.listener = this;
    }

    /**
     * The indicator is shown only for two or more posts; with one post it is hidden.
     */
    private void setupNewsIndicator(List<HomePost> posts) {
        if (posts.size() > 1) {
            visible(ui.indicator);
            PageIndicatorUtils.initNewsIndicator(ui.indicator, R.color.color_primary);
            ui.indicator.setupWithViewPager(ui.insuranceCardPager);
        }
        else {
            gone(ui.indicator);
        }
    }

    /**
     * Each banner method below makes the shared banner visible and then switches its content, so a
     * later call replaces what an earlier one showed.
     */
    public void profileVerificationBanner(Profile profile) {
        ui.informationBanner.setVisibility(View.VISIBLE);
        ui.informationBanner.setupProfileVerificationContent(profile);
    }

    public void accountVerificationBanner(VerificationStatus status, boolean isMainIdentified) {
        ui.informationBanner.setVisibility(View.VISIBLE);
        ui.informationBanner.setupForAccountVerification(status, isMainIdentified);
    }

    public void removeVerifiedBanner() {
        ui.informationBanner.setVisibility(View.GONE);
    }

    public void setupNotIdentifiedBanner() {
        ui.informationBanner.setVisibility(View.VISIBLE);
        ui.informationBanner.setupCreateProfileContent();
    }

    public void setNotIdentifiedServices() {
    }

    public void setServices(ProfileList profiles, boolean isMainIdentified) {
    }

    /**
     * The grid is cleared first so that calling this again does not add cards twice. Services
     * whose title resource is -1 get no card.
     */
    public void setupServices(List<PrivirixService> services) {
        ui.gridServices.removeAllViews();
        if (services.size() > 0) {
            visible(ui.servicesContainer);
            services.stream()
                    .filter(service -> service.getTitleResource() != -1)
                    .forEach(this::setupService);
        } else {
            gone(ui.servicesContainer);
        }
    }

    /**
     * The card is inflated with the grid as parent but not attached (false), then added by hand
     * after its tap handler is set.
     */
    private void setupService(PrivirixService service) {
        final HomeServiceCard2View view = (HomeServiceCard2View) inflate(
                R.layout.item_home_service, ui.gridServices, false
        );
        view.initialize(service, clickedView -> onServiceTap(service));
        ui.gridServices.addView(view);
    }

    /**
     * Maps the tapped service to one observer call; both consultation booking types go to the same
     * call, and a service with no case here does nothing.
     */
    private void onServiceTap(PrivirixService service) {
        switch (service) {
            case BOOK_TELECONSULTATION:
            case BOOK_VIDEO_CONSULTATION :
                observer.onServiceTalkToDoctor();
                break;
            case MEDICAL_CHAT :
                observer.onServiceChatToDoctor();
                break;
            case REQUEST_PRESCRIPTION :
                observer.onServicePrescription();
                break;
            case CALL_EMERGENCY :
                observer.onCallPrivirix();
                break;
            case BOOK_SPECIALIST :
                observer.onServiceSickLeave();
                break;
            case CALL_KIDS_LINE :
                observer.onServiceKidsLine();
                break;
            case ADMINISTRATIVE_CHAT :
                observer.onDiscussAdministrativeMatters();
                break;
        }
    }

    /**
     * Picks the greeting from the current local hour: 5 to 10 gives morning, 11 to 18 afternoon,
     * and every other hour (19 to 23 and 0 to 4) keeps the evening default. For example, 04:30
     * gives hour 4, which fails hours > 4, so the evening text stays.
     */
    public void showWelcome(Profile mainProfile) {
        Context context = Privirix.context();
        String greeting =
            context.getString(R.string.createAppointment_symptoms_selectionAIDAorFreeText_greeting_evening);

        int hours = DateTime.now().toLocalTime().getHourOfDay();
        if (hours > 4 && hours < 11) {
            greeting =
                context.getString(R.string.createAppointment_symptoms_selectionAIDAorFreeText_greeting_morning);
        }
        else if (hours >= 11 && hours <= 18) {
            greeting =
                context.getString(R.string.createAppointment_symptoms_selectionAIDAorFreeText_greeting_afternoon);
        }
        ui.textGreeting.setText(greeting);
        // A null profile leaves whatever name is already shown.
        if (mainProfile != null) {
            ui.textMainProfileName.setText(mainProfile.name());
        }
    }

    /**
     * A new adapter replaces the old one on each call.
     */
    public void setupNews(List<HomePost> posts) {
        if (!posts.isEmpty()) {
            visible(ui.newsGroup);

            HomeNewsCardAdapter adapter = new HomeNewsCardAdapter(
                manager, posts, this, HomeNewsCardAdapter.PostType.INSURANCE_NEWS);
            // Keeping as many offscreen pages as there are posts keeps every news page alive
            // instead of rebuilding them while swiping.
            ui.insuranceCardPager.setOffscreenPageLimit(adapter.getCount());
            ui.insuranceCardPager.setAdapter(adapter);
            // Runs after the adapter is set, so the indicator is bound to a pager that already
            // holds these posts.
            setupNewsIndicator(posts);
        } else {
            gone(ui.newsGroup);
        }
    }

    /**
     * Builds a fresh adapter and vertical layout manager on each call; the unread items are handed
     * to the adapter along with the chats.
     */
    public void setupChats(List<HomeReminder> chats, List<UnreadItem> unreadItems) {
        if (!chats.isEmpty()) {
            visible(ui.chatContainer);
            HomeChatAdapter chatsAdapter = new HomeChatAdapter(chats, unreadItems, this::onChatTap);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ui.chatList.setAdapter(chatsAdapter);
            ui.chatList.setLayoutManager(linearLayoutManager);
        }
        else {
            gone(ui.chatContainer);
        }
    }

    /**
     * The profile id is a boxed Long that is unboxed when passed on, so it must not be null here.
     */
    private void onChatTap(ReminderChat chat, Long profileId, boolean unread) {
        observer.onOpenLatestActiveChat(chat.getChatId(), profileId, unread, chat.getType());
    }

    public void hideChatRedBubble() {
    }

    public void showChatRedBubble() {
    }

    /**
     * Each appointment card is flagged when any unread item has type OBC_NOT_REACHED_CALL and an
     * id equal to the booking id as text; for example, booking id 42 matches unread item id "42".
     * Old cards are removed first, so repeated calls replace the list.
     */
    public void setupAppointments(List<HomeReminder> appointments, List<UnreadItem> reminderExpiredAppointments) {
        if (!appointments.isEmpty()) {
            visible(ui.appointmentContainer);
            ui.appointmentList.removeAllViews();
            appointments.forEach(appointment ->
                    setupAppointment(appointment, reminderExpiredAppointments.stream().anyMatch(
                            unreadItem -> unreadItem.unreadItemType() == UnreadItem.UnreadItemType.OBC_NOT_REACHED_CALL &&
                                    String.valueOf(appointment.getBooking().getBookingId()).equals(unreadItem.unreadItemId())))
            );
        }
        else {
            gone(ui.appointmentContainer);
        }
    }

    private void setupAppointment(HomeReminder appointment, boolean hasUnreadMessage) {
        final HomeAppointmentCardView card = (HomeAppointmentCardView) inflate(
            R.layout.item_home_appointment, ui.appointmentList, false
        );
        card.initialize(
            appointment.getBooking(), appointment.getProfile(), hasUnreadMessage,
            clickedView -> observer.onAppointmentSelected(appointment.getBooking().getBookingId())
        );
        ui.appointmentList.addView(card);
    }

    /**
     * Relies on the list holding only cards added by setupAppointment, since every child is cast
     * to HomeAppointmentCardView.
     */
    public void removeAppointmentReminderIfFound(ReminderBooking reminderBooking) {
        if (reminderBooking == null) {
            return;
        }

        // Walks from the last child down so that removing a child does not shift the index of any
        // child not yet checked; every card with the matching booking id is removed, not only the
        // first.
        for (int i = ui.appointmentList.getChildCount() - 1; i >= 0; i--) {
            final HomeAppointmentCardView card = (HomeAppointmentCardView) ui.appointmentList.getChildAt(i);
            long appointmentId = card.appointmentId();

            if (appointmentId == reminderBooking.getBookingId()) {
                ui.appointmentList.removeViewAt(i);
            }
        }
    }

    /**
     * Shows the loading screen in place of the content; presentationMode reverses it.
     */
    public void loadingMode() {
        visible(ui.loading);
        gone(ui.content);
    }

    public void presentationMode() {
        gone(ui.loading);
        visible(ui.content);
    }

    public void showLoadingMore() {
        visible(ui.loadingMore);
    }

    public void hideLoadingMore() {
        gone(ui.loadingMore);
    }

    /**
     * Logs the tap with the post type before forwarding only the post to the observer.
     */
    @Override
    public void onPostInteraction(HomePost post, HomeNewsCardAdapter.PostType postType) {
        Analytics.Companion.instance().newsTap(postType);
        observer.onPostInteraction(post);
    }

    private void updateButton(HomePost item) {
    }

    @Override
    public void informationBannerWantsToDisplayAccountVerification(VerificationStatus status) {
        observer.onIdentificationBannerButton(status);
    }

    @Override
    public void informationBannerWantsToDisplayProfileVerification(Profile profile) {
        observer.verifyProfile(profile);
    }

    @Override
    public void informationBannerWantsToCreateProfile() {
        observer.createProfile();
    }

    @OnClick(R.id.view_all_services)
    public void onViewAllServices() {
        observer.onViewAllServices();
    }

    @OnClick(R.id.view_all_appointments)
    public void onViewAllAppointments() {
        observer.onViewAllAppointments();
    }

    @OnClick(R.id.view_all_chats)
    public void onViewAllChats() {
        observer.onViewAllChats();
    }

    /**
     * Receives every user intent this view raises; the view calls it on taps and never reads
     * anything back from it.
     */
    public interface HomeViewObserver {

        void onAppointmentSelected(long appointmentId);

        void onOpenNextUnansweredQuestion(long chatId);

        void onOpenLatestActiveChat(long chatId, long profileId, boolean isUnread, Type chatType);

        //HOME SCREEN
        void onIdentificationBannerButton(VerificationStatus status);

        void verifyProfile(Profile profile);

        void createProfile();

        void onServiceTalkToDoctor();

        void onServiceChatToDoctor();

        void onServicePrescription();

        void onCallPrivirix();

        void onServiceSickLeave();

        void onServiceReferral();

        void onServiceKidsLine();

        void onDiscussAdministrativeMatters();

        void onBookAppointment();

        void onCoronaSection();

        void onViewAllServices();

        void onViewAllChats();

        void onViewAllAppointments();

        void onPostInteraction(HomePost post);

        void onTreatmentPlanSelected(long treatmentPlanUuid, long profileId);

        void onPrescriptionSelected(ReminderPrescription reminderPrescription);

        void onOpenMedicalOverview(Profile profile);
    }

}
