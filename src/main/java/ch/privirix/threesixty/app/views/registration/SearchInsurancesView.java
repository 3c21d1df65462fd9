/*
 * Shows an insurance search field whose drop-down list is filled by displayInsurances and reports
 * the tapped entry through the observer's onSelected. The title and input hint come either from
 * initialize(title, placeholder) or from setDefaults, and setProgress reveals and updates a
 * progress bar.
 */
package ch.privirix.threesixty.app.views.registration;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.InsuranceAdapter;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.utils.InstantAutoCompleteView;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.textfield.TextInputLayout;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.List;

public class SearchInsurancesView extends BaseView<SearchInsurancesView.SearchInsurancesViewObserver, SearchInsurancesView.ViewContainer>
{
    /**
     * Replaced on each displayInsurances call; item clicks look up positions in whichever adapter
     * was installed last.
     */
    private InsuranceAdapter adapter;

    public SearchInsurancesView(SearchInsurancesViewObserver observer)
    {
        super(R.layout.screen_search_insurances, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        // The position is an index into the adapter's current list, so the listener reads the
        // adapter field at click time rather than capturing one instance.
        ui.query.setOnItemClickListener((parent, view, position, id) ->
        {
            Insurance selectedInsurance = adapter.getItem(position);
            observer.onSelected(selectedInsurance);
        });
    }

    public void displayInsurances(List<Insurance> insurances)
    {
        adapter = new InsuranceAdapter(context(), insurances);

        ui.query.setAdapter(adapter);
        // Opens the drop-down at once so the results appear without further typing.
        ui.query.showDropDown();
    }

    public void initialize(String titleText, String placeholder)
    {
        // Both arguments must be non-null; the defaults apply only when both are empty, so
        // ("Title", "") sets the title and an empty hint.
        if(titleText.isEmpty() && placeholder.isEmpty())
        {
            this.setDefaults();
        }
        else
        {
            ui.title.setText(titleText);
            ui.inputLayout.setHint(placeholder);
        }
    }

    public void setProgress(int progress)
    {
        // Zero is ignored and leaves the bar as it was, so this method never hides a bar that is
        // already visible.
        if(progress != 0)
        {
            visible(ui.progressView);
            ui.progressView.onSetProgress(progress);
        }
    }

    public void setDefaults()
    {
        ui.title.setText(string(R.string.onboarding_search_insurance_germany));
        ui.inputLayout.setHint(string(R.string.register_insurancelist_placeholder));
    }

    public static class ViewContainer
    {
        @BindView(R.id.insurance_search_title)
        public CustomTextView title;

        @BindView(R.id.query)
        public InstantAutoCompleteView query;

        @BindView(R.id.inputlayout)
        public TextInputLayout inputLayout;

        @BindView(R.id.insurance_search_progress)
        public CustomProgressBar progressView;
    }

    public interface SearchInsurancesViewObserver
    {
        void onSelected(Insurance insurance);
    }
}
