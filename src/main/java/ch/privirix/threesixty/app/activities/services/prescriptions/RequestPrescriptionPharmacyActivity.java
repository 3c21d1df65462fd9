/*
 * Runs the pharmacy step of the prescription request. The user chooses home delivery, pick-up at a
 * named place, or skips the step. The choice is applied to the PrescriptionRequest received from
 * the details step, and the updated request is passed to CreatePrescriptionAppointmentActivity.
 * Like the details step, this screen finishes when a PrescriptionOrderedEvent arrives.
 */
package ch.privirix.threesixty.app.activities.services.prescriptions;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.events.PrescriptionOrderedEvent;
import ch.privirix.threesixty.app.models.prescriptions.PrescriptionRequest;
import ch.privirix.threesixty.app.views.prescription.RequestPrescriptionPharmacyView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RequestPrescriptionPharmacyActivity extends BaseActivity<RequestPrescriptionPharmacyView, GenericToolbar, RequestPrescriptionPharmacyActivity.Parameters> implements RequestPrescriptionPharmacyView.RequestPrescriptionPharmacyViewObserver {

    /**
     * intent() writes the request under the same key that tags the field, so both must stay equal.
     */
    public static class Parameters extends BaseParameters {
        public static final String PRESCRIPTION_REQUEST = "prescription.request";
        @Parameter(PRESCRIPTION_REQUEST) public PrescriptionRequest prescriptionRequest;
    }

    public static Intent intent(Context context, PrescriptionRequest prescriptionRequest) {
        Intent intent = new Intent(context, RequestPrescriptionPharmacyActivity.class);
        intent.putExtra(Parameters.PRESCRIPTION_REQUEST, prescriptionRequest);
        return intent;
    }

    @Override
    protected void initialize() {
        toolbar.setupBack();

        view.initialize(parameters.prescriptionRequest.getProgress());
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected RequestPrescriptionPharmacyView viewInstance() {
        return new RequestPrescriptionPharmacyView(this);
    }

    @Override
    public void onContinue(PrescriptionRequest.DeliveryType deliveryType, String name, String address) {
        // HOME_DELIVERY ignores name and address. PICK_UP records both of them. Any other delivery
        // type passes null as the request to the next screen.
        startActivity(CreatePrescriptionAppointmentActivity.intent(
                this,
                deliveryType == PrescriptionRequest.DeliveryType.HOME_DELIVERY ?
                        parameters.prescriptionRequest.withHomeDelivery() :
                        deliveryType == PrescriptionRequest.DeliveryType.PICK_UP ?
                                parameters.prescriptionRequest.withPickUp(name, address) :
                                null));
    }

    @Override
    public void onSkip() {
        // Skipping still continues to the appointment step, with the request marked as having no
        // pharmacy.
        startActivity(CreatePrescriptionAppointmentActivity.intent(this, parameters.prescriptionRequest.withNoPharmacy()));
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        // Overrides the screen transition used by BaseActivity with a fade.
        return ScreenTransitionType.FADE;
    }

    // eventbus methods

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrescriptionOrderedEvent(PrescriptionOrderedEvent event) {
        // Closes this step once the order is placed.
        finish();
    }
}
