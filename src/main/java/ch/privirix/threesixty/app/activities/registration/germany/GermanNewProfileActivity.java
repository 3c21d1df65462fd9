/*
 * Shows the insurance-number registration screen for a new profile, either during account sign-up
 * or when adding a child profile, and hands off to the partner-insurance registration flow. The
 * static intent factory writes the insurance string and the child flag as extras under the same
 * keys that Parameters uses in its annotations. initialize reads isChildProfile to choose the
 * toolbar title. When the view reports onRegisterWithPartnerInsurance, both values go to the next
 * activity unchanged. An OK result for the add-profile request code finishes this screen.
 */
package ch.privirix.threesixty.app.activities.registration.germany;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.views.registration.germany.RegistrationInsuranceNumberView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class GermanNewProfileActivity extends BaseActivity<RegistrationInsuranceNumberView, GenericToolbar, GermanNewProfileActivity.Parameters> implements RegistrationInsuranceNumberView.RegistrationInsuranceNumberViewObserver {

    public static Intent intent(Context context, String insurance, boolean isChildProfile) {
        Intent intent = new Intent(context, GermanNewProfileActivity.class);
        intent.putExtra(Parameters.INSURANCE, insurance);
        intent.putExtra(Parameters.IS_CHILD_PROFILE, isChildProfile);
        return intent;
    }

    @Override
    protected void initialize() {
        // A child profile gets the add-profile title; otherwise the screen belongs to account
        // sign-up and uses the sign-up title.
        if (this.parameters.isChildProfile) {
            toolbar.initialize(R.string.addProfile_title);
        } else {
            toolbar.initialize(R.string.registration_account_signUp);
        }
        toolbar.setupBack();
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected RegistrationInsuranceNumberView viewInstance() {
        return new RegistrationInsuranceNumberView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    public void onRegisterWithPartnerInsurance() {
        // Forwards both received parameters unchanged, so the partner-insurance screen gets the
        // same insurance and child-profile flag this one was opened with.
        startActivity(RegistrationWithPartnerInsuranceActivity.intent(this.context(), this.parameters.insurance, this.parameters.isChildProfile));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This screen is finished only when resultOk accepts the pair for the add-profile request
        // code; any other result leaves it open.
        if (resultOk(IntentHelper.ADD_PROFILE_REQUEST_CODE, requestCode, resultCode)) {
            finish();
        }
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    /**
     * These key strings are used both by intent() when it writes the extras and by the field
     * annotations, so the two must stay identical.
     */
    public static class Parameters extends BaseParameters {
        public static final String INSURANCE = "insurance";
        public static final String IS_CHILD_PROFILE = "isChildProfile";

        @BaseParameters.Parameter(INSURANCE)
        public String insurance;

        @BaseParameters.Parameter(IS_CHILD_PROFILE)
        public boolean isChildProfile;
    }
}
