/*
 * Lets the user pick an insurance from a list fetched through InsuranceApi and returns the choice
 * to the caller as a result. One or two requests run at the same time: a primary one only when
 * primaryFlag is set, and a non-primary one every time. A DispatchGroup joins them, and their
 * results go into one shared list. The list can be narrowed to a single SourceSystem before the
 * view shows it.
 */
package ch.privirix.threesixty.app.activities.registration.germany;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.insurances.InsuranceApi;
import ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurances;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.helpers.DispatchGroup;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.profiles.SourceSystem;
import ch.privirix.threesixty.app.views.registration.SearchInsurancesView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class SearchInsurancesActivity extends BaseActivity<SearchInsurancesView, GenericToolbar, SearchInsurancesActivity.Parameters> implements SearchInsurancesView.SearchInsurancesViewObserver {

    public static class Parameters extends BaseParameters {
        public static final String SELECTED_INSURANCE = "selected.insurance";
        public static final String INSURANCE_SOURCE = "insurance.source";
        public static final String PRIMARY_FLAG = "primary.flag";

        public static final String VIEW_PLACEHOLDER = "placeholder.insurance";
        public static final String VIEW_TITLE = "title.insurance";
        public static final String SEARCH_PROGRESS = "search.progress";

        @Parameter(VIEW_PLACEHOLDER)
        public String placeholder;
        @Parameter(VIEW_TITLE)
        public String title;
        @Parameter(SEARCH_PROGRESS)
        public int progress;
        @Parameter(SELECTED_INSURANCE)
        public Insurance insurance;
        @Parameter(INSURANCE_SOURCE)
        public SourceSystem sourceSystem;
        /**
         * A boxed Boolean that initialize unboxes. Each intent factory writes PRIMARY_FLAG, so it
         * is set when the screen is started through them.
         */
        @Parameter(PRIMARY_FLAG)
        public Boolean primaryFlag;
    }


    /**
     * Only this factory passes a title and placeholder. The others leave them unset, so initialize
     * falls back to the view defaults.
     */
    public static Intent intent(Context context, String placeholder, String title, boolean primaryFlag, int progress) {
        Intent intent = new Intent(context, SearchInsurancesActivity.class);
        intent.putExtra(Parameters.VIEW_PLACEHOLDER, placeholder);
        intent.putExtra(Parameters.VIEW_TITLE, title);
        intent.putExtra(Parameters.SEARCH_PROGRESS, progress);
        intent.putExtra(Parameters.PRIMARY_FLAG, primaryFlag);
        return intent;
    }

    public static Intent intent(Context context, boolean primaryFlag, int progress) {
        Intent intent = new Intent(context, SearchInsurancesActivity.class);
        intent.putExtra(Parameters.PRIMARY_FLAG, primaryFlag);
        intent.putExtra(Parameters.SEARCH_PROGRESS, progress);
        return intent;
    }

    /**
     * Fixes progress at 0 and sets the source filter that filteredInsurances applies to every
     * request's results.
     */
    public static Intent intent(Context context, boolean primaryFlag, SourceSystem sourceSystem) {
        Intent intent = new Intent(context, SearchInsurancesActivity.class);
        intent.putExtra(Parameters.PRIMARY_FLAG, primaryFlag);
        intent.putExtra(Parameters.SEARCH_PROGRESS, 0);
        intent.putExtra(Parameters.INSURANCE_SOURCE, sourceSystem);
        return intent;
    }

    @Override
    protected void initialize() {
        this.toolbar.setupClose();

        // Both texts must be present. If only one is given, the defaults are used.
        if (parameters.title != null && parameters.placeholder != null) {
            this.view.initialize(parameters.title, parameters.placeholder);
        } else {
            this.view.setDefaults();
        }
        this.view.setProgress(this.parameters.progress);

        this.loadInsurances(parameters.primaryFlag);
    }

    /**
     * Each enter is matched by exactly one leave on both the success and the error path, so the
     * join still completes when a request fails. That gives one or two pending requests.
     */
    private void loadInsurances(boolean showPrimary) {
        GetInsurances.Request request = new GetInsurances.Request(LocaleHelper.language());
        DispatchGroup group = new DispatchGroup();
        InsuranceApi api = new InsuranceApi();
        List<Insurance> insurances = new ArrayList<>();

        if(showPrimary) {
            group.enter();
            api.getInsurances(request, true, new GetInsurances.Callback() {
                @Override
                public void success(List<Insurance> result) {
                    // Results are appended in the order the callbacks arrive, not primary first.
                    insurances.addAll(filteredInsurances(result));
                    group.leave();
                }

                @Override
                public void error(RequestError error) {
                    group.leave();
                }
            });
        }

        // The non-primary request runs no matter what the flag is.
        group.enter();
        api.getInsurances(request, false, new GetInsurances.Callback() {
            @Override
            public void success(List<Insurance> result) {
                insurances.addAll(filteredInsurances(result));
                group.leave();
            }

            @Override
            public void error(RequestError error) {
                group.leave();
            }
        });

        // The merged list reaches the view through notify once every entered request has left. If
        // every request fails, the list passed on is empty.
        group.notify(() -> this.view.displayInsurances(insurances));
    }


    /**
     * Returns the input list unchanged when no source is set. Otherwise it builds a new list of
     * matching entries. For example, with sourceSystem S and items whose sources are S, T and
     * null, only the first is kept, because S.equals of anything else is false.
     */
    private List<Insurance> filteredInsurances(List<Insurance> insurances) {

        if(parameters.sourceSystem != null) {
            return insurances.stream().filter(insurance -> parameters.sourceSystem.equals(insurance.getSource())).collect(Collectors.toList());
        }
        return insurances;
    }

    @Override
    protected SearchInsurancesView viewInstance() {
        return new SearchInsurancesView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    public void onSelected(Insurance insurance) {
        Intent resultIntent = new Intent();
        // The result extra reuses the SELECTED_INSURANCE key that the Parameters field declares.
        resultIntent.putExtra(Parameters.SELECTED_INSURANCE, insurance);
        processFinished(RESULT_OK, resultIntent);
    }

    @Override
    public void onBackPressed() {
        // Reports cancellation before super closes the screen.
        processFinishedCancel();
        super.onBackPressed();
    }
}
