/*
 * Screen for adding one doctor. It switches between a search group and a result group, and
 * forwards every button press to the observer. searchMode empties the adapter and shows the search
 * controls. confirmationMode adds the found care provider, attaches the adapter to the list and
 * shows the result group. The add button hands back the adapter's first entry, so the host is
 * expected to call confirmationMode before that button can be pressed.
 */
package ch.privirix.threesixty.app.views.profile;

import android.view.View;
import android.widget.ListView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.DoctorNetworkAdapter;
import ch.privirix.threesixty.app.models.plans.CareProvider;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class AddDoctorView extends BaseView<AddDoctorView.AddDoctorViewObserver, AddDoctorView.ViewContainer>
{
    private DoctorNetworkAdapter adapter;

    public interface AddDoctorViewObserver
    {
        void onSearchDoctorByArea();

        void onSearchDoctorByName();

        void onSearchAgain();

        void onDone(CareProvider selectedCareProvider);
    }

    public static class ViewContainer
    {
        @BindView(R.id.group_search)
        public View groupSearch;

        @BindView(R.id.group_result)
        public View groupResult;

        @BindView(R.id.list_doctors)
        public ListView listDoctors;
    }

    public AddDoctorView(AddDoctorViewObserver observer)
    {
        super(R.layout.screen_doctor_add, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        super.initialize();

        // Created after super.initialize() so that context() is ready. It holds only the providers
        // added since the last searchMode.
        adapter = new DoctorNetworkAdapter(context());
    }

    @OnClick(R.id.action_searchName)
    public void onSearchDoctorByName()
    {
        observer.onSearchDoctorByName();
    }

    @OnClick(R.id.action_searchArea)
    public void onSearchDoctorByArea()
    {
        observer.onSearchDoctorByArea();
    }

    @OnClick(R.id.action_add)
    public void onAdd()
    {
        // Only the first entry is returned. If confirmationMode ran twice without searchMode in
        // between, the later provider is ignored.
        observer.onDone(adapter.getItem(0));
    }

    @OnClick(R.id.action_searchAgain)
    public void onSearchAgain()
    {
        observer.onSearchAgain();
    }

    public void searchMode()
    {
        adapter.clear();

        gone(ui.groupResult);
        visible(ui.groupSearch);
    }

    public void confirmationMode(CareProvider careProvider)
    {
        adapter.add(careProvider);
        ui.listDoctors.setAdapter(adapter);

        gone(ui.groupSearch);
        visible(ui.groupResult);
    }
}
