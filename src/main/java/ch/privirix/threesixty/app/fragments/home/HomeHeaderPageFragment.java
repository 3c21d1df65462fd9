/*
 * Displays one home header page. instance() stores a HomePost in the fragment arguments under the
 * page key. The Parameters object from parametersContainer exposes that value through its
 * annotated field, and initialize passes the page on to the view.
 */
package ch.privirix.threesixty.app.fragments.home;

import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.views.home.HomeHeaderPageView;
import ch.privirix.threesixty.app.views.home.HomePost;

import com.calvetro.androidutils.FragmentBuilder;

public class HomeHeaderPageFragment extends BaseFragment<HomeHeaderPageView, BaseToolbarView<?, ?>, HomeHeaderPageFragment.Parameters> implements HomeHeaderPageView.HomeHeaderPageViewObserver
{

    public HomeHeaderPageFragment()
    {
        super();
    }

    /**
     * Use this factory so the page is written under the same key that Parameters reads.
     */
    public static HomeHeaderPageFragment instance(HomePost page)
    {
        FragmentBuilder<HomeHeaderPageFragment> builder = new FragmentBuilder<>(HomeHeaderPageFragment.class);
        builder.add(Parameters.PAGINA, page);
        return builder.build();
    }

    @Override
    protected void initialize()
    {
        view.initialize(parameters.page);
    }

    @Override
    protected HomeHeaderPageView viewInstance()
    {
        return new HomeHeaderPageView(this);
    }

    @Override
    protected HomeHeaderPageFragment.Parameters parametersContainer()
    {
        return new HomeHeaderPageFragment.Parameters();
    }


    public static class Parameters extends BaseParameters
    {
        public static final String PAGINA = "page";

        @Parameter(PAGINA)
        public HomePost page;
    }
}
