/*
 * Runs the account-creation step of German registration: it loads the current terms and
 * conditions, takes an email and password, and on success passes the credentials to the OAuth
 * login screen. initialize fetches the terms in the app language. On success the callback stores
 * them in termsAndConditions and switches the view to presentation mode; on error it switches the
 * view to error mode. onSignUp and onTermsAndConditionsNormal both read that stored object. After
 * the account is created, the chosen insurance's company id and a login type are saved to
 * preferences, and then the login intent is started.
 */
package ch.privirix.threesixty.app.activities.registration.germany;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.oauth.OauthLoginActivity;
import ch.privirix.threesixty.app.activities.other.InfoActivity;
import ch.privirix.threesixty.app.activities.other.TermsAndConditionsActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.CreateAccount;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.ConfigToolApi;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetTermsAndConditions;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.configtool.TermsAndConditions;
import ch.privirix.threesixty.app.models.oauth.OauthParams;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.views.opening.OpeningView;
import ch.privirix.threesixty.app.views.registration.germany.RegistrationAccountView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class RegistrationAccountActivity extends BaseActivity<RegistrationAccountView, GenericToolbar, RegistrationAccountActivity.Parameters>
        implements RegistrationAccountView.RegistrationAccountViewObserver {

    /**
     * Null until the terms request succeeds. Only that success callback writes it; sign-up and the
     * full-terms screen read it.
     */
    private TermsAndConditions termsAndConditions = null;

    public static Intent intent(Context context, Insurance insurance) {
        Intent intent = new Intent(context, RegistrationAccountActivity.class);
        intent.putExtra(Parameters.INSURANCE, insurance);
        return intent;
    }

    @Override
    protected void initialize() {
        Analytics.sendScreenName("/registration/account");
        toolbar.setupClose();
        // The terms are fetched once, in the language LocaleHelper reports when the screen
        // initializes; this class never retries the request.
        loadTermsAndConditions(LocaleHelper.language());
    }

    private void loadTermsAndConditions(Language language) {
        GetTermsAndConditions.Request request = new GetTermsAndConditions.Request(language);
        new ConfigToolApi().getTermsAndConditions(request, new GetTermsAndConditions.Callback() {
            @Override
            public void success(TermsAndConditions termsAndConditions) {
                RegistrationAccountActivity.this.termsAndConditions = termsAndConditions;
                view.presentationMode();
            }

            @Override
            public void error(RequestError error) {
                view.errorMode();
                // The view is put into error mode before the shared error handling runs, so the
                // form stays hidden whatever process() shows.
                error.process(activity());
            }
        });
    }

    @Override
    public void onSignUp(final String email, final String password) {

        // The tenant is recorded before the request is sent, so it is saved even if account
        // creation then fails.
        NormalPreferences normalPreferences = new NormalPreferences();
        normalPreferences.lastLoginTenant(3);

        // Sends the terms version being accepted. A disclaimer version is sent only outside the
        // Privirix tenant; otherwise it is null.
        final CreateAccount.Request accountRequest = new CreateAccount.Request(
                email,
                password,
                LocaleHelper.language(),
                termsAndConditions.version(),
                Privirix.isPrivirixTenant() ? null : termsAndConditions.disclaimerVersion()
        );

        // Final so the error callback below can close it.
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        new AccountApi().createAccount(accountRequest, new CreateAccount.Callback() {
            @Override
            public void success() {
                Analytics.accountCreated();

                NormalPreferences normalPreferences = new NormalPreferences();
                // The insurance comes from the intent extra. Its company id is stored as the
                // user's insurance only after the server has accepted the new account.
                normalPreferences.userInsuranceId(parameters.insurance.insuranceCompanyId());
                normalPreferences.lastLoginType(4);

                // Création de l'intent de connexion de base
                OauthParams oauthParams = OauthParams.registerWithRopc(OpeningView.ConnectionCountry.GERMANY, email, password, accountRequest.tacId, accountRequest.disclaimerVersionId);
                // The login parameters reuse the email and password just entered, plus the terms
                // and disclaimer ids read back from accountRequest, so the login step gets the
                // same values that were sent with the account request.
                Intent intent = OauthLoginActivity.intent(context(), oauthParams);

                // Envoi de l'information vers le login
                startActivity(intent);
            }


            @Override
            public void error(RequestError error) {
                loadingDialog.close();
                // Only a conflict with the specific code -2 shows the already-registered dialog.
                // Any other conflict, and every error type except too-many-requests, goes to the
                // generic process() handling.
                if (error.is(RequestError.Type.CONFLICT, -2)) {
                    InformationDialog.emailAlreadyRegistered(displayer());
                } else if (error.is(RequestError.Type.TOO_MANY_REQUESTS)) {
                    InformationDialog.tooManyAttemptsAccount(displayer());
                } else {
                    error.process(activity());
                }
            }
        });
    }

    @Override
    public void onTermsAndConditionsNormal() {
        // Reads the full text from the terms stored by loadTermsAndConditions.
        Intent intent = TermsAndConditionsActivity.intent(context(), termsAndConditions.fullText());
        startActivity(intent);
    }

    @Override
    public void onTermsAndConditionsBFS() {
        Intent intent = InfoActivity.intent(this, string(R.string.register_newaccount_dataprotection_modal_title),
                string(R.string.register_newaccount_dataprotection_modal_content_android));
        startActivity(intent);
    }

    @Override
    public void onDataProtection() {
        Intent intent = InfoActivity.intent(this, string(R.string.register_newaccount_bfs_modal_title),
                string(R.string.register_newaccount_bfs_modal_content));
        startActivity(intent);
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    @Override
    protected RegistrationAccountView viewInstance() {
        return new RegistrationAccountView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    /**
     * Holds the Insurance chosen earlier in the flow; only the sign-up success callback reads it.
     */
    public static class Parameters extends BaseParameters {
        public static final String INSURANCE = "insurance";

        @Parameter(INSURANCE)
        public Insurance insurance;
    }
}
