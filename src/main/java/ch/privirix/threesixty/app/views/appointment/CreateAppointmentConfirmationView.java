/*
 * Confirmation screen shown after an appointment is booked. displayMessage appends a card for the
 * appointment and chooses which buttons appear, and the click handlers send taps to the observer.
 * When the medical overview option is offered, its yes and no buttons log an analytics event
 * first. The observer is then told either to open the medical overview or to go home.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.view.View;
import android.view.ViewGroup;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.profiles.Profile;

import com.google.android.material.button.MaterialButton;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class CreateAppointmentConfirmationView extends BaseView<CreateAppointmentConfirmationView.CreateAppointmentConfirmationViewObserver, CreateAppointmentConfirmationView.ViewContainer>
{
    public CreateAppointmentConfirmationView(CreateAppointmentConfirmationViewObserver observer)
    {
        super(R.layout.screen_create_appointment_confirmation, observer, new ViewContainer());
    }

    public void displayMessage(AppointmentInfo appointmentInfo, Profile profile, Account account, boolean shouldShowMedicalOverviewOption)
    {
        // Each call appends another card to appointmentContent, and the container is not cleared
        // here.
        ViewAppointmentRowCard item = (ViewAppointmentRowCard) inflate(R.layout.view_appointment_row_card);
        item.initialize(appointmentInfo, profile);
        ui.appointmentContent.addView(item);

        // A null profile is allowed. This method only ever makes the end-verification button
        // visible and never hides it.
        if (profile != null && profile.requiresVerification())
        {
            visible(ui.buttonEndVerification);
        }

        // Exactly one choice is visible afterwards: either the yes/no medical overview pair or the
        // home button.
        if (shouldShowMedicalOverviewOption)
        {
            visible(ui.medicalOverviewButtons);
            gone(ui.buttonHome);
        }
        else
        {
            visible(ui.buttonHome);
            gone(ui.medicalOverviewButtons);
        }
    }

    /**
     * The int goes to MaterialButton.setText(int), so it must be a string resource id, not a
     * number to print. It relabels the home button.
     */
    public void changeActionRightText(int text)
    {
        ui.buttonHome.setText(text);
    }

    @OnClick(R.id.button_home)
    public void onButtonBackToHome()
    {
        observer.onBackToHome();
    }

    @OnClick(2131296936)
    public void onMedicalOverviewButtonNo()
    {
        // The event is logged before the observer runs. Answering no leads to the same
        // onBackToHome as the home button.
        Analytics.Companion.instance().bookingCompletedGoToMedicationNo();
        observer.onBackToHome();
    }

    @OnClick(2131296937)
    public void onMedicalOverviewButtonYes()
    {
        Analytics.Companion.instance().bookingCompletedGoToMedicationYes();
        observer.onMedicalOverview();
    }

    @OnClick(R.id.button_endVerification)
    public void onEndVerification()
    {
        observer.onEndVerification();
    }

    public interface CreateAppointmentConfirmationViewObserver
    {
        void onBackToHome();

        void onMedicalOverview();

        void onEndVerification();
    }

    public static class ViewContainer
    {
        @BindView(R.id.appointment_content)
        public ViewGroup appointmentContent;

        @BindView(R.id.button_home)
        public MaterialButton buttonHome;

        @BindView(R.id.medical_overview_buttons)
        public View medicalOverviewButtons;

        @BindView(R.id.button_endVerification)
        public View buttonEndVerification;
    }
}
