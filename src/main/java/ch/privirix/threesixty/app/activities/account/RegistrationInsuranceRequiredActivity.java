/*
 * Asks the user to identify with insurance data. Continue opens the identification screen for a
 * result, passing on the blocking flag. This screen closes only when that result comes back OK, so
 * a cancelled identification returns here. The info action shows the insurance card image.
 */
package ch.privirix.threesixty.app.activities.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.ImageDialog;
import ch.privirix.threesixty.app.views.auth.RegistrationInsuranceRequiredView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class RegistrationInsuranceRequiredActivity
        extends BaseActivity<RegistrationInsuranceRequiredView, GenericToolbar, RegistrationInsuranceRequiredActivity.Parameters>
        implements RegistrationInsuranceRequiredView.RegistrationInsuranceRequiredViewObserver {

    /**
     * Its key string matches that of RegistrationInsuranceActivity, so the flag is forwarded under
     * the same name.
     */
    public static class Parameters extends BaseParameters {
        public static final String BLOCKING_MODE = "mode.blocking";

        @Parameter(BLOCKING_MODE)
        public Boolean blockingMode;
    }

    public static Intent intent(Context context, Boolean blockingMode) {
        Intent intent = new Intent(context, RegistrationInsuranceRequiredActivity.class);
        intent.putExtra(Parameters.BLOCKING_MODE, blockingMode);
        return intent;
    }

    /**
     * Takes any Activity. RegistrationAccountActivity calls it with true when no fingerprint is
     * available.
     */
    public static void show(Activity activity, boolean blockingMode) {
        activity.startActivity(intent(activity, blockingMode));
    }

    @Override
    protected void initialize() {
        toolbar.initialize(R.string.login_register);
        toolbar.setupBack();
    }

    @Override
    protected RegistrationInsuranceRequiredView viewInstance() {
        return new RegistrationInsuranceRequiredView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    public void onContinue() {
        // Request code 1016 must match the value checked in onActivityResult, or this screen would
        // never close itself.
        startActivityForResult(RegistrationInsuranceActivity.intent(context(), parameters.blockingMode), 1016);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first.
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result for request 1016 that resultOk accepts finishes this screen; any other
        // result leaves it open.
        if (resultOk(1016, requestCode, resultCode)) {
            finish();
        }
    }

    @Override
    public void onInfo() {

        ImageDialog.insuranceCard(displayer());
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.NONE;
    }
}
