/*
 * Collects the address and time slot for home delivery of a prescription from a pharmacy, and
 * hands them back to the caller as a HomeDelivery result. The address starts as the prescription
 * profile's default and can be replaced through the change-address screen using request code 1030.
 * The slot starts as the pharmacy's first home-delivery slot and is replaced whenever the view
 * reports a selection.
 */
package ch.privirix.threesixty.app.activities.prescriptions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.models.prescriptions.DeliveryAddress;
import ch.privirix.threesixty.app.models.prescriptions.HomeDelivery;
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;
import ch.privirix.threesixty.app.models.prescriptions.Slot;
import ch.privirix.threesixty.app.views.prescription.HomeDeliveryDetailsView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class HomeDeliveryDetailsActivity extends BaseActivity<HomeDeliveryDetailsView, GenericToolbar, HomeDeliveryDetailsActivity.Parameters> implements HomeDeliveryDetailsView.HomeDeliveryDetailsViewObserver
{
    /**
     * intent() fills only PHARMACY and PRESCRIPTION. HOME_DELIVERY serves as the key of the result
     * extra built in onSendDeliveryAddress.
     */
    public static class Parameters extends BaseParameters
    {
        public static final String HOME_DELIVERY = "home.delivery";
        public static final String PHARMACY = "pharmacy";
        public static final String PRESCRIPTION = "prescription";

        @BaseParameters.Parameter(HOME_DELIVERY) public HomeDelivery homeDelivery;
        @BaseParameters.Parameter(PHARMACY) public Pharmacy pharmacy;
        @BaseParameters.Parameter(PRESCRIPTION) public Prescription prescription;
    }

    /**
     * Working values, replaced by the change-address result and by slot selection, and read when
     * the result is built.
     */
    private DeliveryAddress deliveryAddress;
    private Slot slot;

    public HomeDeliveryDetailsActivity()
    {

    }

    public static Intent intent(Context context, Pharmacy pharmacy, Prescription prescription)
    {
        Intent intent = new Intent(context, HomeDeliveryDetailsActivity.class);
        intent.putExtra(Parameters.PHARMACY, pharmacy);
        intent.putExtra(Parameters.PRESCRIPTION, prescription);

        return intent;
    }

    @Override
    protected HomeDeliveryDetailsView viewInstance()
    {
        return new HomeDeliveryDetailsView(this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    protected HomeDeliveryDetailsActivity.Parameters parametersContainer()
    {
        return new HomeDeliveryDetailsActivity.Parameters();
    }

    /**
     * Needs both pharmacy and prescription in the intent, because their defaults are read
     * immediately.
     */
    @Override
    protected void initialize()
    {
        toolbar.setupClose();
        deliveryAddress = parameters.prescription.profileDefaultDeliveryAddress();
        slot = parameters.pharmacy.getFirstHomeDeliverySlot();

        view.setupHomeDeliveryDetails(parameters.pharmacy, parameters.prescription, deliveryAddress);
    }

    @Override
    public void onChangeAddress()
    {
        // Request code 1030 must match the check in onActivityResult for the new address to be
        // picked up.
        startActivityForResult(HomeDeliveryDetailsChangeAddressActivity.intent(this, deliveryAddress), 1030);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an accepted result for 1030 replaces the address and refreshes the view. Other
        // results leave the current address unchanged.
        if (resultOk(1030, requestCode, resultCode))
        {
            deliveryAddress = (DeliveryAddress) data.getExtras().get(HomeDeliveryDetailsChangeAddressActivity.Parameters.DELIVERY_ADDRESS);
            view.setupHomeDeliveryDetails(parameters.pharmacy, parameters.prescription, deliveryAddress);
        }
    }

    @Override
    public void onSelectDeliveryTime(Slot selectedSlot)
    {
       slot = selectedSlot;
    }

    /**
     * If the user never picked a time, the slot is still the pharmacy's first slot. The profile id
     * is passed as a string alongside the pharmacy and prescription ids.
     */
    @Override
    public void onSendDeliveryAddress()
    {
        Intent intent = new Intent();
        intent.putExtra(HomeDeliveryDetailsActivity.Parameters.HOME_DELIVERY,
                new HomeDelivery(slot, true, null, null, parameters.pharmacy.id(), deliveryAddress, parameters.prescription.id(), parameters.prescription.profile().id().toString()));

        processFinished(Activity.RESULT_OK, intent);
    }
}
