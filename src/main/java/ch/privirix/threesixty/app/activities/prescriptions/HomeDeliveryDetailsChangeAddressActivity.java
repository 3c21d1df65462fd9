/*
 * Shows one delivery address for editing and returns the confirmed address to the caller as a
 * RESULT_OK extra. The same key is used for the extra it receives and the extra it returns.
 */
package ch.privirix.threesixty.app.activities.prescriptions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.models.prescriptions.DeliveryAddress;
import ch.privirix.threesixty.app.views.prescription.HomeDeliveryDetailsChangeAddressView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class HomeDeliveryDetailsChangeAddressActivity extends BaseActivity<HomeDeliveryDetailsChangeAddressView, GenericToolbar, HomeDeliveryDetailsChangeAddressActivity.Parameters> implements HomeDeliveryDetailsChangeAddressView.HomeDeliveryDetailsChangeAddressViewObserver
{
    /**
     * HomeDeliveryDetailsActivity reads the returned address back under this same key, so renaming
     * it affects both screens.
     */
    public static class Parameters extends BaseParameters
    {
        public static final String DELIVERY_ADDRESS = "delivery.address";

        @BaseParameters.Parameter(DELIVERY_ADDRESS) public DeliveryAddress deliveryAddress;
    }

    public HomeDeliveryDetailsChangeAddressActivity()
    {

    }

    public static Intent intent(Context context, DeliveryAddress deliveryAddress)
    {
        Intent intent = new Intent(context, HomeDeliveryDetailsChangeAddressActivity.class);
        intent.putExtra(HomeDeliveryDetailsChangeAddressActivity.Parameters.DELIVERY_ADDRESS, deliveryAddress);

        return intent;
    }

    @Override
    protected HomeDeliveryDetailsChangeAddressView viewInstance()
    {
        return new HomeDeliveryDetailsChangeAddressView(this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    protected HomeDeliveryDetailsChangeAddressActivity.Parameters parametersContainer()
    {
        return new HomeDeliveryDetailsChangeAddressActivity.Parameters();
    }

    @Override
    protected void initialize()
    {
        toolbar.setupClose();

        view.setUpDeliveryInformation(parameters.deliveryAddress);
    }

    /**
     * The address reported by the view is returned as it is, with no checks in this activity.
     */
    @Override
    public void onConfirmChanges(DeliveryAddress deliveryAddress)
    {
        Intent intent = new Intent();
        intent.putExtra(HomeDeliveryDetailsChangeAddressActivity.Parameters.DELIVERY_ADDRESS, deliveryAddress);

        processFinished(Activity.RESULT_OK, intent);
    }
}
