/*
 * Lists emergency call cards in a ListView, one card per EmergencyCardConfiguration returned by
 * the app configuration. initialize copies that collection into a list and passes it, together
 * with the observer, to an adapter; it then shows the list and hides the loading view. Each enum
 * constant carries resource ids for the card plus a method reference that selects the observer
 * callback its button fires.
 */
package ch.privirix.threesixty.app.views.home;

import android.view.View;
import android.widget.ListView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.EmergencyCardAdapter;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.preferences.NormalPreferences;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

public class EmergencyCallView extends BaseView<EmergencyCallView.EmergencyCallViewObserver, EmergencyCallView.ViewContainer>
{
    public EmergencyCallView(EmergencyCallViewObserver observer)
    {
        super(R.layout.screen_emergency_call, observer, new ViewContainer());
    }

    public void initialize(boolean kidsLineEnabled)
    {
        // The cards shown, and their order, depend only on what the app configuration returns
        // here. The copy into an ArrayList keeps the collection's iteration order.
        Collection<EmergencyCardConfiguration> configurations = Privirix.appConfiguration.emergencyCards();
        List<EmergencyCardConfiguration> configurationList = new ArrayList<>(configurations);

        displayConfigurations(configurationList);

        visible(ui.cardPager);
        gone(ui.loading);
    }

    private void displayConfigurations(List<EmergencyCardConfiguration> configurations)
    {
        // The observer goes to the adapter so that each card can build its button handler with
        // onTapListener(observer).
        EmergencyCardAdapter adapter = new EmergencyCardAdapter(context(), R.layout.view_emergency_card, configurations, observer);
        ui.cardPager.setAdapter(adapter);
    }

    public interface EmergencyCallViewObserver
    {
        void onClose();

        void onMedicalCall();

        void onKidsLineCall();

        void onOtherCall();
    }

    public static class ViewContainer
    {
        @BindView(R.id.loading)
        public View loading;

        @BindView(R.id.emergency_list)
        public ListView cardPager;
    }

    @OnClick(R.id.close)
    public void onClose()
    {
        observer.onClose();
    }

    /**
     * Each constant holds the data for one card: title, subtitle, image, cost, button colour and
     * button label, plus the callback its button triggers.
     */
    public enum EmergencyCardConfiguration
    {
        /**
         * The cost is 0 here, the same value kidsLineCost returns when no cost string id applies.
         */
        SOS(
                R.string.emergency_medicalEmergency_title,
                R.string.emergency_medicalEmergency_subtitle,
                R.drawable.ic_home_tile_emergency,
                0,
                R.color.red_emergency,
                R.string.emergency_medicalEmergency_action,
                EmergencyCallViewObserver::onMedicalCall
        ),

        /**
         * kidsLineCost() runs once, when the enum class is initialised. A change to the partner
         * preference after that is not reflected in getCost() until the process restarts.
         */
        KIDS_LINE(
                R.string.emergency_kidsLine_title,
                R.string.emergency_kidsLine_subtitle,
                R.drawable.ic_emergency_kids_line,
                kidsLineCost(),
                R.color.red_emergency,
                R.string.emergency_kidsLine_action,
                EmergencyCallViewObserver::onKidsLineCall
        );

        final int title;
        final int subtitle;
        final int image;
        final int cost;
        final int buttonColor;
        final int buttonTitle;
        /**
         * Calls one observer method on the observer it is given. For example, SOS maps to
         * onMedicalCall and KIDS_LINE to onKidsLineCall.
         */
        private final Consumer<EmergencyCallViewObserver> observerProvider;

        public int getTitle()
        {
            return this.title;
        }

        public int getSubtitle()
        {
            return this.subtitle;
        }

        public int getImage()
        {
            return this.image;
        }

        public int getCost()
        {
            return this.cost;
        }

        public int getButtonColor()
        {
            return this.buttonColor;
        }

        public int getButtonTitle()
        {
            return this.buttonTitle;
        }

        public Consumer<EmergencyCallViewObserver> getObserverProvider()
        {
            return this.observerProvider;
        }

        EmergencyCardConfiguration(int title, int subtitle, int image, int cost, int buttonColor, int buttonTitle, Consumer<EmergencyCallViewObserver> observerProvider)
        {
            this.title = title;
            this.subtitle = subtitle;
            this.image = image;
            this.cost = cost;
            this.buttonColor = buttonColor;
            this.buttonTitle = buttonTitle;
            this.observerProvider = observerProvider;
        }

        /**
         * Returns 0 for kids-line partners. Otherwise it returns the string resource id of the
         * cost text, so getCost() can hold either a plain 0 or a resource id.
         */
        private static int kidsLineCost()
        {
            return NormalPreferences.instance().isKidsLinePartner()
                    ? 0
                    : R.string.emergency_kidsLine_cost;
        }

        /**
         * The listener ignores the tapped view. It only passes the given observer to
         * observerProvider, so KIDS_LINE.onTapListener(obs) calls obs.onKidsLineCall() on every
         * tap.
         */
        public View.OnClickListener onTapListener(EmergencyCallViewObserver observer)
        {
            return view -> observerProvider.accept(observer);
        }
    }

}
