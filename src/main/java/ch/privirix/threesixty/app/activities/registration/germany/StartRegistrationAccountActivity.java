/*
 * Shows the insurance chosen earlier and leads into account creation. The user can swap the
 * insurance through the search screen. For a Barmenia insurance the screen also shows an extra
 * question; answering it fetches the terms, shows them for acceptance, and once they are accepted
 * starts an OAuth registration login that carries them. createAccount opens the account
 * registration screen, first saving a tenant value when the insurance is Barmenia and "barmenia"
 * is also in the stored Swiss insurance list. Each started screen has its own request code, which
 * selects the matching branch in onActivityResult.
 */
package ch.privirix.threesixty.app.activities.registration.germany;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.activities.onboarding.oauth.OauthLoginActivity;
import ch.privirix.threesixty.app.activities.onboarding.register.RegistrationAccountActivity;
import ch.privirix.threesixty.app.activities.other.AcceptTermsAndConditionsActivity;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.terms.TermsApi;
import ch.privirix.threesixty.app.api.terms.endpoints.GetTerms;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.oauth.OauthParams;
import ch.privirix.threesixty.app.models.terms.Terms;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.ToolbarUtils;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.registration.germany.StartRegistrationAccountView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.List;

public class StartRegistrationAccountActivity extends BaseActivity<StartRegistrationAccountView, GenericToolbar, StartRegistrationAccountActivity.Parameters>
        implements StartRegistrationAccountView.StartRegistrationAccountViewObserver {

    /**
     * The insurance object is put directly as an extra, so Insurance must be Serializable or
     * Parcelable for this putExtra overload to compile.
     */
    public static Intent intent(final Context context, final Insurance insurance) {
        Intent intent = new Intent(context, StartRegistrationAccountActivity.class);
        intent.putExtra(Parameters.INSURANCE, insurance);
        return intent;
    }

    @Override
    public void createAccount(Insurance insurance) {
        final NormalPreferences preferences = new NormalPreferences();
        // The stored list may be null, which the condition below checks.
        final List<String> insuranceList = preferences.loadSwissInsurances();

        // Tenant 1 is saved only when the insurance is Barmenia and the stored list contains
        // exactly "barmenia"; a null or empty list skips this step. Either way, the account
        // registration screen opens next.
        if (insurance.isBarmenia() && (insuranceList != null && !insuranceList.isEmpty() && insuranceList.contains("barmenia"))) {
            new NormalPreferences().lastLoginTenant(1);
            startActivity(RegistrationAccountActivity.Companion.intent(context()));
        } else {
            startActivity(RegistrationAccountActivity.Companion.intent(context()));
        }
    }

    @Override
    protected void initialize() {
        ToolbarUtils.setup(this, 0);
        view.showInsuranceResponse(parameters.insurance);
        // parameters.insurance is used without a null check, so the activity must be launched with
        // an insurance. Only Barmenia adds the extra question.
        if (parameters.insurance.isBarmenia()) {
            view.showBarmeniaInsuranceQuestion();
        }
    }

    @Override
    public void onBarmeniaRegister() {
        // The Barmenia path begins by fetching the terms and conditions.
        loadTac();
    }

    @Override
    public void onEditSelectedInsurance() {
        // The search screen's answer comes back under SELECT_INSURANCE_REQUEST_CODE and is handled
        // in onActivityResult.
        startActivityForResult(SearchInsurancesActivity.intent(context(), true, 0), IntentHelper.SELECT_INSURANCE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only when resultOk accepts the request and result codes. Accepted terms
        // start the OAuth registration using the current connection type and the terms' tac, while
        // a missing terms extra leads nowhere.
        if (resultOk(IntentHelper.ACCEPT_TAC_REQUEST_CODE, requestCode, resultCode)) {
            Terms termsAndConditions = (Terms) data.getSerializableExtra(AcceptTermsAndConditionsActivity.Parameters.TERMS_DATA);
            if (termsAndConditions != null) {
                OauthParams params = OauthParams.registration(Privirix.sessionManager.getConnectionType(), termsAndConditions.getTac(), false);
                startActivity(OauthLoginActivity.intent(context(), params));
            }
        } else if (resultOk(IntentHelper.SELECT_INSURANCE_REQUEST_CODE, requestCode, resultCode)) {
            // The search's choice replaces the insurance shown, which createAccount then receives.
            view.showInsuranceResponse((Insurance) data.getSerializableExtra(SearchInsurancesActivity.Parameters.SELECTED_INSURANCE));
        }
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected StartRegistrationAccountView viewInstance() {
        return new StartRegistrationAccountView(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    private void loadTac() {
        // The loading dialog is closed first in both callbacks.
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        new TermsApi().getTerms(new GetTerms.Callback() {
            @Override
            public void success(final Terms termsAndConditions) {
                loadingDialog.close();
                Intent intent = AcceptTermsAndConditionsActivity.intent(StartRegistrationAccountActivity.this, termsAndConditions);
                // Acceptance comes back under ACCEPT_TAC_REQUEST_CODE and is handled in
                // onActivityResult.
                startActivityForResult(intent, IntentHelper.ACCEPT_TAC_REQUEST_CODE);
            }

            @Override
            public void error(final RequestError error) {
                loadingDialog.close();
                // If the terms cannot be loaded, a generic dialog is shown, and its OK button
                // closes this activity.
                InformationDialog.generic(StartRegistrationAccountActivity.this, new InformationDialogView.InformationDialogViewObserver() {
                    @Override
                    public void onOk() {
                        finish();
                    }
                });
            }
        });

    }

    /**
     * Holds the launch extra; the insurance field uses the same INSURANCE key that intent()
     * writes.
     */
    public static class Parameters extends BaseParameters {
        public static final String INSURANCE = "insurance";
        @Parameter(INSURANCE)
        public Insurance insurance;
    }

}
