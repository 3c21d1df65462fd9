/*
 * Serves as the entry screen where the user picks a country and chooses to sign in or register.
 * The operation from the launch intent is handed to the view, which calls back with the chosen
 * country. Sign-in forwards the country to the login screen, and Swiss registration opens account
 * registration directly. The other registration branch first loads terms and has them accepted on
 * a separate screen. Once the accepted terms return through onActivityResult, it starts an OAuth
 * registration with them. A failed terms request shows a generic dialog whose confirmation closes
 * this screen.
 */
package ch.privirix.threesixty.app.activities.other;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.activities.onboarding.oauth.OauthLoginActivity;
import ch.privirix.threesixty.app.activities.onboarding.register.RegistrationAccountActivity;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.activities.onboarding.siginin.LoginActivity;
import ch.privirix.threesixty.app.activities.registration.germany.SearchInsurancesActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.terms.TermsApi;
import ch.privirix.threesixty.app.api.terms.endpoints.GetTerms;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.oauth.OauthParams;
import ch.privirix.threesixty.app.models.terms.Terms;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.ToolbarUtils;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.opening.OpeningView;

public class OpeningScreenActivity extends BaseActivity<OpeningView, BaseToolbarView<?, ?>, OpeningScreenActivity.Parameters> implements OpeningView.OpeningViewObserver
{
    /**
     * Operation codes for the OPERATION extra; the chosen value is passed unchanged to
     * OpeningView.initialize.
     */
    public static final Integer OPERATION_NONE     = 0;
    public static final Integer OPERATION_LOGIN    = 1;
    public static final Integer OPERATION_REGISTER = 2;

    public static Intent intent(Context context, Integer operation)
    {
        Intent intent = new Intent(context, OpeningScreenActivity.class);
        intent.putExtra(Parameters.OPERATION, operation);
        return intent;
    }

    @Override
    protected void initialize()
    {
        ToolbarUtils.setup(this, 0);

        Analytics.sendScreenName("/opening");

        // Clears the last login type each time this screen opens.
        new NormalPreferences().resetLastLoginType();

        view.initialize(parameters.operation);
    }

    @Override
    public void onSignIn(OpeningView.ConnectionCountry connectionCountry)
    {
        // The view's country is converted to the onboarding ConnectionCountry by enum constant
        // name, so both enums need matching names; valueOf throws for a name with no match.
        startActivity(LoginActivity.Companion.intent(context(), false, ConnectionCountry.valueOf(connectionCountry.name())));
    }

    @Override
    public void onRegister(OpeningView.ConnectionCountry connectionCountry)
    {
        // A country that matches neither check starts nothing.
        if (connectionCountry.isSwitzerland())
        {
            startActivity(RegistrationAccountActivity.Companion.intent(context()));
        }
        else if (connectionCountry.isBarmeniaSwitzerland())
        {
            loadTac();
        }
    }

    private void loadTac()
    {
        // The dialog is closed in both callbacks, before the next screen or the error dialog
        // appears.
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        new TermsApi().getTerms(new GetTerms.Callback()
        {
            @Override
            public void success(Terms tac)
            {
                loadingDialog.close();

                Intent intent = AcceptTermsAndConditionsActivity.intent(OpeningScreenActivity.this, tac);
                // The accepted terms come back through onActivityResult under this request code.
                startActivityForResult(intent, IntentHelper.ACCEPT_TAC_REQUEST_CODE);
            }

            @Override
            public void error(RequestError error)
            {
                loadingDialog.close();
                InformationDialog.generic(OpeningScreenActivity.this, new InformationDialogView.InformationDialogViewObserver()
                {
                    @Override
                    public void onOk()
                    {
                        // Confirming the error dialog finishes this screen.
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultOk(IntentHelper.ACCEPT_TAC_REQUEST_CODE, requestCode, resultCode))
        {
            // The accepted terms are read from the result extra; a null value starts nothing.
            Terms tac = (Terms) data.getSerializableExtra(AcceptTermsAndConditionsActivity.Parameters.TERMS_DATA);

            if (tac != null)
            {
                // The registration uses the connection type held by the session manager together
                // with the value returned by tac.getTac().
                Intent loginIntent = OauthLoginActivity.intent(
                        context(),
                        OauthParams.registration(Privirix.sessionManager.getConnectionType(), tac.getTac(), false)
                );

                startActivity(loginIntent);
            }
        }
    }

    @Override
    public void onOpenSelectInsurance()
    {
        startActivity(SearchInsurancesActivity.intent(context(), true, 0));
    }

    @Override
    protected OpeningView viewInstance()
    {
        return new OpeningView(this);
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    /**
     * Notifications are not loaded automatically on this screen.
     */
    @Override
    protected boolean autoLoadNotifications()
    {
        return false;
    }

    @Override
    protected boolean isLogoutAvailable()
    {
        return false;
    }

    public static class Parameters extends BaseParameters
    {
        public static final String OPERATION = "operation";
        @Parameter(OPERATION)
        public Integer operation;
    }
}
