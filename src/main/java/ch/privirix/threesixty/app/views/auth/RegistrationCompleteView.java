/*
 * Closing screen of registration that shows one of two button groups and a matching information
 * text, chosen by which display method the caller invokes. Taps are reported to the observer, and
 * the medication yes and no buttons also log an analytics event before they do so. Neither group
 * is toggled in the constructor, so one of the two display methods should be called before the
 * screen is shown.
 */
package ch.privirix.threesixty.app.views.auth;

import android.view.View;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

@Deprecated
public class RegistrationCompleteView extends BaseView<RegistrationCompleteView.RegistrationCompleteViewObserver, RegistrationCompleteView.ViewContainer>
{
    public interface RegistrationCompleteViewObserver
    {
        void onBookAppointment();

        void onGoHome();

        void onMedicalOverview();
    }

    public static class ViewContainer
    {
        @BindView(R.id.medical_overview_buttons)
        public View medicalOverviewButtons;

        @BindView(R.id.registration_buttons_without_medical)
        public View registrationButtonsWithoutMedical;

        @BindView(R.id.complete_registration_information_text)
        public TextView informationText;
    }

    public RegistrationCompleteView(RegistrationCompleteViewObserver observer)
    {
        super(R.layout.screen_registration_complete, observer, new ViewContainer());
    }

    /**
     * Shows the yes and no group and hides the plain buttons, so the two groups never appear
     * together; the text switches to the identification prompt.
     */
    public void displayMedicationOverviewButton()
    {
        visible(ui.medicalOverviewButtons);
        gone(ui.registrationButtonsWithoutMedical);
        ui.informationText.setText(R.string.bmi_trigger_identification_text);
    }

    /**
     * The mirror case: hides the yes and no group, shows the done and appointment buttons and sets
     * the booking text.
     */
    public void notDisplayMedicationOverviewButton()
    {
        gone(ui.medicalOverviewButtons);
        visible(ui.registrationButtonsWithoutMedical);
        ui.informationText.setText(R.string.bmi_completed_goToBooking_text);
    }

    @OnClick(R.id.complete_registration_done)
    public void onGoHome()
    {
        observer.onGoHome();
    }

    @OnClick(R.id.complete_registration_appointment)
    public void onBookAppointment()
    {
        observer.onBookAppointment();
    }

    /**
     * Declining takes the same route as the done button, so the observer cannot tell the two
     * apart; only the analytics event differs.
     */
    @OnClick(R.id.cardgate_registration_button_no)
    public void onMedicalOverviewButtonNo()
    {
        Analytics.Companion.instance().identificationCompletedGoToMedicationNo();
        observer.onGoHome();
    }

    /**
     * The event is logged before the observer is called, so it is recorded even if the observer
     * leaves the screen.
     */
    @OnClick(R.id.cardgate_registration_button_yes)
    public void onMedicalOverviewButtonYes()
    {
        Analytics.Companion.instance().identificationCompletedGoToMedicationYes();
        observer.onMedicalOverview();
    }
}
