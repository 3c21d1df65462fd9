/*
 * Asks a user to accept a new terms entry before going on. The entry comes in the launch intent
 * and its text is shown. Accepting sends an AcceptTac request with the entry id. On success, the
 * cached account is replaced by a copy marked as having accepted, and the screen finishes with OK.
 * Back press, logout and notification auto-loading are disabled, and a failed request leaves the
 * screen open, so the only way forward is a successful acceptance.
 */
package ch.privirix.threesixty.app.activities.other;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.AcceptTac;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.terms.TermsEntry;
import ch.privirix.threesixty.app.views.auth.NewTermsAndConditionsView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class NewTermsAndConditionsActivity extends BaseActivity<NewTermsAndConditionsView, GenericToolbar, NewTermsAndConditionsActivity.Parameters> implements NewTermsAndConditionsView.NewTermsAndConditionsViewObserver
{
    /**
     * The entry is bound into Parameters.tac, which initialize and onAccept dereference, so the
     * screen must be launched through this factory.
     */
    public static Intent intent(Context context, TermsEntry terms)
    {
        Intent intent = new Intent(context, NewTermsAndConditionsActivity.class);
        intent.putExtra(Parameters.TERMS, terms);

        return intent;
    }

    @Override
    protected void initialize()
    {
        // INITIALIZE THE TOOLBAR
        toolbar.initialize(R.string.termsAndConditions_title);

        view.initialize(parameters.tac.getText());

        Analytics.Companion.instance().sendScreenName("/terms-and-condition");
    }

    @Override
    public void onAccept()
    {
        // The Privirix tenant sends a null disclaimer version; other tenants send the version from
        // this terms entry.
        AcceptTac.Request request = new AcceptTac.Request(parameters.tac.getId(),
                                                          Privirix.isPrivirixTenant() ? null : parameters.tac.getDisclaimerVersion());
        // Shown after the request is built, and closed as the first step in both callbacks.
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        new AccountApi().acceptTac(request, new AcceptTac.Callback()
        {
            @Override
            public void success()
            {
                loadingDialog.close();

                Account account = Privirix.account();

                // The local account is updated only when one is cached; the screen finishes with
                // OK either way.
                if (account != null)
                {
                    // The copy returned by withAcceptedTac is stored back, so later reads of
                    // Privirix.account() see the acceptance.
                    Privirix.account(account.withAcceptedTac());
                }

                processFinishedOk();
            }

            @Override
            public void error(RequestError error)
            {
                loadingDialog.close();

                // On failure the activity does not finish, and back is disabled, so the user stays
                // here and can press accept again.
                error.process(activity());
            }
        });
    }

    @Override
    protected NewTermsAndConditionsView viewInstance()
    {
        return new NewTermsAndConditionsView(this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    @Override
    protected boolean autoLoadNotifications()
    {
        return false;
    }

    /**
     * Left empty so the user cannot leave without accepting.
     */
    @Override
    public void onBackPressed()
    {
        // DISABLE BACK PRESS
    }

    @Override
    protected boolean isLogoutAvailable()
    {
        return false;
    }

    public static class Parameters extends BaseParameters
    {
        public static final String TERMS = "terms";

        @Parameter(TERMS)
        public TermsEntry tac;
    }
}
