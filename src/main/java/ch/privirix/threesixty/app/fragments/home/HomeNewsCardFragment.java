/*
 * Displays one news card for a HomePost passed as an argument, and forwards taps to an external
 * observer together with a post type. Callers assign the public observer and postType fields after
 * creating the fragment. observer has to be set before any interaction arrives, while postType may
 * stay null.
 */
package ch.privirix.threesixty.app.fragments.home;

import ch.privirix.threesixty.app.adapters.home.HomeNewsCardAdapter;
import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.views.home.HomeNewsCardView;
import ch.privirix.threesixty.app.views.home.HomePost;

import com.calvetro.androidutils.FragmentBuilder;

public class HomeNewsCardFragment extends BaseFragment<HomeNewsCardView, BaseToolbarView<?, ?>, HomeNewsCardFragment.Parameters> implements HomeNewsCardView.HomeNewsCardViewObserver
{

    /**
     * Nothing in this class assigns it, and onNewInteraction calls it without a null check, so the
     * creator of the fragment must set it.
     */
    public HomeNewsCardAdapter.HomeNewsCardObserver observer;
    public HomeNewsCardAdapter.PostType postType;

    public HomeNewsCardFragment()
    {
        super();
    }

    public static HomeNewsCardFragment instance(HomePost page)
    {
        FragmentBuilder<HomeNewsCardFragment> builder = new FragmentBuilder<>(HomeNewsCardFragment.class);
        builder.add(Parameters.PAGINA, page);
        return builder.build();
    }

    @Override
    protected void initialize()
    {
        view.initialize(parameters.page);
    }

    @Override
    protected HomeNewsCardView viewInstance()
    {
        return new HomeNewsCardView(this);
    }

    @Override
    protected HomeNewsCardFragment.Parameters parametersContainer()
    {
        return new HomeNewsCardFragment.Parameters();
    }

    @Override
    public void onNewInteraction(HomePost post)
    {
        // A null postType falls back to PRIVIRIX_NEWS. The field itself stays unchanged.
        HomeNewsCardAdapter.PostType dummyPostType = this.postType;

        if (dummyPostType == null)
            dummyPostType = HomeNewsCardAdapter.PostType.PRIVIRIX_NEWS;

        // Example: with postType unset, a tap on post P reaches the observer as (P,
        // PRIVIRIX_NEWS).
        observer.onPostInteraction(post, dummyPostType);
    }

    public static class Parameters extends BaseParameters
    {
        public static final String PAGINA = "page";

        @Parameter(PAGINA)
        public HomePost page;
    }
}
