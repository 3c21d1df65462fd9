/*
 * Intermediate screen shown after identification when the account has no phone number. Continue
 * opens the phone registration step, passing on the same blocking flag, then finishes this screen
 * so going back from the phone step skips it.
 */
package ch.privirix.threesixty.app.activities.account;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.views.auth.RegistrationInsuranceCompleteView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class RegistrationInsuranceCompleteActivity
        extends BaseActivity<RegistrationInsuranceCompleteView, GenericToolbar, RegistrationInsuranceCompleteActivity.Parameters>
        implements RegistrationInsuranceCompleteView.RegistrationInsuranceCompleteViewObserver {

    /**
     * Uses the same extra key string as the other registration screens, so the blocking flag
     * passes through unchanged.
     */
    public static class Parameters extends BaseParameters {
        public static final String BLOCKING_MODE = "mode.blocking";

        @Parameter(BLOCKING_MODE)
        public Boolean blockingMode;
    }

    public static Intent intent(Context context, Boolean blockingMode) {
        Intent intent = new Intent(context, RegistrationInsuranceCompleteActivity.class);
        intent.putExtra(Parameters.BLOCKING_MODE, blockingMode);
        return intent;
    }

    /**
     * A shortcut that starts this screen from any BaseActivity through intent().
     */
    public static void show(BaseActivity<?, ?, ?> activity, boolean blockingMode) {
        activity.startActivity(intent(activity, blockingMode));
    }

    @Override
    protected void initialize() {
        toolbar.initialize(R.string.login_register);
        toolbar.setupBack();
    }

    @Override
    protected RegistrationInsuranceCompleteView viewInstance() {
        return new RegistrationInsuranceCompleteView(this);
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
    public void onContinue() {
        startActivity(RegistrationPhoneActivity.intent(context(), parameters.blockingMode));
        // Finishing after the start removes this screen from the back stack.
        finish();
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.NONE;
    }
}
