/*
 * A screen that edits a delivery address. It receives the address under DELIVERY_ADDRESS, shows it
 * for editing, and on confirmation finishes with RESULT_OK and returns the new address under the
 * same key. HomeDeliveryDetailsActivity reads that key when it handles the result.
 */
package ch.privirix.threesixty.app.activities.services.prescriptions;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.models.prescriptions.DeliveryAddress;
import ch.privirix.threesixty.app.views.prescription.HomeDeliveryDetailsChangeAddressView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class HomeDeliveryDetailsChangeAddressActivity extends BaseActivity<HomeDeliveryDetailsChangeAddressView, GenericToolbar, HomeDeliveryDetailsChangeAddressActivity.Parameters> implements HomeDeliveryDetailsChangeAddressView.HomeDeliveryDetailsChangeAddressViewObserver {
    public static class Parameters extends BaseParameters {
        /**
         * The same key serves as the input extra and as the result extra.
         */
        public static final String DELIVERY_ADDRESS = "delivery.address";
        @Parameter(DELIVERY_ADDRESS)
        public DeliveryAddress deliveryAddress;
    }

    public static Intent intent(Context context, DeliveryAddress deliveryAddress) {
        Intent intent = new Intent(context, HomeDeliveryDetailsChangeAddressActivity.class);
        intent.putExtra(Parameters.DELIVERY_ADDRESS, deliveryAddress);
        return intent;
    }

    @Override
    protected void initialize() {
        toolbar.setupClose();
        view.setUpDeliveryInformation(parameters.deliveryAddress);
    }

    @Override
    protected HomeDeliveryDetailsChangeAddressView viewInstance() {
        return new HomeDeliveryDetailsChangeAddressView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected HomeDeliveryDetailsChangeAddressActivity.Parameters parametersContainer() {
        return new Parameters();
    }

    /**
     * The result replaces the caller's address only if the caller checks for RESULT_OK, as
     * HomeDeliveryDetailsActivity does.
     */
    @Override
    public void onConfirmChanges(DeliveryAddress deliveryAddress) {
        Intent intent = new Intent();
        intent.putExtra(Parameters.DELIVERY_ADDRESS, deliveryAddress);
        processFinished(RESULT_OK, intent);
    }
}
