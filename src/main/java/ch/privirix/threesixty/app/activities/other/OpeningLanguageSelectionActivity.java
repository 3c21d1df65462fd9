/*
 * Lets the user pick English or German. The choice is saved to preferences and applied as the app
 * locale. It is then passed to Phrase, which updates its over-the-air translations. Last, the
 * screen finishes with OK and a slide-left exit. A boolean extra decides whether the toolbar shows
 * a back arrow or no close control at all.
 */
package ch.privirix.threesixty.app.activities.other;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.views.opening.OpeningLanguageSelectionView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.ixmevel.android.sdk.Phrase;

import java.util.Locale;

public class OpeningLanguageSelectionActivity extends BaseActivity<OpeningLanguageSelectionView, GenericToolbar, OpeningLanguageSelectionActivity.Parameters> implements OpeningLanguageSelectionView.OpeningLanguageSelectionViewListener
{
    public static Intent intent(Context context, boolean showBack)
    {
        Intent intent = new Intent(context, OpeningLanguageSelectionActivity.class);
        intent.putExtra(Parameters.SHOW_BACK_ARROW, showBack);

        return intent;
    }

    @Override
    protected OpeningLanguageSelectionView viewInstance()
    {
        return new OpeningLanguageSelectionView(this);
    }

    @Override
    protected void initialize()
    {
        super.initialize();

        // Launching with showBack false gives a toolbar with no close control.
        if (parameters.showBack)
        {
            toolbar.setupBack();
        }
        else
        {
            toolbar.setupNoClose();
        }
    }

    @Override
    public void onEnglish()
    {
        // The code "en" is turned into a Locale through Language.from, so the locale applied is
        // whatever that model maps the code to; onGerman does the same with "de".
        setLocale(Language.from(context(), "en").locale());
    }

    /**
     * The order matters: the locale is saved and applied to the app before Phrase is set up with
     * the locale mapped by phraseOTAlocale. Translations are updated before the screen finishes.
     */
    private void setLocale(Locale locale)
    {
        NormalPreferences.instance().locale(locale);
        LocaleHelper.language(context(), locale);

        Phrase.setup(context(),
                     "YOUR_PHRASE_DISTRIBUTION_ID",
                     "YOUR_PHRASE_ENVIRONMENT_TOKEN",
                     LocaleHelper.phraseOTAlocale(locale));

        Phrase.updateTranslations();

        processFinishedOk();
        // Called right after finishing to replace the exit animation. Zero means no enter
        // animation for the screen underneath; this one slides out to the left.
        overridePendingTransition(0, R.anim.slide_left_out);
    }

    @Override
    public void onGerman()
    {
        setLocale(Language.from(context(), "de").locale());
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

    public static class Parameters extends BaseParameters
    {
        /**
         * Key under which the factory writes the flag and from which Parameters.showBack is bound.
         */
        public static final String SHOW_BACK_ARROW = "show.back.arrow";

        @Parameter(SHOW_BACK_ARROW)
        public boolean showBack;
    }
}
