/*
 * Shows a static info page whose title, icon and body text are resource ids passed in the launch
 * intent. intent() writes the three ints under the keys declared in Parameters, whose @Parameter
 * annotations bind them back into the fields. initialize then hands them to the view, and the
 * view's close callback ends the activity.
 */
package ch.privirix.threesixty.app.activities.home;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.views.home.AdministrativeMattersInfoView;

public class AdministrativeMattersInfoActivity extends BaseActivity<AdministrativeMattersInfoView, BaseToolbarView<?, ?>, AdministrativeMattersInfoActivity.Parameters> implements AdministrativeMattersInfoView.AdministrativeMattersInfoViewObserver
{
    /**
     * Title and text are string resource ids and icon is a drawable id, as the callers in
     * AdministrativeMattersActivity pass them.
     */
    public static Intent intent(Context context, int title, int icon, int text)
    {
        Intent intent = new Intent(context, AdministrativeMattersInfoActivity.class);
        intent.putExtra(Parameters.VIEW_TITLE, title);
        intent.putExtra(Parameters.VIEW_ICON, icon);
        intent.putExtra(Parameters.VIEW_TEXT, text);

        return intent;
    }

    @Override
    protected void initialize()
    {
        view.initialize(parameters.title, parameters.icon, parameters.text);
    }

    @Override
    protected AdministrativeMattersInfoView viewInstance()
    {
        return new AdministrativeMattersInfoView(this);
    }

    @Override
    public void onClose()
    {
        close();
    }

    public static class Parameters extends BaseParameters
    {
        @Parameter(VIEW_TITLE)
        public int title;

        @Parameter(VIEW_ICON)
        public int icon;

        @Parameter(VIEW_TEXT)
        public int text;

        /**
         * These keys must match the extra names used in intent(); an extra that is not found
         * leaves its int field at 0.
         */
        public static final String VIEW_TITLE = "title";
        public static final String VIEW_ICON = "icon";
        public static final String VIEW_TEXT = "text";
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }
}
