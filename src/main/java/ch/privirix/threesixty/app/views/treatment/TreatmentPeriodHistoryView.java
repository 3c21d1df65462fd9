/*
 * Lists past treatment periods grouped under month headings, then swaps the loading indicator for
 * the content. Rows and headers are appended to one LinearLayout in list order, and each row
 * reports selection to an observer that extends ViewTreatmentPeriod.OnTreatmentPeriodSelected.
 */
package ch.privirix.threesixty.app.views.treatment;

import android.view.View;
import android.widget.LinearLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.List;

import org.joda.time.DateTime;

public class TreatmentPeriodHistoryView
    extends BaseView<TreatmentPeriodHistoryView.TreatmentPeriodHistoryViewObserver, TreatmentPeriodHistoryView.ViewContainer>
{
    public interface TreatmentPeriodHistoryViewObserver extends ViewTreatmentPeriod.OnTreatmentPeriodSelected
    {
    }

    public TreatmentPeriodHistoryView(TreatmentPeriodHistoryViewObserver observer)
    {
        super(R.layout.screen_treatment_period_history, observer, new ViewContainer());
    }

    /**
     * Headers depend on list order: a header is added whenever isDifferentMonth reports a change
     * from the last period that started a header. Periods of one month must therefore be adjacent,
     * or that month's heading appears more than once.
     */
    public void initialize(List<TreatmentPeriod> treatmentPeriods)
    {
        int size = treatmentPeriods.size();
        // An empty list shows the empty-state container but still falls through, so loading is
        // hidden and content is shown as well.
        if (size == 0)
        {
            visible(ui.noPastPeriodsContainer);
        }
        // Starts as null, so the first period is compared against null when deciding whether it
        // needs a heading.
        DateTime lastDate = null;

        for (int i = 0; i < size; i++)
        {
            TreatmentPeriod treatmentPeriod = treatmentPeriods.get(i);

            if (treatmentPeriod.isDifferentMonth(lastDate))
            {
                // Only the period that opens a heading updates lastDate, so later periods are
                // compared against that period's start date.
                lastDate = treatmentPeriod.getFrom();
                CustomTextView header = (CustomTextView) inflate(R.layout.item_treatment_period_header);
                header.setText(DateFormat.monthYear(lastDate, LocaleHelper.locale()));
                ui.list.addView(header);
            }

            ViewTreatmentPeriod row = (ViewTreatmentPeriod) inflate(R.layout.item_treatment_period);
            row.initialize(treatmentPeriod, observer);
            row.setExclamation(treatmentPeriod);
            ui.list.addView(row);
        }

        gone(ui.screenLoading);
        visible(ui.content);
    }

    /**
     * Only the loading indicator is hidden, so content keeps its layout visibility and no error
     * view is shown here.
     */
    public void errorMode()
    {
        gone(ui.screenLoading);
    }

    public static class ViewContainer
    {
        @BindView(R.id.screen_loading)
        public View screenLoading;

        @BindView(R.id.content)
        public View content;

        @BindView(R.id.periods_list)
        public LinearLayout list;

        @BindView(R.id.noPastPeriods_container)
        public View noPastPeriodsContainer;
    }
}
