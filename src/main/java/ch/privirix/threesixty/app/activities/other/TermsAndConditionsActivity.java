/*
 * Read-only viewer for a title and a block of terms text passed as strings in the launch intent.
 * The title goes to the toolbar, which shows a back arrow, and the text goes to the view. The
 * analytics screen name is always "/terms-and-condition", whatever the content.
 * AcceptTermsAndConditionsActivity uses this screen for data-protection text, and that text is
 * reported under the same name. Logout is disabled here.
 */
package ch.privirix.threesixty.app.activities.other;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.views.auth.TermsAndConditionsView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class TermsAndConditionsActivity extends BaseActivity<TermsAndConditionsView, GenericToolbar, TermsAndConditionsActivity.Parameters>
{
    public static Intent intent(Context context, String title, String tac)
    {
        Intent intent = new Intent(context, TermsAndConditionsActivity.class);
        intent.putExtra(Parameters.VIEW_TITLE, title);
        intent.putExtra(Parameters.TERMS_AND_CONDITIONS, tac);

        return intent;
    }

    @Override
    protected void initialize()
    {
        // INITIALIZE THE TOOLBAR
        toolbar.initialize(parameters.title);
        toolbar.setupBack();

        // The text is passed to the view exactly as it came in the intent.
        view.initialize(parameters.tac);

        Analytics.Companion.instance().sendScreenName("/terms-and-condition");
    }

    @Override
    protected TermsAndConditionsView viewInstance()
    {
        return new TermsAndConditionsView();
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
    protected boolean isLogoutAvailable()
    {
        return false;
    }

    public static class Parameters extends BaseParameters
    {
        /**
         * Both keys must match the extras written in intent; a mismatch leaves the bound fields
         * unset.
         */
        public static final String VIEW_TITLE = "title";
        public static final String TERMS_AND_CONDITIONS = "terms.and.conditions";

        @Parameter(VIEW_TITLE)
        public String title;
        @Parameter(TERMS_AND_CONDITIONS)
        public String tac;
    }
}
