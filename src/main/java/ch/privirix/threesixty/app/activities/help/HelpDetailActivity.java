/*
 * Displays one help entry, taking the title and the body content from intent extras. The title
 * goes to the toolbar and the content to the view. When the view calls openVideo with a URL, the
 * activity opens the video player with that URL.
 */
package ch.privirix.threesixty.app.activities.help;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.activities.other.VideoPlayerActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.views.help.HelpDetailView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class HelpDetailActivity extends BaseActivity<HelpDetailView, GenericToolbar, HelpDetailActivity.Parameters> implements HelpDetailView.HelpDetailViewObserver {
    /**
     * The title and content go under the keys of the Parameters fields, so they come back as
     * parameters.title and parameters.content.
     */
    public static Intent intent(Context context, String title, String content) {
        Intent intent = new Intent(context, HelpDetailActivity.class);
        intent.putExtra(HelpDetailActivity.Parameters.VIEW_TITLE, title);
        intent.putExtra(HelpDetailActivity.Parameters.VIEW_CONTENT, content);
        return intent;
    }

    @Override
    protected void initialize() {
        toolbar.initialize(parameters.title);
        toolbar.setupBack();
        // The content string is passed to the view as is; the view shows it and reports any video
        // URL back through openVideo.
        view.initialize(parameters.content);

        Analytics.Companion.instance().sendScreenName("/more/help/faq/details");
    }

    @Override
    public void openVideo(String url) {
        startActivity(VideoPlayerActivity.intent(this, url));
    }

    @Override
    protected HelpDetailView viewInstance() {
        return new HelpDetailView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    public static class Parameters extends BaseParameters {
        public static final String VIEW_TITLE = "title";
        public static final String VIEW_CONTENT = "content";

        @Parameter(VIEW_TITLE)
        public String title;

        @Parameter(VIEW_CONTENT)
        public String content;
    }
}
