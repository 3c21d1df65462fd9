/*
 * Shows one pharmacy in a PharmacyCardView. The pharmacy travels through the fragment arguments
 * under PHARMACY_FIELD and is read back into Parameters. The observer is a plain field that
 * setCallback must fill before initialize runs, because initialize hands it to the view. update
 * re-binds the pharmacy from outside and does nothing until the view exists.
 */
package ch.privirix.threesixty.app.fragments.prescriptions;

import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;
import ch.privirix.threesixty.app.views.prescription.PharmaciesMapView;
import ch.privirix.threesixty.app.views.prescription.PharmacyCardView;

import com.calvetro.androidutils.FragmentBuilder;

public class PharmacyCardFragment extends BaseFragment<PharmacyCardView, BaseToolbarView<?, ?>, PharmacyCardFragment.Parameters>
{
    /**
     * Kept outside the arguments, so it is not restored with them if the fragment is recreated.
     */
    private PharmaciesMapView.PharmaciesMapViewObserver observer;

    public static PharmacyCardFragment instance(Pharmacy pharmacy)
    {
        FragmentBuilder<PharmacyCardFragment> builder = new FragmentBuilder<>(PharmacyCardFragment.class);
        builder.add(Parameters.PHARMACY_FIELD, pharmacy);

        return builder.build();
    }

    @Override
    protected void initialize()
    {
        view.setCallback(parameters.pharmacy, observer);
        // Binding right after setting the callback makes the first display match any later update
        // call.
        update();
    }

    public void setCallback(PharmaciesMapView.PharmaciesMapViewObserver observer)
    {
        this.observer = observer;
    }

    public void update()
    {
        if (view != null)
        {
            view.initialize(parameters.pharmacy);
        }
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected PharmacyCardView viewInstance()
    {
        return new PharmacyCardView();
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    public static class Parameters extends BaseParameters
    {
        public static final String PHARMACY_FIELD = "pharmacy";

        @Parameter(PHARMACY_FIELD)
        public Pharmacy pharmacy;
    }
}
