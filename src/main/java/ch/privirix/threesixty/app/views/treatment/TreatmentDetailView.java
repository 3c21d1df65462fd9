/*
 * Renders the detail screen either for a whole treatment plan (displayTreatmentPlan) or for a
 * single treatment period (displayTreatmentPeriod), and reports user actions back through
 * TreatmentDetailViewObserver. Each entry point runs private update helpers that fill the
 * recommendation, period, care-provider and chat parts of one shared ui container. Both end in
 * presentationMode, which hides the loading indicator and shows the scrolling details. On API 23
 * and above, scrolling the details checks whether every care-provider row is on screen and tells
 * the observer when all new providers have been seen.
 */
package ch.privirix.threesixty.app.views.treatment;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.models.plans.Recommendation;
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.utils.SessionManager;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;

import com.calvetro.androidutils.HtmlText;
import com.calvetro.androidutils.TextLink;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.List;

import org.joda.time.DateTime;

public class TreatmentDetailView extends BaseView<TreatmentDetailView.TreatmentDetailViewObserver, TreatmentDetailView.ViewContainer>
{
    /**
     * Kept alongside the base class copy so the click and scroll lambdas can call it directly.
     */
    private final TreatmentDetailViewObserver observer;

    /**
     * There are two onAddCareProvider overloads: one for rows built from a plan and one for the
     * single row built from a period.
     */
    public interface TreatmentDetailViewObserver
    {
        void onReadMore(TreatmentPlan treatmentPlan);

        void onCall(CareProvider careProvider);

        void onExtendPlan(TreatmentPlan treatmentPlan);

        void onViewConversation(TreatmentPlan treatmentPlan);

        void onAddCareProvider(CareProvider careProvider, TreatmentPlan treatmentPlan);

        void onAllCareProvidersSeen(TreatmentPlan treatmentPlan);

        void onAddCareProvider(CareProvider careProvider, TreatmentPeriod treatmentPeriod);
    }

    public TreatmentDetailView(TreatmentDetailViewObserver observer)
    {
        super(R.layout.screen_treatment_detail, observer, new ViewContainer());
        this.observer = observer;
    }

    /**
     * Rebuilds the plan screen on every call. Care-provider rows are cleared before new ones are
     * added, so calling it twice does not duplicate them.
     */
    public void displayTreatmentPlan(TreatmentPlan treatmentPlan)
    {
        ui.profileView.init(treatmentPlan.profile().initials(), treatmentPlan.profile().color());
        ui.title.setText(treatmentPlan.subject());
        ui.updated.setText(treatmentPlan.lastDate(context()));
        ui.updated.setVisibility(View.VISIBLE);

        // For German tenants the period section and the care-provider group are hidden here.
        // updateCareProviders later sets the group's visibility again, and it also hides it for
        // this tenant, so the two stay consistent.
        if (SessionManager.isTenantGermany())
        {
            gone(ui.treatmentPeriodSection);
            gone(ui.careProvidersGroup);
        }

        updateMedicalRecommendation(treatmentPlan);
        updateTreatmentPeriod(treatmentPlan);
        updateCareProviders(treatmentPlan);
        updateChat(treatmentPlan);
        ui.medicalPeriodExtend.setOnClickListener((e) -> observer.onExtendPlan(treatmentPlan));

        // setOnScrollChangeListener exists on View only from API 23, so on older devices
        // checkVisibility is never triggered and onAllCareProvidersSeen is never sent from this
        // screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            ui.details.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                checkVisibility(ui.careProvidersContainer, treatmentPlan));
        }

        presentationMode();
    }

    /**
     * The recommendation group is always shown, but its badge, preview text and read-more link are
     * only set when the plan has no chat. For a chat plan they keep their earlier state.
     */
    private void updateMedicalRecommendation(TreatmentPlan treatmentPlan)
    {
        ui.medicalRecommendationGroup.setVisibility(View.VISIBLE);

        if (!treatmentPlan.hasChat())
        {
            // New plan wins over new recommendation: a plan that is both new and has a new
            // recommendation gets the "new" label, not "updated".
            if (treatmentPlan.isNewPlan())
            {
                ui.medicalRecommendationUpdated.setVisibility(View.VISIBLE);
                ui.medicalRecommendationUpdated.setText(R.string.treatmentPlans_details_new);
            }
            else if (treatmentPlan.hasNewRecommendation())
            {
                ui.medicalRecommendationUpdated.setVisibility(View.VISIBLE);
                ui.medicalRecommendationUpdated.setText(R.string.treatmentPlans_details_updated);
            }
            else
            {
                ui.medicalRecommendationUpdated.setVisibility(View.GONE);
            }

            Recommendation[] recommendations = treatmentPlan.recommendations();

            // Only the first recommendation's actions are previewed, parsed as HTML. With an empty
            // array the preview keeps its previous text, but the read-more link is still shown.
            if (recommendations.length > 0)
            {
                ui.medicalRecommendation.setText(HtmlText.from(recommendations[0].actions().trim()));
            }

            ui.medicalRecommendationMore.setVisibility(View.VISIBLE);
            ui.medicalRecommendationMore.setOnClickListener((e) -> observer.onReadMore(treatmentPlan));
        }
    }

    private void updateTreatmentPeriod(TreatmentPlan treatmentPlan)
    {
        // The extend button's visibility follows isExtendable. Its click handler is attached
        // separately in displayTreatmentPlan.
        if (treatmentPlan.isExtendable())
        {
            ui.medicalPeriodExtend.setVisibility(View.VISIBLE);
        }
        else
        {
            ui.medicalPeriodExtend.setVisibility(View.GONE);
        }

        ui.medicalPeriod.setText(string(R.string.treatmentPlans_periods_dateRange, treatmentPlan.to()));
    }

    /**
     * Overload for the period screen: it only writes the end date and leaves the extend button
     * untouched.
     */
    private void updateTreatmentPeriod(TreatmentPeriod treatmentPeriod)
    {
        ui.medicalPeriod.setText(string(R.string.treatmentPlans_periods_dateRange, treatmentPeriod.to()));
    }

    /**
     * Builds one inflated ViewCareProviderRow per provider into careProvidersContainer. That
     * container must hold only such rows, because checkVisibility casts every child to that type.
     */
    private void updateCareProviders(TreatmentPlan treatmentPlan)
    {
        List<CareProvider> careProviders = treatmentPlan.careProviders();
        ui.careProvidersContainer.removeAllViews();

        if (careProviders.isEmpty())
        {
            ui.careProvidersGroup.setVisibility(View.GONE);
        }
        else
        {
            ui.careProvidersGroup.setVisibility(SessionManager.isTenantGermany() ? View.GONE : View.VISIBLE);

            for (int i = 0; i < careProviders.size(); i++)
            {
                CareProvider careProvider = careProviders.get(i);

                ViewCareProviderRow row = (ViewCareProviderRow) LayoutInflater.from(context())
                    .inflate(R.layout.view_care_provider_row, ui.careProvidersContainer, false);

                // The flag passed to each row is true only when the plan has fewer than 15
                // providers and its end date is still in the future. For example, 3 providers on a
                // plan ending tomorrow gives true; 15 providers, or a plan that has already ended,
                // gives false.
                row.initializeWithTreatmentPlan(treatmentPlan, careProvider, careProviders.size() < 15 && treatmentPlan.toDate().isAfter(DateTime.now()), observer);

                ui.careProvidersContainer.addView(row);
            }
        }
    }

    /**
     * Period variant: it shows at most one row, for the period's doctor, and hides the whole group
     * when there is no doctor.
     */
    private void updateCareProviders(TreatmentPeriod treatmentPeriod)
    {
        ui.careProvidersContainer.removeAllViews();
        CareProvider careProvider = treatmentPeriod.doctor();

        if (careProvider != null)
        {
            // The doctor is marked seen as soon as the period screen is built, not through the
            // scroll check used for plans.
            careProvider.seen();
            ui.careProvidersGroup.setVisibility(View.VISIBLE);

            boolean allowDeputy = treatmentPeriod.deputyAllowed();

            // Only four categories get extra handling and there is no default, so any other
            // category shows the row with the period's own deputy setting.
            switch (treatmentPeriod.category())
            {
                case EmergencyNotice:
                case AppointmentRegistration:
                    // For the two notice categories, a referral block appears when a deputy is not
                    // allowed. The asterisk-delimited part of the referral message is styled blue
                    // and bold, and its callback calls onCall with null.
                    if (!treatmentPeriod.deputyAllowed())
                    {
                        ui.referral.setVisibility(View.VISIBLE);

                        TextLink textLink = new TextLink(ui.referralMessage, context().getString(R.string.treatmentPlans_periods_referral));
                        textLink.add(new TextLink.TextSection("\\*.*\\*")
                            .callback((text) -> observer.onCall(null)).color(color(R.color.blue)).bold(true));
                        textLink.format();
                    }
                    break;
                case EmergencyPostNotice:
                    ui.lateEmergencyAppointment.setVisibility(View.VISIBLE);
                    // For late-notice categories the row is always built with deputies disallowed,
                    // whatever deputyAllowed returns.
                    allowDeputy = false;
                    break;
                case AppointmentPostNotice:
                    ui.lateAppointment.setVisibility(View.VISIBLE);
                    allowDeputy = false;
                    break;
            }

            ViewCareProviderRow row = (ViewCareProviderRow) LayoutInflater.from(context())
                .inflate(R.layout.view_care_provider_row, ui.careProvidersContainer, false);

            row.initializeWithTreatmentPeriod(treatmentPeriod, careProvider, allowDeputy, observer);

            ui.careProvidersContainer.addView(row);
        }
        else
        {
            ui.careProvidersGroup.setVisibility(View.GONE);
        }
    }

    /**
     * The conversation entry is only ever made visible here, never hidden, so a plan without chat
     * leaves it as the layout or an earlier call left it.
     */
    private void updateChat(TreatmentPlan treatmentPlan)
    {
        if (treatmentPlan.hasChat())
        {
            ui.aidaConversation.setVisibility(View.VISIBLE);
            ui.aidaConversation.setOnClickListener((e) -> observer.onViewConversation(treatmentPlan));
        }
    }

    // Notifies the observer once every care provider row is visible and at least one of them is new
    private void checkVisibility(ViewGroup parent, TreatmentPlan treatmentPlan)
    {
        // visible starts true and is ANDed with each row's result, so a single row that is off
        // screen makes it false. Every row's checkVisibility is still called, because &= does not
        // short-circuit.
        boolean visible = true;
        boolean anyNew = false;

        for (int i = 0; i < parent.getChildCount(); i++)
        {
            ViewCareProviderRow child = (ViewCareProviderRow) parent.getChildAt(i);

            visible &= child.checkVisibility();

            if (child.isNew())
            {
                anyNew = true;
            }
        }

        // This runs on every scroll event without a latch, so the observer can be notified
        // repeatedly while all rows stay visible. The child-count test means an empty container
        // never triggers it.
        if (visible && anyNew && parent.getChildCount() > 0)
        {
            observer.onAllCareProvidersSeen(treatmentPlan);
        }
    }

    /**
     * The period screen hides the plan title group and reuses the shared container through the
     * TreatmentPeriod overloads.
     */
    public void displayTreatmentPeriod(TreatmentPeriod treatmentPeriod)
    {
        ui.profileView.init(treatmentPeriod.initials(), treatmentPeriod.profile().color());
        ui.medicalTitleGroup.setVisibility(View.GONE);
        updateTreatmentPeriod(treatmentPeriod);
        updateCareProviders(treatmentPeriod);

        presentationMode();
    }

    public void loadingMode()
    {
        visible(ui.screenLoading);
        gone(ui.details);
    }

    /**
     * Error mode hides both the loading indicator and the details, leaving neither shown.
     */
    public void errorMode()
    {
        gone(ui.screenLoading);
        gone(ui.details);
    }

    public void presentationMode()
    {
        gone(ui.screenLoading);
        visible(ui.details);
    }

    public static class ViewContainer
    {
        @BindView(R.id.screen_loading)
        public View screenLoading;

        @BindView(R.id.details)
        public ScrollView details;

        @BindView(R.id.plan_profile)
        public ViewColorProfileBadge profileView;

        @BindView(R.id.title)
        public TextView title;

        @BindView(R.id.updated)
        public TextView updated;

        @BindView(R.id.treatment_period_section)
        public View treatmentPeriodSection;

        @BindView(R.id.medical_title_group)
        public View medicalTitleGroup;

        @BindView(R.id.medical_period)
        public TextView medicalPeriod;

        @BindView(R.id.medical_period_extend)
        public TextView medicalPeriodExtend;

        @BindView(R.id.medical_recommendation_group)
        public View medicalRecommendationGroup;

        @BindView(R.id.medical_recommendation_updated)
        public TextView medicalRecommendationUpdated;

        @BindView(R.id.medical_recommendation)
        public TextView medicalRecommendation;

        @BindView(R.id.medical_recommendation_more)
        public TextView medicalRecommendationMore;

        @BindView(R.id.careProviders_group)
        public View careProvidersGroup;

        @BindView(R.id.careProviders)
        public LinearLayout careProvidersContainer;

        @BindView(R.id.appointment_conversation)
        public View aidaConversation;

        @BindView(R.id.plan_late_emergency_appointment)
        public View lateEmergencyAppointment;

        @BindView(R.id.plan_late_appointment)
        public View lateAppointment;

        @BindView(R.id.plan_periods_referral)
        public LinearLayout referral;

        @BindView(R.id.plan_periods_referral_message)
        public TextView referralMessage;
    }
}
