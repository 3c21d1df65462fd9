/*
 * Shows the tutorial pages handed over in the launching intent. Every way out, whether login,
 * register or missing pages, goes through closeTutorial. That method records versions in
 * preferences, then opens the opening screen with an operation code telling it what to do next.
 */
package ch.privirix.threesixty.app.activities.other;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseFragmentActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.models.common.TutorialPage;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.views.tutorial.TutorialView;

public class TutorialActivity extends BaseFragmentActivity<TutorialView, BaseToolbarView<?, ?>, TutorialActivity.Parameters> implements TutorialView.TutorialViewObserver
{
    /**
     * The PAGES key is used both by intent() when writing the extra and by the annotated field
     * that receives it, so the two stay matched through this one constant.
     */
    public static class Parameters extends BaseParameters
    {
        public static final String PAGES = "pages";

        @BaseParameters.Parameter(PAGES) public TutorialPage[] pages;
    }

    public static Intent intent(Context context, TutorialPage[] pages)
    {
        Intent intent = new Intent(context, TutorialActivity.class);
        intent.putExtra(Parameters.PAGES, pages);

        return intent;
    }

    @Override
    protected TutorialView viewInstance()
    {
        return new TutorialView(this);
    }

    @Override
    protected TutorialActivity.Parameters parametersContainer()
    {
        return new TutorialActivity.Parameters();
    }

    @Override
    protected int fragmentContainerId()
    {
        return 0;
    }

    @Override
    protected boolean isLogoutAvailable()
    {
        return false;
    }

    @Override
    protected void initialize()
    {
        // If no pages arrive, the activity goes straight to the opening screen with no operation,
        // and no analytics screen name is sent.
        if (parameters.pages != null)
        {
            view.initialize(getSupportFragmentManager(), parameters.pages);

            Analytics.sendScreenName("/tutorial");
        }
        else
        {
            closeTutorial(OpeningScreenActivity.OPERATION_NONE);
        }
    }

    @Override
    public void onLogin()
    {
        closeTutorial(OpeningScreenActivity.OPERATION_LOGIN);
    }

    @Override
    public void onRegister()
    {
        closeTutorial(OpeningScreenActivity.OPERATION_REGISTER);
    }

    /**
     * Versions are updated before leaving, whichever operation is passed. The opening screen is
     * started and this screen finished with processFinishedOk.
     */
    private void closeTutorial(Integer operation)
    {
        new NormalPreferences().updateVersions();

        startActivity(OpeningScreenActivity.intent(context(), operation));
        processFinishedOk();
    }

    /**
     * Back is ignored, so the view's login and register actions are the only user exits.
     */
    @Override
    public void onBackPressed()
    {
        // do nothing
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.FADE;
    }
}
