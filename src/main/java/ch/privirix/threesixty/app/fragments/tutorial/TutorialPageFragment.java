/*
 * Fragment that shows one tutorial page: the static factory puts the page into a FragmentBuilder
 * under the PAGE key, and initialize() hands the page held in Parameters to the TutorialPageView
 * that viewInstance() creates.
 */
package ch.privirix.threesixty.app.fragments.tutorial;

import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.models.common.TutorialPage;
import ch.privirix.threesixty.app.views.tutorial.TutorialPageView;

import com.calvetro.androidutils.FragmentBuilder;

public class TutorialPageFragment extends BaseFragment<TutorialPageView, BaseToolbarView<?, ?>, TutorialPageFragment.Parameters>
{
    public static TutorialPageFragment instance(TutorialPage page)
    {
        FragmentBuilder<TutorialPageFragment> builder = new FragmentBuilder<>(TutorialPageFragment.class);
        builder.add(TutorialPageFragment.Parameters.PAGE, page);

        return builder.build();
    }

    @Override
    protected void initialize()
    {
        view.initialize(parameters.page);
    }

    @Override
    protected TutorialPageView viewInstance()
    {
        return new TutorialPageView();
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    public static class Parameters extends BaseParameters
    {
        public static final String PAGE = "page";

        @Parameter(PAGE)
        public TutorialPage page;
    }
}
