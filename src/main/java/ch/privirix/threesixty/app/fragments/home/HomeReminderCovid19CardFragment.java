/*
 * Shows a reminder card that takes no data, only an observer passed into the view's constructor.
 * It uses plain BaseParameters and does not override initialize. Because the observer reaches the
 * view only at construction, setCallback has to run before the base class asks viewInstance() for
 * the view.
 */
package ch.privirix.threesixty.app.fragments.home;

import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.views.home.HomeReminderCovid19CardView;
import ch.privirix.threesixty.app.views.home.HomeView;

import com.calvetro.androidutils.FragmentBuilder;

public class HomeReminderCovid19CardFragment extends BaseFragment<HomeReminderCovid19CardView, BaseToolbarView<?, ?>, BaseParameters>
{
    private HomeView.HomeViewObserver observer;

    public static HomeReminderCovid19CardFragment instance()
    {
        // Nothing is added, so the fragment is built with empty parameters.
        FragmentBuilder<HomeReminderCovid19CardFragment> builder = new FragmentBuilder<>(HomeReminderCovid19CardFragment.class);

        return builder.build();
    }

    public void setCallback(HomeView.HomeViewObserver observer)
    {
        this.observer = observer;
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected HomeReminderCovid19CardView viewInstance()
    {
        return new HomeReminderCovid19CardView(observer);
    }
}
