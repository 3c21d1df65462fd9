/*
 * Renders one treatment period as a clickable row showing a doctor image, the profile's coloured
 * initials badge, the doctor's name and speciality, an optional plan title and the end date.
 * initialize must run before anything else touches the row, because it binds the child views into
 * the container, and setExclamation depends on that binding.
 */
package ch.privirix.threesixty.app.views.treatment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewTreatmentPeriod extends RelativeLayout 
{
    /**
     * Empty until initialize binds it, so its fields stay null before that call.
     */
    private final ViewContainer ui = new ViewContainer();

    public ViewTreatmentPeriod(Context context)
    {
        super(context);
    }

    public ViewTreatmentPeriod(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewTreatmentPeriod(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    /**
     * The row is built from the period alone, and a click hands that same period back to the
     * callback.
     */
    public void initialize(final TreatmentPeriod period, final OnTreatmentPeriodSelected callback)
    {
        new UiBinder().bind(this, ui);

        ui.doctorImage.loadRound(R.drawable.ic_treatment_doctor);
        ui.initials.init(period.initials(), period.getProfile().color());
        ui.doctor.setText(period.doctorName());
        ui.speciality.setText(period.getDoctor().speciality());
        // Periods without a treatment plan drop the title line entirely rather than showing blank
        // text.
        if (period.hasTreatmentPlan()) {
            ui.title.setText(period.title());
        } else {
            ui.title.setVisibility(GONE);
        }
        // Only the period's end value fills the date-range string.
        ui.date.setText(getContext().getString(R.string.treatmentPlans_periods_dateRange, period.to()));

        setOnClickListener(view -> callback.onTreatmentPeriodSelected(period));
    }

    /**
     * Only ever turns the late marker on; when the period is not late, the marker keeps whatever
     * visibility the layout gave it.
     */
    public void setExclamation(TreatmentPeriod period) {
        if (period.isLate()) {
            ui.late.setVisibility(VISIBLE);
        }
    }

    public static class ViewContainer
    {
        @BindView(R.id.period_initials)
        public ViewColorProfileBadge initials;

        @BindView(R.id.period_title)
        public TextView title;

        @BindView(R.id.period_doctor_image)
        public CustomImageView doctorImage;

        @BindView(R.id.period_doctor)
        public TextView doctor;

        @BindView(R.id.period_date)
        public TextView date;

        @BindView(R.id.period_speciality)
        public TextView speciality;

        @BindView(R.id.period_late)
        public View late;
    }

    public interface OnTreatmentPeriodSelected
    {
        void onTreatmentPeriodSelected(TreatmentPeriod period);
    }
}
