/*
 * A menu screen whose click handlers each forward to one matching MoreViewObserver method. On
 * initialize, the profiles and appointment-history entries are shown only for identified users,
 * and the chat entry also needs an account. Callers can later toggle the favourite-doctors and
 * profiles entries and the coverage and unread-chat badges.
 */
package ch.privirix.threesixty.app.views.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.utils.ViewUtils;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class MoreView extends BaseView<MoreView.MoreViewObserver, MoreView.ViewContainer>
{
    public MoreView(MoreViewObserver observer)
    {
        super(R.layout.screen_more, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        // The base initialize runs first, and the ui fields are used only after it, so keep this
        // order.
        super.initialize();
        //Show Button Insurance Profile and Cards
        ui.buttonProfilesInformation.setVisibility(Privirix.isIdentified() ? View.VISIBLE : View.GONE);

        //Show Button Appointment History
        ui.appointmentHistory.setVisibility(!Privirix.isIdentified() ? View.GONE : View.VISIBLE);

        // Chat needs both an account and identification; identification alone leaves the button
        // hidden.
        showHideChatButton(isChatEnable());
    }

    public void coverageBadgeProfile(boolean visibility)
    {
        // A shared helper sets the badge's visibility; true shows it.
        ViewUtils.Companion.viewVisibility(visibility, ui.coverageBadgeProfile);
    }

    public void showUnreadBadgeChat(boolean show)
    {
        // The unread badge stays hidden whenever chat is unavailable, even if show is true: with
        // show true but no account, the badge is hidden.
        ViewUtils.Companion.viewVisibility(show && isChatEnable(), ui.unreadBadgeChats);
    }

    private void showHideChatButton(boolean chatEnable)
    {
        if (chatEnable)
            visible(ui.buttonMyChats);
        else gone(ui.buttonMyChats);
    }

    /**
     * Returns a boxed Boolean built from a primitive expression, so the result is never null.
     */
    private Boolean isChatEnable()
    {
        return Privirix.account() != null && Privirix.isIdentified();
    }

    @OnClick(R.id.button_help_contact)
    public void onHelp()
    {
        observer.onHelp();
    }

    @OnClick(R.id.button_appointmentHistory)
    public void onAppointmentHistory()
    {
        observer.onAppointmentHistory();
    }

    @OnClick(R.id.button_settings)
    public void onSettings()
    {
        observer.onSettings();
    }

    @OnClick(R.id.button_logout)
    public void onLogout()
    {
        observer.onLogout();
    }

    @OnClick(R.id.button_favoriteDoctors)
    public void favoriteDoctors()
    {
        observer.onFavoriteDoctors();
    }

    @OnClick(R.id.button_profiles)
    public void onInsurance()
    {
        observer.onProfiles();
    }

    @OnClick(R.id.button_myChats)
    public void onMyChats()
    {
        observer.onMyChats();
    }

    @OnClick(R.id.button_product_information)
    public void onProductInformation()
    {
        observer.onProductInformation();
    }

    public void updateFavouriteDoctorsButtonVisibility(boolean show)
    {
        ui.buttonFavoriteDoctors.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void updateProfilesButtonVisibility(boolean show)
    {
        // Overrides the visibility that initialize set from identification, so callers can show or
        // hide this entry regardless of that check.
        ui.buttonProfilesInformation.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public interface MoreViewObserver
    {
        void onHelp();

        void onAppointmentHistory();

        void onSettings();

        void onProfiles();

        void onLogout();

        void onFavoriteDoctors();

        void onMyChats();

        void onProductInformation();
    }

    public static class ViewContainer
    {
        @BindView(R.id.button_favoriteDoctors)
        public TextView buttonFavoriteDoctors;

        @BindView(R.id.button_profiles)
        public TextView buttonProfilesInformation;

        @BindView(R.id.button_myChats)
        public TextView buttonMyChats;

        @BindView(R.id.button_appointmentHistory)
        public TextView appointmentHistory;

        @BindView(R.id.coverage_badge_profile)
        public ImageView coverageBadgeProfile;

        @BindView(R.id.unread_badge_chats)
        public ImageView unreadBadgeChats;
    }
}
