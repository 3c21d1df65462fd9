/*
 * Asks, for a selected profile, which way a prescription request should go and starts the matching
 * screen. onGermany opens the request details with an empty request for the profile. onAbroad
 * opens the not-available screen. This screen stays on the back stack until a
 * PrescriptionOrderedEvent arrives on the main thread, and then it closes, so the whole flow
 * unwinds together.
 */
package ch.privirix.threesixty.app.activities.services.prescriptions;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.events.PrescriptionOrderedEvent;
import ch.privirix.threesixty.app.models.prescriptions.PrescriptionRequest;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.views.prescription.RequestPrescriptionAbroadCheckView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrescriptionRequestAbroadCheckActivity extends BaseActivity<RequestPrescriptionAbroadCheckView, GenericToolbar, PrescriptionRequestAbroadCheckActivity.Parameters> implements RequestPrescriptionAbroadCheckView.RequestPrescriptionAbroadCheckViewObserver {

    /**
     * The profile is stored under the key bound to Parameters.profile.
     */
    public static Intent intent(Context context, Profile profile) {
        Intent intent = new Intent(context, PrescriptionRequestAbroadCheckActivity.class);
        intent.putExtra(Parameters.SELECTED_PROFILE, profile);
        return intent;
    }

    @Override
    protected void initialize() {

        super.initialize();

        toolbar.setupBack();
    }

    /**
     * The not-available screen started by onAbroad posts this event when its back action is used,
     * so leaving that screen closes this one too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrescriptionOrderedEvent(PrescriptionOrderedEvent event) {
        finish();
    }

    @Override
    protected RequestPrescriptionAbroadCheckView viewInstance() {
        return new RequestPrescriptionAbroadCheckView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    /*-----------------------------------------------------------------------------------------*/

    @Override
    public void onAbroad() {
        // Passing false makes the not-available screen keep its default view and post
        // PrescriptionOrderedEvent from onBack.
        boolean isFromMainCategoryList = false;
        startActivity(PrescriptionRequestNotAvailableActivity.intent(context(), isFromMainCategoryList));

    }

    @Override
    public void onGermany() {
        // A fresh request is built from the chosen profile. This screen stays open underneath
        // until the event closes it.
        startActivity(RequestPrescriptionDetailsActivity.intent(this, PrescriptionRequest.withProfileEmpty(parameters.profile)));

    }

    /*-----------------------------------------------------------------------------------------*/

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    /*------------------------------------------------------------------------------------*/

    public static class Parameters extends BaseParameters {

        public static final String SELECTED_PROFILE = "profile.selected";

        @Parameter(SELECTED_PROFILE)
        public Profile profile;

    }
}
