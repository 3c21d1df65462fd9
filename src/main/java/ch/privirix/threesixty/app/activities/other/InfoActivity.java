/*
 * Displays a title and a body passed in the launch intent, with a close button and an
 * up-in/down-out transition. Two factories build that intent: one takes arbitrary strings, the
 * other fills them from the tracking-info string resources. Both write under the keys that
 * Parameters binds, so initialize passes the values straight to the view.
 */
package ch.privirix.threesixty.app.activities.other;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.views.info.InfoView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class InfoActivity extends BaseActivity<InfoView, GenericToolbar, InfoActivity.Parameters> implements InfoView.InfoViewObserver
{
    public static Intent intent(Context context, String title, String content)
    {
        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra(Parameters.VIEW_TITLE, title);
        intent.putExtra(Parameters.VIEW_CONTENT, content);

        return intent;
    }

    /**
     * The resources are resolved with the caller's context, so the text comes in that context's
     * locale at launch time.
     */
    public static Intent trackingIntent(Context context)
    {
        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra(Parameters.VIEW_TITLE, context.getString(R.string.tracking_info_title));
        intent.putExtra(Parameters.VIEW_CONTENT, context.getString(R.string.tracking_info_content));

        return intent;
    }

    @Override
    protected void initialize()
    {
        // The toolbar only gets a close button and no title; the title is shown by the view
        // instead.
        toolbar.setupClose();

        view.initialize(parameters.title, parameters.content);
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    @Override
    protected InfoView viewInstance()
    {
        return new InfoView(this);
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
         * These keys must match the extras written by both factories; a mismatch leaves the bound
         * field unset.
         */
        public static final String VIEW_TITLE = "title";
        public static final String VIEW_CONTENT = "content";

        @Parameter(VIEW_TITLE)
        public String title;
        @Parameter(VIEW_CONTENT)
        public String content;
    }
}
