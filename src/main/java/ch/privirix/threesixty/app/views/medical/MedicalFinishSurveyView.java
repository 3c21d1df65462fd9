/*
 * Shows the end-of-survey screen and forwards its three buttons and an optional partner link to
 * the observer. The constructor keeps the MedicalInfo. initialize wires the buttons and uses that
 * info to decide whether the partner paragraph appears. The two display methods switch between a
 * booking prompt with yes and no buttons and an after-booking state with a single finish button.
 */
package ch.privirix.threesixty.app.views.medical;

import android.view.View;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;

import com.calvetro.androidutils.TextLink;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class MedicalFinishSurveyView extends BaseView<MedicalFinishSurveyView.MedicalFinishSurveyViewObserver, MedicalFinishSurveyView.ViewContainer>
{
    private final MedicalFinishSurveyViewObserver viewObserver;
    private final MedicalInfo medicalInfo;

    public interface MedicalFinishSurveyViewObserver
    {
        void onYesRedirectToBooking();

        void onNoRedirectToOverview();

        void onFinish();
        void onSanitasCoachPartner();
    }

    public MedicalFinishSurveyView(MedicalFinishSurveyViewObserver viewObserver, MedicalInfo medicalInfo)
    {
        super(R.layout.screen_medical_survey_finished, viewObserver, new ViewContainer());
        this.viewObserver = viewObserver;
        this.medicalInfo = medicalInfo;
    }

    public static class ViewContainer
    {
        @BindView(R.id.button_yes_booking)
        public View buttonYesBooking;
        @BindView(R.id.button_no_overview)
        public View buttonNoOverview;
        @BindView(R.id.button_finish)
        public View buttonFinish;
        @BindView(R.id.medical_finish_title_text)
        public TextView titleText;
        @BindView(R.id.medical_finish_info_text)
        public TextView infoText;
        @BindView(R.id.medical_finish_info_text_partner)
        public TextView partnerText;
    }

    /**
     * Needs the bound views, and decides on the partner paragraph from medicalInfo as it was
     * passed to the constructor.
     */
    @Override
    public void initialize()
    {
        ui.buttonNoOverview.setOnClickListener(view -> viewObserver.onNoRedirectToOverview());
        ui.buttonYesBooking.setOnClickListener(view -> viewObserver.onYesRedirectToBooking());
        ui.buttonFinish.setOnClickListener(v -> viewObserver.onFinish());
        // A null info counts as no recommendation, so the paragraph is hidden instead of failing.
        boolean shouldNotDisplayAppPartnerRecommendation = medicalInfo == null || !medicalInfo.shouldShowPartnerAppRecommendation();

        if (shouldNotDisplayAppPartnerRecommendation)
        {
            gone(ui.partnerText);
        }
        else
        {
            visible(ui.partnerText);
            // The regex marks the asterisk-delimited span as a bold, primary-colored link that
            // calls onSanitasCoachPartner. format runs after add so that this section is applied.
            TextLink text = new TextLink(ui.partnerText, string(R.string.bmi_completed_partnerApp_redirect));
            text.add(new TextLink.TextSection("\\*.*\\*")
                    .callback(sequence -> viewObserver.onSanitasCoachPartner())
                    .color(color(R.color.color_primary))
                    .bold(true));

            text.format();
        }
    }

    /**
     * Each display method sets all three buttons and both texts, so either one fully replaces the
     * other's state, whichever ran before.
     */
    public void displayDefaultMedicalFinishSurvey()
    {
        ui.buttonYesBooking.setVisibility(View.VISIBLE);
        ui.buttonNoOverview.setVisibility(View.VISIBLE);
        ui.buttonFinish.setVisibility(View.GONE);
        ui.infoText.setText(R.string.bmi_completed_goToBooking_text);
        ui.titleText.setText(R.string.bmi_completed_goToBooking_title);
    }

    /**
     * The after-booking variant hides the yes/no choice and leaves only finish, with the
     * entry-booking title and text.
     */
    public void displayMedicalFinishSurveyAfterBooking()
    {
        ui.buttonYesBooking.setVisibility(View.GONE);
        ui.buttonNoOverview.setVisibility(View.GONE);
        ui.buttonFinish.setVisibility(View.VISIBLE);
        ui.infoText.setText(R.string.bmi_completed_entryBooking_text);
        ui.titleText.setText(R.string.bmi_completed_entryBooking_title);
    }
}
