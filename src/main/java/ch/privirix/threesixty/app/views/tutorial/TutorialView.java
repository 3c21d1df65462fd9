/*
 * Builds the tutorial screen: initialize puts the given pages into a swipeable pager with a page
 * indicator, and the login and register buttons forward to the observer. initialize needs the
 * fragment manager that the page adapter is built with, and the pager shows nothing until it runs.
 */
package ch.privirix.threesixty.app.views.tutorial;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.TutorialPageAdapter;
import ch.privirix.threesixty.app.models.common.TutorialPage;
import ch.privirix.threesixty.app.utils.PageIndicatorUtils;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;
import com.zhpan.indicator.IndicatorView;

public class TutorialView extends BaseView<TutorialView.TutorialViewObserver, TutorialView.ViewContainer>
{
    public TutorialView(TutorialViewObserver observer)
    {
        super(R.layout.screen_tutorial, observer, new ViewContainer());
    }

    public void initialize(FragmentManager fragmentManager, TutorialPage[] pages)
    {
        TutorialPageAdapter adapter = new TutorialPageAdapter(fragmentManager, pages);
        // Setting the limit to the page count keeps every tutorial page alive while swiping; with
        // 4 pages the limit of 4 is more than any page's neighbour count.
        ui.pager.setOffscreenPageLimit(adapter.getCount());
        ui.pager.setAdapter(adapter);
        // One page needs no position dots, so the indicator is set up through PageIndicatorUtils
        // and linked to the pager only when there are two or more pages, and hidden otherwise.
        if (pages.length > 1) {
            PageIndicatorUtils.init(ui.indicator);
            ui.indicator.setupWithViewPager(ui.pager);
        } else {
            gone(ui.indicator);
        }
    }

    /**
     * Annotation-bound click handler; this one and the register handler only forward to the
     * observer.
     */
    @OnClick(R.id.login)
    public void onLogin()
    {
        observer.onLogin();
    }

    @OnClick(R.id.register)
    public void onRegister()
    {
        observer.onRegister();
    }

    public interface TutorialViewObserver
    {
        void onLogin();

        void onRegister();
    }

    public static class ViewContainer
    {
        @BindView(R.id.tutorial_pager)
        public ViewPager pager;

        @BindView(R.id.pager_indicator)
        public IndicatorView indicator;
    }
}
