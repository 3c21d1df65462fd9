/*
 * Home card with no bound fields; its only behaviour is to forward a tap on the card_covid19 view
 * to the observer's onCoronaSection.
 */
package ch.privirix.threesixty.app.views.home;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class HomeReminderCovid19CardView extends BaseView<HomeView.HomeViewObserver, HomeReminderCovid19CardView.ViewContainer>
{
    public HomeReminderCovid19CardView(HomeView.HomeViewObserver observer)
    {
        super(R.layout.item_home_reminder_covid19_card, observer, new ViewContainer());
    }

    /**
     * Wired to the card_covid19 view through the annotation, with no listener set in code.
     */
    @OnClick(R.id.card_covid19)
    public void onCovid19()
    {
        observer.onCoronaSection();
    }

    public static class ViewContainer
    {

    }

}
