/*
 * Lists health centers and reports the one the user taps. initialize must run first: it creates
 * the adapter and attaches both the adapter and the click listener to the list. setSections relies
 * on that adapter. It hands the centers over and switches from the loading indicator to the list,
 * while errorMode hides both.
 */
package ch.privirix.threesixty.app.views.more;

import android.location.Location;
import android.view.View;
import android.widget.ListView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.HealthCenterAdapter;
import ch.privirix.threesixty.app.models.mhc.HealthCenter;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.List;

public class HealthCentersView extends BaseView<HealthCentersView.HealthCentersViewObserver, HealthCentersView.ViewContainer>
{
    private HealthCenterAdapter adapter;

    public HealthCentersView(HealthCentersViewObserver observer)
    {
        super(R.layout.screen_health_centers, observer, new ViewContainer());
    }

    @Override
    public void initialize()
    {
        adapter = new HealthCenterAdapter(context());

        ui.healthCentersList.setAdapter(adapter);

        ui.healthCentersList.setOnItemClickListener((parent, view, position, id) ->
        {
            // The cast holds only while the adapter's items are HealthCenter objects;
            // getItemAtPosition reads them back from the adapter attached above.
            HealthCenter healthCenter = (HealthCenter) parent.getItemAtPosition(position);
            observer.onHealthCenterSelected(healthCenter);
        });
    }

    /**
     * Throws a NullPointerException if called before initialize, because adapter is only assigned
     * there.
     */
    public void setSections(List<HealthCenter> healthCenters, Location location)
    {
        adapter.add(healthCenters);

        presentationMode();
    }

    /**
     * Hides both the loading view and the list, and this class shows nothing in their place.
     */
    public void errorMode()
    {
        gone(ui.screenLoading);
        gone(ui.healthCentersList);
    }

    public void presentationMode()
    {
        gone(ui.screenLoading);
        visible(ui.healthCentersList);
    }

    public interface HealthCentersViewObserver
    {
        void onHealthCenterSelected(HealthCenter healthCenter);
    }

    public static class ViewContainer
    {
        @BindView(R.id.screen_loading)
        public View screenLoading;

        @BindView(R.id.list_healthCenters)
        public ListView healthCentersList;
    }
}
