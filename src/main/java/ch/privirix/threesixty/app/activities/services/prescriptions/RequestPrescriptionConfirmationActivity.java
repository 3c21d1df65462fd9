/*
 * Final confirmation screen of a prescription request. It shows the request and loads the selected
 * profile's medical info to tell the view whether BMI data still needs completing. The medical
 * info call is asynchronous, so the view is first set up with the request and gets the BMI flag
 * only when the response arrives. A failed call is treated as nothing to complete. Continuing ends
 * the flow through closeProcessByCallingMainActivity, and the screen uses a fade transition.
 */
package ch.privirix.threesixty.app.activities.services.prescriptions;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.medicals.MedicalInfoApi;
import ch.privirix.threesixty.app.api.medicals.endpoints.GetMedicalInfo;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.models.prescriptions.PrescriptionRequest;
import ch.privirix.threesixty.app.views.prescription.RequestPrescriptionConfirmationView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class RequestPrescriptionConfirmationActivity extends BaseActivity<RequestPrescriptionConfirmationView, GenericToolbar, RequestPrescriptionConfirmationActivity.Parameters> implements RequestPrescriptionConfirmationView.RequestPrescriptionConfirmationViewObserver {

    public static Intent intent(Context context, PrescriptionRequest prescriptionRequest) {
        Intent intent = new Intent(context, RequestPrescriptionConfirmationActivity.class);
        intent.putExtra(Parameters.PRESCRIPTION_REQUEST, prescriptionRequest);
        return intent;
    }


    @Override
    protected void initialize() {
        // The load is only started here. view.initialize runs before any response, and
        // setHasBmiToComplete updates the view later.
        loadMedicalInfo();
        view.initialize(parameters.prescriptionRequest);
    }

    private void loadMedicalInfo(){
        // Requires the request to carry a selected profile, because its id is read with no null
        // check.
        new MedicalInfoApi().getMedicalInfo(new GetMedicalInfo.Request(parameters.prescriptionRequest.getSelectedProfile().getId()), new GetMedicalInfo.Callback() {
            @Override
            public void success(MedicalInfo response) {
                // True when the medical info is not completed; for example, isCompleted() false
                // sets the flag to true.
                view.setHasBmiToComplete(!response.isCompleted());
            }

            @Override
            public void error(RequestError error) {
                // An error hides the BMI prompt rather than blocking confirmation.
                view.setHasBmiToComplete(false);

            }
        });
    }

    /*-----------------------------------------------------------------------------------------*/

    @Override
    public void onContinue(boolean bmiUncompleted) {

        // Ends the request flow the same way whichever flag the view passes.
        closeProcessByCallingMainActivity();

    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    /*-----------------------------------------------------------------------------------------*/

    @Override
    protected RequestPrescriptionConfirmationView viewInstance() {
        return new RequestPrescriptionConfirmationView(this);
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.FADE;
    }

    public static class Parameters extends BaseParameters {

        /**
         * The request is stored under the key bound to Parameters.prescriptionRequest, which
         * initialize and loadMedicalInfo read.
         */
        public static final String PRESCRIPTION_REQUEST = "prescription.request";

        @Parameter(PRESCRIPTION_REQUEST)
        public PrescriptionRequest prescriptionRequest;

    }
}
