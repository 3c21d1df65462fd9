/*
 * Fills the recommendation detail screen from one Recommendation: the update date is always
 * written, then each optional section (actions, medication, follow-up, certificate, doctor) is
 * revealed only when it has content. A section that is not revealed keeps whatever visibility the
 * layout gives it. No observer is used, so the screen is display-only once initialize has run.
 */
package ch.privirix.threesixty.app.views.treatment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.plans.Recommendation;
import ch.privirix.threesixty.app.widgets.CustomWebView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class RecommendationsView extends BaseView<Void, RecommendationsView.ViewContainer>
{
    public RecommendationsView()
    {
        super(R.layout.screen_recommendations, null, new ViewContainer());
    }

    /**
     * Must run after the view is bound, since it writes straight into ui. Each text block is
     * checked with TextUtils.isEmpty, so both null and "" leave its section untouched; for example
     * a recommendation with only medications set reveals just the medication section.
     */
    public void initialize(Recommendation recommendation)
    {
        ui.lastUpdate.setText(string(R.string.treatmentPlans_recommendation_updated, recommendation.date()));

        if (!TextUtils.isEmpty(recommendation.actions()))
        {
            visible(ui.sectionActions);
            // The text is loaded into a CustomWebView, so it is rendered as markup rather than
            // plain text.
            ui.actions.load(recommendation.actions());
            // The background is cleared after loading so the web view shows the screen's own
            // background behind the text; the same step repeats for every section below.
            ui.actions.setBackgroundColor(Color.TRANSPARENT);
        }

        if (!TextUtils.isEmpty(recommendation.medications()))
        {
            visible(ui.sectionMedication);
            ui.medication.load(recommendation.medications());
            ui.medication.setBackgroundColor(Color.TRANSPARENT);
        }

        if (!TextUtils.isEmpty(recommendation.followUp()))
        {
            visible(ui.sectionFollowUp);
            ui.followUp.load(recommendation.followUp());
            ui.followUp.setBackgroundColor(Color.TRANSPARENT);
        }

        if (!TextUtils.isEmpty(recommendation.workIncapacity()))
        {
            visible(ui.sectionCertificate);
            ui.certificate.load(recommendation.workIncapacity());
            ui.certificate.setBackgroundColor(Color.TRANSPARENT);
        }

        // The doctor section uses hasDoctor rather than a string check, and it shows only the
        // doctor's full name.
        if (recommendation.hasDoctor())
        {
            visible(ui.sectionDoctor);
            ui.doctor.load(recommendation.doctor().fullName());
            ui.doctor.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public static class ViewContainer
    {
        @BindView(R.id.recommendation_lastUpdate)
        public TextView lastUpdate;

        @BindView(R.id.section_actions)
        public View sectionActions;

        @BindView(R.id.recommendation_actions)
        public CustomWebView actions;

        @BindView(R.id.section_medication)
        public View sectionMedication;

        @BindView(R.id.recommendation_medication)
        public CustomWebView medication;

        @BindView(R.id.section_followUp)
        public View sectionFollowUp;

        @BindView(R.id.recommendation_followUp)
        public CustomWebView followUp;

        @BindView(R.id.section_certificate)
        public View sectionCertificate;

        @BindView(R.id.recommendation_certificate)
        public CustomWebView certificate;

        @BindView(R.id.section_doctor)
        public View sectionDoctor;

        @BindView(R.id.recommendation_doctor)
        public CustomWebView doctor;
    }
}
