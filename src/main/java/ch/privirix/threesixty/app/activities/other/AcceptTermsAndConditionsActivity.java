/*
 * Shows the terms-and-conditions text from a Terms object passed in the launch intent, and reports
 * the user's choice back to whoever started the screen. Accepting finishes with RESULT_OK and
 * hands back the same Terms, while rejecting finishes through the failure path. The privacy link
 * opens TermsAndConditionsActivity with the Terms' data-protection text on top of this screen.
 * Back press is swallowed, and logout and notification auto-loading are turned off, so the screen
 * ends only through an accept or a reject.
 */
package ch.privirix.threesixty.app.activities.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.models.terms.Terms;
import ch.privirix.threesixty.app.views.auth.AcceptTermsAndConditionsView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class AcceptTermsAndConditionsActivity extends BaseActivity<AcceptTermsAndConditionsView, GenericToolbar, AcceptTermsAndConditionsActivity.Parameters> implements AcceptTermsAndConditionsView.AcceptTermsAndConditionsViewObserver
{
    /**
     * The Terms extra is bound into Parameters.terms, which initialize, onAccept and onPrivacy all
     * dereference, so the screen must be launched through this factory.
     */
    public static Intent intent(Context context, Terms terms)
    {
        Intent intent = new Intent(context, AcceptTermsAndConditionsActivity.class);
        intent.putExtra(Parameters.TERMS_DATA, terms);

        return intent;
    }

    @Override
    protected void initialize()
    {
        // INITIALIZE THE TOOLBAR
        toolbar.initialize(R.string.termsAndConditions_title);

        view.initialize(parameters.terms.getTac().getText());

        Analytics.Companion.instance().sendScreenName("/terms-and-condition");
    }

    @Override
    public void onAccept()
    {
        Intent data = new Intent();
        // Hands the received terms back under the same key used to launch, so the caller reads the
        // result with the key it already knows.
        data.putExtra(Parameters.TERMS_DATA, parameters.terms);

        processFinished(Activity.RESULT_OK, data);
    }

    @Override
    public void onReject()
    {
        processFinishedFail();
    }

    @Override
    public void onPrivacy()
    {
        // Starts a read-only screen with the data-protection text and does not finish this one, so
        // returning from it lands back on the accept/reject choice.
        startActivity(TermsAndConditionsActivity.intent(context(), context().getString(R.string.register_newaccount_dataprotection_modal_title), parameters.terms.getDpa().getText()));
    }

    @Override
    protected AcceptTermsAndConditionsView viewInstance()
    {
        return new AcceptTermsAndConditionsView(this);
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
     * Left empty so the screen can be left only through onAccept or onReject.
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
        public static final String TERMS_DATA = "terms";

        @Parameter(TERMS_DATA)
        public Terms terms;
    }
}
