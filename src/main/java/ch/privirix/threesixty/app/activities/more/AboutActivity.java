/*
 * The toolbar is set up, then the terms are fetched once. On success they are kept and passed to
 * the view; on failure the view shows its error mode and the error goes to the common handling.
 * The privacy action reads the kept terms, while the terms action opens the link the view passes.
 * Both open TermsAndConditionsActivity, each with its own title.
 */
package ch.privirix.threesixty.app.activities.more;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.other.TermsAndConditionsActivity;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.terms.TermsApi;
import ch.privirix.threesixty.app.api.terms.endpoints.GetTerms;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.models.terms.Terms;
import ch.privirix.threesixty.app.views.more.AboutView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

/**
 * Product information: app and device versions, the maker, and the current terms and privacy
 * texts, which are loaded from the backend when the screen opens.
 */
public class AboutActivity extends BaseActivity<AboutView, GenericToolbar, BaseParameters> implements AboutView.AboutViewObserver
{
    /**
     * Null until the terms load succeeds, and stays null if it fails; onPrivacy depends on this to
     * open nothing.
     */
    private Terms terms;

    public static Intent intent(Context context)
    {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected void initialize()
    {
        toolbar.initialize(R.string.about_title);
        toolbar.setupBack();

        new TermsApi().getTerms(new GetTerms.Callback()
        {
            @Override
            public void success(Terms loadedTerms)
            {
                // Kept so that onPrivacy can open the privacy text without fetching again.
                terms = loadedTerms;
                view.initialize(loadedTerms);
            }

            @Override
            public void error(RequestError error)
            {
                view.errorMode();
                error.process(activity());
            }
        });
    }

    @Override
    public void onPrivacy()
    {
        // Nothing opens before the terms are loaded or when they carry no privacy text.
        if (terms != null && terms.getDpa() != null && terms.getDpa().getText() != null)
        {
            startActivity(TermsAndConditionsActivity.intent(context(), string(R.string.settings_privacy_title), terms.getDpa().getText()));
        }
    }

    @Override
    public void onTermsAndConditions(String link)
    {
        // A null link from the view opens nothing.
        if (link != null)
        {
            startActivity(TermsAndConditionsActivity.intent(context(), string(R.string.about_tac), link));
        }
    }

    @Override
    protected AboutView viewInstance()
    {
        return new AboutView(this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }
}
