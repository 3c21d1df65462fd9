/*
 * Screen for the kids line that shows a cost line when one is configured and sends a tap on its
 * action button to the observer.
 */
package ch.privirix.threesixty.app.views.home;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class KidsLineDetailView extends BaseView<KidsLineDetailView.KidsLineDetailsViewObserver, KidsLineDetailView.ViewContainer> {

    public KidsLineDetailView(KidsLineDetailsViewObserver observer) {
        super(R.layout.screen_kids_line_detail, observer, new ViewContainer());
    }

    @Override
    protected void initialize() {
        // The configured cost is a string resource id, not an amount; 0 means no cost text.
        int cost = EmergencyCallView.EmergencyCardConfiguration.KIDS_LINE.getCost();
        if (cost != 0) {
            // Fills the cost string with the kids line cost held in NormalPreferences.
            String costText = context().getString(
                    cost,
                    NormalPreferences.instance().kidsLineCost()
            );
            // An empty result leaves the cost view unchanged rather than showing blank text.
            if (!costText.isEmpty()) {
                ui.cost.setText(costText);
                visible(ui.cost);
            }
        } else {
            gone(ui.cost);
        }
    }

    /**
     * Binds the single cost text view by id.
     */
    public static class ViewContainer {
        @BindView(R.id.kids_line_details_cost)
        public CustomTextView cost;
    }

    @OnClick(R.id.kids_line_details_action)
    public void onKidsLineDetailsClick() {
        observer.onKidsLineCall();
    }

    public interface KidsLineDetailsViewObserver {
        void onKidsLineCall();
    }
}
