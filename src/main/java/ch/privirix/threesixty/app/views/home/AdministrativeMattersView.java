/*
 * Renders the administrative or medical contact screen, which has call, chat and appointment
 * sections. initialize removes sections according to the screen type and two flags, sets the chat
 * texts, and finally swaps the loading view out for the content. Each button and info icon is
 * wired through an @OnClick method that calls one observer method.
 */
package ch.privirix.threesixty.app.views.home;

import android.view.View;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.home.AdministrativeMattersActivity;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.button.MaterialButton;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class AdministrativeMattersView extends BaseView<AdministrativeMattersView.AdministrativeMattersViewObserver, AdministrativeMattersView.ViewContainer>
{
    public AdministrativeMattersView(AdministrativeMattersViewObserver observer)
    {
        super(R.layout.screen_administrative_matters, observer, new ViewContainer());
    }

    /**
     * ADMIN removes the appointment section and uses the administrative chat texts and image.
     * MEDICAL keeps the appointment section and uses the medical ones. Any other value matches
     * neither case, so the chat views keep their layout defaults.
     */
    public void initialize(AdministrativeMattersActivity.ScreenType screenType, boolean callVisible, boolean caseVisible)
    {
        switch (screenType)
        {
            case ADMIN:
                gone(ui.appointmentSection);
                ui.chatText.setText(string(R.string.administrativeMatters_chat_content));
                ui.chatAction.setText(string(R.string.administrativeMatters_chat_button));
                ui.chatImage.setImageResource(R.drawable.ic_administrative_chat);
                break;
            case MEDICAL:
                ui.chatText.setText(string(R.string.medicalMatters_chat_content));
                ui.chatAction.setText(string(R.string.medicalMatters_chat_button));
                ui.chatImage.setImageResource(R.drawable.ic_medical_chat);
                break;
        }

        // A true flag makes nothing visible, it only skips the removal. A section already set to
        // gone on this view stays gone.
        if (!callVisible)
        {
            gone(ui.sectionCall);
        }

        // This text comes from the app-wide strings configuration for both screen types, even for
        // ADMIN, where the appointment section has just been removed.
        ui.appointmentCardText.setText(Privirix.appConfiguration.getStringsConfiguration().medicalBookingCardContentText());

        if (!caseVisible)
        {
            gone(ui.sectionChat);
        }

        // Calling this last keeps the loading view up until every section has been configured.
        hideLoading();
    }

    /**
     * showLoading and hideLoading set both views each time, so exactly one of loading and content
     * is visible after either call.
     */
    public void showLoading()
    {
        visible(ui.loading);
        gone(ui.content);
    }

    public void hideLoading()
    {
        gone(ui.loading);
        visible(ui.content);
    }

    public interface AdministrativeMattersViewObserver
    {
        void onCallPrivirixInfo();

        void onCallPrivirix();

        void onCreateChatInfo();

        void onCreateChat();

        void onBookAppointmentDetail();

        void onBookAppointment();

        void onClose();
    }

    public static class ViewContainer
    {
        @BindView(R.id.loading)
        public View loading;

        @BindView(R.id.content)
        public View content;

        @BindView(R.id.section_call)
        public View sectionCall;

        @BindView(R.id.section_chat)
        public View sectionChat;

        @BindView(R.id.section_appointment)
        public View appointmentSection;

        @BindView(R.id.appointment_card_text)
        public TextView appointmentCardText;

        @BindView(R.id.chat_card_text)
        public TextView chatText;

        /**
         * The same button id is also the click target of onCreateChat, so this field only changes
         * its text.
         */
        @BindView(R.id.button_chat)
        public MaterialButton chatAction;

        @BindView(R.id.chat_card_image)
        public CustomImageView chatImage;
    }

    @OnClick(R.id.info_icon_call)
    public void onCallPrivirixInfo()
    {
        observer.onCallPrivirixInfo();
    }

    @OnClick(R.id.button_call)
    public void onCallPrivirix()
    {
        observer.onCallPrivirix();
    }

    @OnClick(R.id.info_icon_chat)
    public void onCreateChatInfo()
    {
        observer.onCreateChatInfo();
    }

    @OnClick(R.id.button_chat)
    public void onCreateChat()
    {
        observer.onCreateChat();
    }

    /**
     * The appointment info icon is routed to onBookAppointmentDetail, not to a method with a
     * matching name.
     */
    @OnClick(R.id.appointment_info_icon)
    public void onAppointmentInfo()
    {
        observer.onBookAppointmentDetail();
    }

    @OnClick(R.id.button_appointment)
    public void onBookAppointment()
    {
        observer.onBookAppointment();
    }
}
