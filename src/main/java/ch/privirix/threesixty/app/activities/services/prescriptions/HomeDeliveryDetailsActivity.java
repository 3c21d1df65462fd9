/*
 * A screen that shows home-delivery details for a chosen pharmacy and prescription and returns a
 * HomeDelivery to its caller. The address and slot start from the prescription's default address
 * and the pharmacy's first home-delivery slot. A sub-screen opened for a result can replace the
 * address, and the view can replace the slot. When the user sends, both are packed into the result
 * under HOME_DELIVERY and the screen finishes with RESULT_OK.
 */
package ch.privirix.threesixty.app.activities.services.prescriptions;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.prescriptions.DeliveryAddress;
import ch.privirix.threesixty.app.models.prescriptions.HomeDelivery;
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;
import ch.privirix.threesixty.app.models.prescriptions.Slot;
import ch.privirix.threesixty.app.views.prescription.HomeDeliveryDetailsView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class HomeDeliveryDetailsActivity extends BaseActivity<HomeDeliveryDetailsView, GenericToolbar, HomeDeliveryDetailsActivity.Parameters> implements HomeDeliveryDetailsView.HomeDeliveryDetailsViewObserver {
    /**
     * Current address; replaced by the change-address result and read when sending.
     */
    private DeliveryAddress deliveryAddress;
    /**
     * Current delivery slot; starts as the pharmacy's first home-delivery slot and is replaced by
     * onSelectDeliveryTime.
     */
    private Slot slot;

    public static class Parameters extends BaseParameters {
        public static final String SELECTED_PHARMACY = "pharmacy";
        public static final String SELECTED_PRESCRIPTION = "prescription";
        /**
         * Key for the returned result only; intent() does not fill it.
         */
        public static final String HOME_DELIVERY = "home.delivery";

        @Parameter(SELECTED_PHARMACY)
        public Pharmacy pharmacy;
        @Parameter(SELECTED_PRESCRIPTION)
        public Prescription prescription;
        @Parameter(HOME_DELIVERY)
        public HomeDelivery homeDelivery;
    }

    public static Intent intent(Context context, Pharmacy pharmacy, Prescription prescription) {
        Intent intent = new Intent(context, HomeDeliveryDetailsActivity.class);
        intent.putExtra(Parameters.SELECTED_PHARMACY, pharmacy);
        intent.putExtra(Parameters.SELECTED_PRESCRIPTION, prescription);
        return intent;
    }

    @Override
    protected void initialize() {
        toolbar.setupClose();

        deliveryAddress = parameters.prescription.profileDefaultDeliveryAddress();
        slot = parameters.pharmacy.getFirstHomeDeliverySlot();

        view.setupHomeDeliveryDetails(parameters.pharmacy, parameters.prescription, deliveryAddress);
    }

    @Override
    protected HomeDeliveryDetailsView viewInstance() {
        return new HomeDeliveryDetailsView(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    public void onChangeAddress() {
        // The request code ties the answer back to the check in onActivityResult.
        startActivityForResult(HomeDeliveryDetailsChangeAddressActivity.intent(this, deliveryAddress), IntentHelper.CHANGE_HOME_DELIVERY_ADDRESS_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for this request code is used; a null data intent leaves the current
        // address. The address is read from the sub-screen's DELIVERY_ADDRESS extra and the
        // details are redrawn.
        if (resultOk(IntentHelper.CHANGE_HOME_DELIVERY_ADDRESS_REQUEST_CODE, requestCode, resultCode)) {
            if (data != null) {
                deliveryAddress = (DeliveryAddress) data.getExtras().get(HomeDeliveryDetailsChangeAddressActivity.Parameters.DELIVERY_ADDRESS);
                view.setupHomeDeliveryDetails(parameters.pharmacy, parameters.prescription, deliveryAddress);
            }
        }
    }

    @Override
    public void onSelectDeliveryTime(Slot slot) {
        this.slot = slot;
    }

    @Override
    public void onSendDeliveryAddress() {
        // Without a profile nothing is returned and the screen stays open.
        if (parameters.prescription.getProfile() != null) {
            Intent intent = new Intent();
            // The profile id is passed as a string, together with the current slot, the pharmacy
            // id and the address.
            intent.putExtra(Parameters.HOME_DELIVERY, new HomeDelivery(slot, true, null, null, parameters.pharmacy.getId(), deliveryAddress, String.valueOf(parameters.prescription.getProfile().id())));
            processFinished(RESULT_OK, intent);
        }
    }
}
