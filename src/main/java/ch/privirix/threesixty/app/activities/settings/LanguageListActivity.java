/*
 * Lets the user pick a language from a list and hands the choice back to the calling screen as an
 * activity result. Callers start it with intent(); initialize sets up the toolbar with a back
 * button and reports the screen name. When the list view reports a choice through
 * onLanguageChange, the Language is attached to the result under EXTRA_LANGUAGE and the screen
 * closes with RESULT_OK.
 */
package ch.privirix.threesixty.app.activities.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.views.settings.LanguageListView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class LanguageListActivity extends BaseActivity<LanguageListView, GenericToolbar, BaseParameters> implements LanguageListView.LanguageListViewObserver, GenericToolbar.GenericToolbarObserver
{
    /**
     * Key under which the chosen Language travels in the result data; the caller reads the choice
     * back with this same key.
     */
    public static final String EXTRA_LANGUAGE = "language";

    public static Intent intent(Context context)
    {
        return new Intent(context, LanguageListActivity.class);
    }

    @Override
    protected void initialize()
    {
        toolbar.initialize(R.string.settings_language);
        toolbar.setupBack();

        Analytics.Companion.instance().sendScreenName("/more/settings/language");
    }

    @Override
    protected LanguageListView viewInstance()
    {
        return new LanguageListView(this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    public void onLanguageChange(Language language)
    {
        Intent resultData = new Intent();
        resultData.putExtra(EXTRA_LANGUAGE, language);
        // The result has to be set before finish(), otherwise the caller would not receive the
        // data.
        setResult(Activity.RESULT_OK, resultData);

        finish();
    }
}
