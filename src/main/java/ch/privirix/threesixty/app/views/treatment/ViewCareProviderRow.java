/*
 * Shows one care provider as a row with name, speciality, address and phone, plus an optional date
 * range and add button. Every public initializer funnels into the private initialize, which binds
 * the child views and fills the provider fields. The plan or period variant then adds the date
 * text and decides on the add button. With a null observer the phone is shown but not linked and
 * no add button appears. checkVisibility reports whether a row flagged as new has been fully seen,
 * and wasVisible keeps that result.
 */
package ch.privirix.threesixty.app.views.treatment;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.aida.PossibleAnswer;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewCareProviderRow extends LinearLayout
{
    /**
     * Created eagerly, but UiBinder fills its views only inside initialize, so the fields cannot
     * be used before an initialize call.
     */
    private final ViewContainer ui = new ViewContainer();
    private CareProvider careProvider;
    /**
     * Set once the name of a new provider has been fully on screen; checkVisibility then returns
     * true without measuring again.
     */
    private boolean wasVisible = false;

    public ViewCareProviderRow(Context context)
    {
        super(context);
    }

    public ViewCareProviderRow(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewCareProviderRow(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Casts the answer's key to CareProvider, which throws ClassCastException for any other key
     * type. With no plan and no observer, no date text is set, the add button is hidden and the
     * phone is not linked.
     */
    public void initialize(PossibleAnswer answer)
    {
        initializeWithTreatmentPlan(null, (CareProvider) answer.key(), false, null);
    }

    public void initialize(PossibleAnswer answer, CareProviderViewObserver observer)
    {
        initializeWithTreatmentPlan(null, (CareProvider) answer.key(), false, observer);
    }

    /**
     * Mirrors initializeWithTreatmentPlan, but uses the period's end and passes the period to
     * onAddCareProvider.
     */
    public void initializeWithTreatmentPeriod(TreatmentPeriod treatmentPeriod, CareProvider careProvider, boolean showAddButton, CareProviderViewObserver observer)
    {
        initialize(careProvider, observer);

        if(treatmentPeriod != null)
        {
            // Formats the provider's own date together with the period end into the date string
            // resource.
            ui.date.setText(getContext().getString(R.string.treatmentPlans_details_addDoctor_date, careProvider.date(), treatmentPeriod.to()));
            ui.date.setVisibility(VISIBLE);
        }

        // All three are required: the flag, an observer to call and a period to pass. If any is
        // missing, the button is hidden.
        if (showAddButton && observer != null && treatmentPeriod != null)
        {
            ui.buttonAdd.setVisibility(VISIBLE);
            ui.buttonAdd.setOnClickListener(v -> observer.onAddCareProvider(careProvider, treatmentPeriod));
        }
        else ui.buttonAdd.setVisibility(GONE);
    }

    public void initializeWithTreatmentPlan(TreatmentPlan treatmentPlan, CareProvider careProvider, boolean showAddButton, CareProviderViewObserver observer)
    {
        initialize(careProvider, observer);

        if(treatmentPlan != null)
        {
            ui.date.setText(getContext().getString(R.string.treatmentPlans_details_addDoctor_date, careProvider.date(), treatmentPlan.to()));
            ui.date.setVisibility(VISIBLE);
        }

        if (showAddButton && observer != null && treatmentPlan != null)
        {
            ui.buttonAdd.setVisibility(VISIBLE);
            ui.buttonAdd.setOnClickListener(v -> observer.onAddCareProvider(careProvider, treatmentPlan));
        }
        else ui.buttonAdd.setVisibility(GONE);
    }

    /**
     * Binding happens here, so every other ui access depends on this call having run first. An
     * optional field is hidden with GONE when its text is null or empty, since TextUtils.isEmpty
     * covers both.
     */
    private void initialize(CareProvider careProvider, CareProviderViewObserver observer)
    {
        this.careProvider = careProvider;

        new UiBinder().bind(this, ui);

        ui.name.setText(careProvider.getFullName());

        if(careProvider.newCareProvider())
            ui.updated.setVisibility(VISIBLE);
        else
            ui.updated.setVisibility(GONE);

        if(!TextUtils.isEmpty(careProvider.speciality()))
            ui.speciality.setText(careProvider.speciality());
        else
            ui.speciality.setVisibility(GONE);

        if(!TextUtils.isEmpty(careProvider.address()))
            ui.address.setText(careProvider.address());
        else
            ui.address.setVisibility(GONE);

        if(!TextUtils.isEmpty(careProvider.getPhoneNumber()))
        {
            ui.phone.setText(careProvider.getPhoneNumber());

            // Without an observer the number stays plain text. With one, Linkify styles it as a
            // phone link and the click hands the provider to onCall.
            if(observer != null)
            {
                Linkify.addLinks(ui.phone, Linkify.PHONE_NUMBERS);
                ui.phone.setOnClickListener(s -> observer.onCall(careProvider));
            }
        }
        else
            ui.phone.setVisibility(GONE);
    }

    public boolean isNew()
    {
        return this.careProvider.newCareProvider();
    }

    /**
     * Returns true at once for providers that are not new. For a new, unseen one it returns true
     * only when the name view's visible height reaches its full height. Example: a 48px name with
     * 30px showing returns false; once all 48px show, wasVisible is set and later calls skip the
     * measurement.
     */
    public boolean checkVisibility()
    {
        if (careProvider.newCareProvider() && !wasVisible)
        {
            Rect rect = new Rect();
            // getHitRect fills rect first, then getLocalVisibleRect overwrites it with the visible
            // part in the view's own coordinates.
            ui.name.getHitRect(rect);

            if (ui.name.getLocalVisibleRect(rect) && ui.name.getLocalVisibleRect(rect) && rect.height() >= ui.name.getHeight())
            {
                wasVisible = true;
                return true;
            }
            else return false;
        }
        else return true;
    }

    public static class ViewContainer
    {
        @BindView(R.id.careProvider_name)
        public TextView name;

        @BindView(R.id.careProvider_updated)
        public View updated;

        @BindView(R.id.careProvider_speciality)
        public TextView speciality;

        @BindView(R.id.careProvider_address)
        public TextView address;

        @BindView(R.id.careProvider_date)
        public TextView date;

        @BindView(R.id.careProvider_phone)
        public TextView phone;

        @BindView(R.id.careProvider_add)
        public View buttonAdd;
    }

    public interface CareProviderViewObserver
    {
        void onAddCareProvider(CareProvider careProvider, TreatmentPeriod treatmentPeriod);
        void onAddCareProvider(CareProvider careProvider, TreatmentPlan treatmentPlan);
        void onCall(CareProvider careProvider);
    }
}
