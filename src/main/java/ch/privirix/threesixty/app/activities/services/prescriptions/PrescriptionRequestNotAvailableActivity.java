/*
 * Tells the user that a prescription request is not available, offering a back action and an
 * address link. The boolean extra chooses both the view variant and whether going back posts
 * PrescriptionOrderedEvent. When true, the view switches to featureNotAvailableScreen, and going
 * back only finishes this screen. When false, the default view stays, and going back also posts
 * the event so that subscribed screens close as well.
 */
package ch.privirix.threesixty.app.activities.services.prescriptions;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.events.PrescriptionOrderedEvent;
import ch.privirix.threesixty.app.utils.logger.Logger;
import ch.privirix.threesixty.app.views.prescription.PrescriptionRequestNotAvailableView;

import com.calvetro.androidutils.intents.Intents;

public class PrescriptionRequestNotAvailableActivity extends BaseActivity<PrescriptionRequestNotAvailableView, BaseToolbarView<?,?>, PrescriptionRequestNotAvailableActivity.Parameters> implements PrescriptionRequestNotAvailableView.PrescriptionRequestNotavailableViewObserver {

    /**
     * The flag is stored under the key bound to Parameters.prescriptionRequest.
     */
    public static Intent intent(Context context, boolean prescriptionRequest) {
        Intent intent = new Intent(context, PrescriptionRequestNotAvailableActivity.class);
        intent.putExtra(Parameters.COMING_FROM_PRESCRIPTION_REQUEST, prescriptionRequest);
        return intent;

    }

    @Override
    protected PrescriptionRequestNotAvailableView viewInstance() {
        return new PrescriptionRequestNotAvailableView(this);
    }

    @Override
    protected void initialize() {
        if (parameters.prescriptionRequest){
            view.featureNotAvailableScreen();
        }
    }

    @Override
    public void onBack() {
        finish();
        // The event is posted after finish() has been called on this screen, and only when the
        // flag is false, so subscribers such as the abroad check screen close along with it.
        if(! parameters.prescriptionRequest){
            PrescriptionOrderedEvent.post();
        }
    }

    @Override
    public void onMap() {
        // Any exception from building or sending the address intent is logged, and the screen
        // stays open.
        try {
            Intents.address(string(R.string.prescription_request_unavailable_redirect_pharmacy)).send(this);

        } catch (Exception error) {
            Logger.error(error);
        }
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    /*------------------------------------------------------------------------------------*/

    public static class Parameters extends BaseParameters {

        public static final String COMING_FROM_PRESCRIPTION_REQUEST = "not.available.prescription.request";

        @Parameter(COMING_FROM_PRESCRIPTION_REQUEST)
        public boolean prescriptionRequest;

    }

}
