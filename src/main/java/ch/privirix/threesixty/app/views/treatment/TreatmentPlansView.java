/*
 * Drives the treatment plans screen: a host calls initialize with the plan, period and history
 * lists to fill it, or calls notVerifiedMode, notIdentifiedMode or errorMode to show another state
 * instead, and each of these hides the loading indicator. initialize switches the header,
 * empty-state and history views, then hands the plans to a paging header adapter and the periods
 * to setupPeriods, which inflates one ViewTreatmentPeriod row per period. The one observer is
 * given to the header adapter and to every row, receives the button clicks, and sets the app bar
 * colour.
 */
package ch.privirix.threesixty.app.views.treatment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.TreatmentPlanHeaderPageAdapter;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.List;

public class TreatmentPlansView extends BaseView<TreatmentPlansView.TreatmentPlansViewObserver, TreatmentPlansView.ViewContainer>
{
    public TreatmentPlansView(TreatmentPlansViewObserver observer)
    {
        super(R.layout.screen_treatment_plans, observer, new ViewContainer());
    }

    /**
     * Starts by assuming there is content (content shown, empty state hidden, superlight colours)
     * and then overrides that case by case; the last branch runs last, so when both plans and
     * periods are empty or null its white colours and hidden content win over the earlier
     * defaults.
     */
    public void initialize(FragmentManager fragmentManager, List<TreatmentPlan> treatmentPlans, List<TreatmentPeriod> treatmentPeriods, List<TreatmentPeriod> treatmentPeriodsHistory)
    {
        gone(ui.screenLoading);
        gone(ui.emptyTreatmentPlans);

        visible(ui.content);
        observer.setAppBarColor(R.color.superlight);

        ui.headerContainer.setBackgroundColor(ContextCompat.getColor(context(), R.color.superlight));

        // The finalized-treatments link appears only when there is at least one historical period,
        // and it calls the same history callback as the viewHistory button.
        if (treatmentPeriodsHistory != null && !treatmentPeriodsHistory.isEmpty()) {
            visible(ui.finalizedTreatmentLink);
            ui.finalizedTreatmentLink.setOnClickListener(view -> observer.onTreatmentPeriodHistory());
        }

        // For Germany the treating doctors are always hidden; the empty state is shown when there are no treatment plans
        if (Privirix.sessionManager.getCountry().isGermany()) {
            gone(ui.treatingDoctors);
            if (treatmentPlans.isEmpty()) {
                visible(ui.emptyTreatmentPlans);
                observer.setAppBarColor(R.color.superlight);
                ui.headerContainer.setBackgroundColor(ContextCompat.getColor(context(), R.color.superlight));
            }
        }

        // Either list being non-empty is enough to build the screen; for example zero plans and
        // two periods still reaches setupHeaderAdapter, which then hides the plan header, and
        // setupPeriods, which adds two rows.
        if ((treatmentPlans != null && !treatmentPlans.isEmpty()) || (treatmentPeriods != null && !treatmentPeriods.isEmpty())) {
            setupHeaderAdapter(fragmentManager, treatmentPlans);
            setupPeriods(treatmentPeriods);
        } else {
            gone(ui.plansContainer);
            gone(ui.plansIconContainer);
            gone(ui.content);
            visible(ui.emptyTreatmentPlans);
            observer.setAppBarColor(R.color.white);
            ui.headerContainer.setBackgroundColor(ContextCompat.getColor(context(), R.color.white));
            visible(ui.noPeriodsContainer);
            gone(ui.doctorToSeeText);
            // With history present, noPeriodsText is shown and the history links stay; without it,
            // both history entry points are hidden.
            if (treatmentPeriodsHistory != null && !treatmentPeriodsHistory.isEmpty()) {
                visible(ui.noPeriodsText);
            } else {
                gone(ui.viewHistory);
                gone(ui.finalizedTreatmentLink);
            }
        }
    }

    private void setupHeaderAdapter(FragmentManager fragmentManager, List<TreatmentPlan> treatmentPlans)
    {
        TreatmentPlanHeaderPageAdapter adapter = new TreatmentPlanHeaderPageAdapter(fragmentManager, treatmentPlans, observer);

        // An empty plan list hides the header pager area rather than leaving a pager with no
        // pages.
        if (treatmentPlans.isEmpty()) {
            gone(ui.plansContainer);
            gone(ui.plansIconContainer);
        } else {
            ui.headerPager.setPageMargin(context().getResources().getDimensionPixelOffset(R.dimen.treatment_viewpager_margins));
            ui.headerPager.setAdapter(adapter);
            // Keeping as many offscreen pages as there are plans keeps every page once it is
            // created; with 3 plans the limit is 3, which is more than the 2 neighbours any page
            // can have.
            ui.headerPager.setOffscreenPageLimit(treatmentPlans.size());
        }
    }

    private void setupPeriods(List<TreatmentPeriod> treatmentPeriods)
    {
        if (treatmentPeriods != null && !treatmentPeriods.isEmpty()) {
            visible(ui.periodsContainer);
            // Clearing first stops a repeated call from appending a second copy of every row.
            ui.periodsContainer.removeAllViews();

            final int size = treatmentPeriods.size();
            for (int i = 0; i < size; i++) {
                final TreatmentPeriod period = treatmentPeriods.get(i);
                // The root of the item layout must be a ViewTreatmentPeriod, or this cast fails at
                // runtime.
                ViewTreatmentPeriod viewTreatmentPeriod = (ViewTreatmentPeriod) inflate(R.layout.item_treatment_period);
                // The observer also serves as the row's selection callback, because its interface
                // extends OnTreatmentPeriodSelected.
                viewTreatmentPeriod.initialize(period, observer);
                ui.periodsContainer.addView(viewTreatmentPeriod);
            }
        } else {
            // Reached when initialize got plans but no periods, so the no-periods message sits
            // beside the plan header.
            visible(ui.noPeriodsContainer);
            visible(ui.noPeriodsText);
        }
    }

    /**
     * Bound by annotation to the viewHistory view, like the other OnClick handlers below, each of
     * which only forwards to the observer.
     */
    @OnClick(R.id.viewHistory)
    public void onViewHistory()
    {
        observer.onTreatmentPeriodHistory();
    }

    @OnClick(R.id.verifyProfile)
    public void onVerifyProfile()
    {
        observer.onVerifyProfile();
    }

    @OnClick(R.id.createButton)
    public void onCreateProfile()
    {
        observer.onCreateProfile();
    }

    @OnClick(R.id.book_appointment_button)
    public void onBookAppointment() {
        observer.onBookAppointment();
    }

    /**
     * Shows the unverified-profile prompt; when the profile's verification is already in progress
     * the verify button is hidden and the in-progress message replaces the description, while a
     * null profile keeps the default prompt.
     */
    public void notVerifiedMode(Profile profile)
    {
        visible(ui.notVerifiedContainer);

        if (profile != null && profile.isInProgress()) {
            gone(ui.verifyProfile);
            ui.notVerifiedDescription.setText(R.string.treatmentPlans_notVerified_inProgress_message);
        }

        gone(ui.screenLoading);
    }

    public void notIdentifiedMode()
    {
        visible(ui.notIdentifiedContainer);
        gone(ui.screenLoading);
    }

    /**
     * Only removes the loading indicator; no error view is shown here.
     */
    public void errorMode()
    {
        gone(ui.screenLoading);
    }

    /**
     * Extending the row callback lets one observer instance serve the header adapter, every period
     * row and the buttons.
     */
    public interface TreatmentPlansViewObserver extends ViewTreatmentPeriod.OnTreatmentPeriodSelected
    {
        void setAppBarColor(int colorId);

        void onTreatmentPlanSelected(TreatmentPlan treatmentPlan);

        void onVerifyProfile();

        void onCreateProfile();

        void onBookAppointment();

        void onTreatmentPeriodHistory();
    }

    /**
     * Holds the screen's views, each looked up by the id in its BindView annotation.
     */
    public static class ViewContainer
    {
        @BindView(R.id.screen_loading)
        public View screenLoading;

        @BindView(R.id.content)
        public View content;

        @BindView(R.id.notVerified_container)
        public View notVerifiedContainer;

        @BindView(R.id.treatmentPlans_notVerified_description)
        public CustomTextView notVerifiedDescription;

        @BindView(R.id.verifyProfile)
        public View verifyProfile;

        @BindView(R.id.notIdentified_container)
        public View notIdentifiedContainer;

        @BindView(R.id.empty_treatment_plans)
        public View emptyTreatmentPlans;

        @BindView(R.id.plans_header_pager)
        public ViewPager headerPager;

        @BindView(R.id.header_toolbar)
        public View headerContainer;

        @BindView(R.id.plans_container)
        public View plansContainer;

        @BindView(R.id.treating_doctors)
        public View treatingDoctors;

        @BindView(R.id.doctorToSee_Text)
        public TextView doctorToSeeText;

        @BindView(R.id.treatmentPlan_icon)
        public View plansIconContainer;

        @BindView(R.id.periods_container)
        public LinearLayout periodsContainer;

        @BindView(R.id.noPeriods_container)
        public View noPeriodsContainer;

        @BindView(R.id.noPeriods_text)
        public CustomTextView noPeriodsText;

        @BindView(R.id.viewHistory)
        public CustomTextView viewHistory;

        @BindView(R.id.finalized_treatments_id)
        public TextView finalizedTreatmentLink;
    }
}
