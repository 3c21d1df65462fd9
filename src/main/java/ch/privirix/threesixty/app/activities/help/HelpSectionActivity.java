/*
 * Lists the subsections of a help section passed in through the intent, so the help tree can be
 * browsed to any depth. An entry with its own subsections launches another instance of this
 * activity with them. A leaf opens HelpDetailActivity with its body. HelpActivity uses the same
 * selection rule and starts this screen for the first level.
 */
package ch.privirix.threesixty.app.activities.help;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.models.configtool.HelpSection;
import ch.privirix.threesixty.app.views.help.HelpSectionView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class HelpSectionActivity extends BaseActivity<HelpSectionView, GenericToolbar, HelpSectionActivity.Parameters> implements HelpSectionView.HelpSectionViewObserver {
    public static Intent intent(Context context, String title, HelpSection[] sections) {
        Intent intent = new Intent(context, HelpSectionActivity.class);
        intent.putExtra(Parameters.SECTION_TITLE, title);
        // The array goes into the extras directly, so HelpSection has to be storable in an Intent;
        // Parameters.sections reads it back under the same key.
        intent.putExtra(Parameters.SECTIONS_FIELD, sections);
        return intent;
    }

    @Override
    protected void initialize() {
        toolbar.initialize(parameters.title);
        toolbar.setupBack();

        // The sections come from the intent rather than the network, so this screen makes no
        // request.
        view.setSections(parameters.sections);

        Analytics.Companion.instance().sendScreenName("/more/help/faq");
    }

    @Override
    public void onSectionSelected(HelpSection section) {
        if (section.hasSections()) {
            // Each nested level is a new activity on the back stack, so pressing back returns one
            // level up.
            startActivity(HelpSectionActivity.intent(this, section.title(), section.sections()));
        }
        else {
            startActivity(HelpDetailActivity.intent(this, section.title(), section.body()));
        }
    }

    @Override
    protected HelpSectionView viewInstance() {
        return new HelpSectionView(this);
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
     * SECTION_TITLE shares the value "title" with HelpDetailActivity's key, but each key is only
     * read by its own activity's Parameters.
     */
    public static class Parameters extends BaseParameters {
        public static final String SECTION_TITLE = "title";
        public static final String SECTIONS_FIELD = "sections";

        @Parameter(SECTION_TITLE)
        public String title;

        @Parameter(SECTIONS_FIELD)
        public HelpSection[] sections;
    }
}
