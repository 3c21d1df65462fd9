/*
 * Screen that lists the user's doctors, with loading, error and content states. The host calls
 * loadingMode, then either showDoctors with the loaded list or errorMode on failure. The adapter
 * gets this view as its click listener. onClick turns such a click into a removal request, using
 * the network id stored as a tag on the clicked view.
 */
package ch.privirix.threesixty.app.views.profile;

import android.view.View;
import android.widget.ListView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.DoctorNetworkAdapter;
import ch.privirix.threesixty.app.models.plans.CareProvider;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.List;

public class DoctorsView extends BaseView<DoctorsView.DoctorsViewObserver, DoctorsView.ViewContainer> implements View.OnClickListener
{
    private DoctorNetworkAdapter adapter;

    public interface DoctorsViewObserver
    {
        void onRemoveDoctor(String doctorNetworkId);

        void onAddDoctor(boolean flagShowHint);
    }

    public static class ViewContainer
    {
        @BindView(R.id.action_addDoctor)
        public View addDoctor;

        @BindView(R.id.screen_loading)
        public View screenLoading;

        @BindView(R.id.content)
        public View content;

        @BindView(R.id.list_doctors)
        public ListView listDoctors;
    }

    public DoctorsView(DoctorsViewObserver observer)
    {
        super(R.layout.screen_doctors, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        super.initialize();

        this.adapter = new DoctorNetworkAdapter(context(), this);
    }

    public void loadingMode()
    {
        visible(ui.screenLoading);
        gone(ui.content);
    }

    /**
     * Leaves the adapter untouched, so the content shows whatever list was last displayed.
     */
    public void errorMode()
    {
        gone(ui.screenLoading);
        visible(ui.content);
    }

    public void showDoctors(List<CareProvider> careProviderList, boolean flagShowHint)
    {
        // Replaced on every call, so the add button reports the latest flagShowHint.
        ui.addDoctor.setOnClickListener(v -> observer.onAddDoctor(flagShowHint));

        // Clearing first keeps repeated calls from piling up duplicate rows.
        adapter.clear();
        adapter.add(careProviderList);

        ui.listDoctors.setAdapter(adapter);

        gone(ui.screenLoading);
        visible(ui.content);
    }

    @Override
    public void onClick(View v)
    {
        // Relies on the adapter having set the doctor_network_id tag on the view it wires to this
        // listener. The tag is cast to String.
        observer.onRemoveDoctor((String) v.getTag(R.id.doctor_network_id));
    }
}
