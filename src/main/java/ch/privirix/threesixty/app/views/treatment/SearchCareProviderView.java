/*
 * Drives a care-provider search. Each change to the autocomplete text goes to the observer through
 * onType, and the observer pushes results back with displayCareProviders, which refills the
 * dropdown adapter. Picking a suggestion reports that provider. An empty result shows a message
 * whose starred span is a tappable link calling onCall. The setSearchBy methods change the title
 * and hint, or change the empty message used by the next displayCareProviders call.
 */
package ch.privirix.threesixty.app.views.treatment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.CareProviderAdapter;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.TextLink;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.List;

public class SearchCareProviderView extends BaseView<SearchCareProviderView.SearchCareProviderViewObserver, SearchCareProviderView.ViewContainer>
{
    private CareProviderAdapter adapter;
    /**
     * Read only when displayCareProviders receives an empty list; setSearchByReferral and
     * setSearchByDoctor replace it.
     */
    private int emptyStringResource = R.string.doctorNetwork_addDoctor_notFound;

    public SearchCareProviderView(SearchCareProviderViewObserver observer)
    {
        super(R.layout.screen_search_care_provider, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        adapter = new CareProviderAdapter(context());

        // The dropdown appears only after two characters are typed, but onType below still fires
        // for every change, including shorter text.
        ui.inputSearch.setThreshold(2);
        ui.inputSearch.setAdapter(adapter);
        ui.inputSearch.setOnItemClickListener((parent, view, position, id) ->
        {
            // Resolves the click position against the adapter's current list, as last set by
            // displayCareProviders.
            CareProvider careProvider = adapter.getItem(position);
            observer.onCareProviderSelected(careProvider);
        });

        ui.inputSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Passes the whole current text, not just the changed range given by start and
                // count.
                observer.onType(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        slideUpAnimation();
    }

    public void setSearchByName()
    {
        ui.searchTitle.setText(R.string.doctorNetwork_addDoctor_searchAll);
        ui.inputSearch.setHint(R.string.doctorNetwork_addDoctor_searchAll_field);
    }

    public void setSearchByArea()
    {
        ui.searchTitle.setText(R.string.doctorNetwork_addDoctor_searchOnlyGP);
        ui.inputSearch.setHint(R.string.doctorNetwork_addDoctor_onlyGP_field);
    }

    public void setSearchByReferral() { emptyStringResource = R.string.treatmentPlans_searchDoctor_notFound; }

    public void setSearchByDoctor() { emptyStringResource = R.string.treatmentPlans_searchDoctor_notFound; }

    public void displayCareProviders(List<CareProvider> careProviders)
    {
        // The adapter is kept and only its data is swapped, so notifyDataSetChanged is what makes
        // the dropdown redraw.
        adapter.setCareProviders(careProviders);
        adapter.notifyDataSetChanged();

        if (careProviders.isEmpty())
        {
            visible(ui.labelEmpty);

            // The pattern matches a span starting and ending with an asterisk, which is shown bold
            // in the primary colour and calls onCall when tapped. Because .* is greedy, a message
            // containing several asterisks makes everything from the first to the last one a
            // single link.
            TextLink emptyText = new TextLink(ui.labelEmpty, string(emptyStringResource));
            emptyText.add(new TextLink.TextSection("\\*.*\\*").callback(text -> observer.onCall()).color(color(R.color.color_primary)).bold(true));
            emptyText.format();
        }
        else gone(ui.labelEmpty);
    }

    /**
     * initialize calls this once on the search container, and callers may replay it.
     */
    public void slideUpAnimation()
    {
        Animation slideView = AnimationUtils.loadAnimation(context(), R.anim.slide_up_in);
        ui.searchContainer.startAnimation(slideView);
    }

    /**
     * Plays only the exit animation; the container is neither hidden nor removed afterwards.
     */
    public void slideDownAnimation()
    {
        Animation slideView = AnimationUtils.loadAnimation(context(), R.anim.slide_down_out);
        ui.searchContainer.startAnimation(slideView);
    }

    public static class ViewContainer
    {
        @BindView(R.id.search_container)
        public LinearLayout searchContainer;

        @BindView(R.id.input_search)
        public AutoCompleteTextView inputSearch;

        @BindView(R.id.doctor_search_title)
        public TextView searchTitle;

        @BindView(R.id.label_empty)
        public CustomTextView labelEmpty;
    }

    public interface SearchCareProviderViewObserver
    {
        void onType(String query);
        void onCareProviderSelected(CareProvider careProvider);
        void onCall();
    }
}
