/*
 * Collects one or more care providers for a treatment plan or a treatment period and submits them
 * to the treatments API. Callers start it through intentFromPlan or intentFromPeriod, whose extras
 * are read into Parameters. Each provider the user picks in SearchCareProviderActivity comes back
 * through onActivityResult, is appended to selectedCareProviders and shown as a row. onTypeChanged
 * trims or restores that list when the view's type switches, with previousCareProviders as a
 * backup. onDone sends the selection: the plan path returns the providers stamped with the current
 * time, and the period path sends only the first provider and returns a result code.
 */
package ch.privirix.threesixty.app.activities.treatment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.treatments.TreatmentsApi;
import ch.privirix.threesixty.app.api.treatments.endpoints.AddCareProvider;
import ch.privirix.threesixty.app.api.treatments.endpoints.AddPeriod;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.events.SessionLevel2LostEvent;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;
import ch.privirix.threesixty.app.views.treatment.AddCareProviderView;
import ch.privirix.threesixty.app.views.treatment.ViewSelectedCareProviderRow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class AddCareProviderActivity extends BaseActivity<AddCareProviderView, GenericToolbar, AddCareProviderActivity.Parameters> implements AddCareProviderView.AddCareProviderViewObserver, GenericToolbar.GenericToolbarObserver
{
    /**
     * Providers in the order they were added; onDone sends this list, and the rows on screen are
     * rebuilt from it.
     */
    private final List<CareProvider> selectedCareProviders = new ArrayList<>();
    /**
     * Full selection saved when leaving the referral type and restored when going back to it.
     */
    private final List<CareProvider> previousCareProviders = new ArrayList<>();

    private static Intent intent(Context context, CareProvider initiator, String[] excluded, Integer maximumProviders, Boolean fromPeriod)
    {
        Intent intent = new Intent(context, AddCareProviderActivity.class);
        intent.putExtra(Parameters.CARE_PROVIDER_INITIATOR, initiator);
        intent.putExtra(Parameters.EXCLUDED_LIST, excluded);
        intent.putExtra(Parameters.CARE_PROVIDER_LIMIT, maximumProviders);
        intent.putExtra(Parameters.FROM_PERIOD, fromPeriod);

        return intent;
    }

    public static Intent intentFromPeriod(Context context, CareProvider initiator, TreatmentPeriod treatmentPeriod)
    {
        // The period flow uses a fixed cap of 15 and passes no exclusions.
        Integer maximumProviders = 15;

        Intent intent = intent(context, initiator, new String[]{}, maximumProviders, true);
        // The period id travels as INITIATOR_ID and later becomes the third argument of
        // AddPeriod.Request.
        intent.putExtra(Parameters.INITIATOR_ID, treatmentPeriod.getId());

        if (treatmentPeriod.getProfile() != null)
        {
            intent.putExtra(Parameters.PROFILE_ID, treatmentPeriod.getProfile().id());
        }

        return intent;
    }

    public static Intent intentFromPlan(Context context, CareProvider initiator, TreatmentPlan treatmentPlan)
    {
        // The plan flow caps new providers at 15 minus those already on the plan, e.g. a plan with
        // 4 providers leaves 11. The plan's selected ids are passed as exclusions so search does
        // not offer them again.
        int maximumProviders = 15 - treatmentPlan.careProviders().size();

        Intent intent = intent(context, initiator, treatmentPlan.selectedCareProviders(), maximumProviders, false);
        intent.putExtra(Parameters.TREATMENT_PLAN_ID, treatmentPlan.getId());

        if (treatmentPlan.getProfile() != null)
        {
            intent.putExtra(Parameters.PROFILE_ID, treatmentPlan.getProfile().getId());
        }

        return intent;
    }

    @Override
    protected void initialize()
    {
        if (parameters.fromPeriod)
        {
            Analytics.Companion.instance().sendScreenName("/treatments/plan/referral");
        }
        else
        {
            Analytics.Companion.instance().sendScreenName("/treatments/period/referral");
        }

        String title = context().getString(R.string.treatmentPlans_addDoctor_title);

        toolbar.initialize(title);
        toolbar.setupBack();
    }

    @Override
    public void onTypeChanged()
    {
        // Referral restores the saved full list. Any other type saves the list and keeps only its
        // first entry, e.g. [A, B, C] becomes [A], and switching back to referral restores [A, B,
        // C].
        if (view.isReferral())
        {
            selectedCareProviders.clear();
            selectedCareProviders.addAll(previousCareProviders);
        }
        else
        {
            previousCareProviders.clear();
            previousCareProviders.addAll(selectedCareProviders);

            if (!selectedCareProviders.isEmpty())
            {
                CareProvider careProvider = selectedCareProviders.get(0);

                selectedCareProviders.clear();
                selectedCareProviders.add(careProvider);
            }
        }

        // Rows are rebuilt from scratch so the screen matches the trimmed or restored list.
        view.clearCareProviders();

        for (CareProvider careProvider : selectedCareProviders)
        {
            addProviderRow(careProvider);
        }
    }

    private void addCareProvider(CareProvider selectedCareProvider)
    {
        selectedCareProviders.add(selectedCareProvider);

        addProviderRow(selectedCareProvider);
    }

    private void addProviderRow(CareProvider selectedCareProvider)
    {
        // The second argument tells the row whether more providers may be added: only while below
        // the limit and never in the period flow. With limit 11, adding the 11th provider gives 11
        // < 11, which is false.
        view.addRow(selectedCareProvider, (selectedCareProviders.size() < parameters.limit) && !parameters.fromPeriod);
        view.updateButton(selectedCareProviders.isEmpty());
    }

    @Override
    public void onRemoveCareProvider(CareProvider careProvider, ViewSelectedCareProviderRow careProviderContainer)
    {
        // Removes the first entry equal to this provider, as decided by CareProvider.equals.
        selectedCareProviders.remove(careProvider);

        view.removeRow(careProviderContainer, selectedCareProviders.size());
        view.updateButton(selectedCareProviders.isEmpty());

        if (!view.isReferral())
        {
            // Outside referral the saved backup is dropped, so a removed provider cannot return on
            // the next type switch.
            previousCareProviders.clear();
        }
    }

    @Override
    public void onSearchCareProviders()
    {
        Intent intent;

        if (parameters.fromPeriod)
        {
            // Already selected ids are joined with the caller's exclusions, so search never offers
            // the same provider twice.
            intent = SearchCareProviderActivity.intentForDoctorFromPeriod(context(), parameters.profileId, excludeList(careProviderIds(selectedCareProviders), parameters.excluded));
        }
        else
        {
            intent = SearchCareProviderActivity.intentForDoctor(context(), parameters.profileId, excludeList(careProviderIds(selectedCareProviders), parameters.excluded));
        }

        // The chosen provider comes back through onActivityResult under
        // SEARCH_CARE_PROVIDER_REQUEST_CODE.
        startActivityForResult(intent, IntentHelper.SEARCH_CARE_PROVIDER_REQUEST_CODE);
    }

    private String[] excludeList(String[] selectedProviders, String[] excluded)
    {
        // Concatenates selected ids first, then excluded ids, e.g. ["a"] and ["b", "c"] give ["a",
        // "b", "c"]. Duplicates are kept. Both arrays must be non-null, because their lengths are
        // read.
        String[] total = new String[selectedProviders.length + excluded.length];

        System.arraycopy(selectedProviders, 0, total, 0, selectedProviders.length);
        System.arraycopy(excluded, 0, total, selectedProviders.length, excluded.length);

        return total;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultOk(IntentHelper.SEARCH_CARE_PROVIDER_REQUEST_CODE, requestCode, resultCode))
        {
            // The provider is read from the key SearchCareProviderActivity uses for its result.
            CareProvider selectedCareProvider = (CareProvider) data.getExtras().get(SearchCareProviderActivity.Parameters.CARE_PROVIDER);
            addCareProvider(selectedCareProvider);
        }
    }

    @Override
    public void onDone(AddCareProvider.Request.Type type)
    {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        // Built for the plan path, with every selected id and the initiator's id.
        AddCareProvider.Request request = new AddCareProvider.Request(type, careProviderIds(selectedCareProviders), parameters.initiator.getId());

        if (parameters != null && parameters.fromPeriod)
        {
            loadingDialog.close();

            // The period request carries only the first selected provider's id plus the period id.
            AddPeriod.Request requestPeriod = new AddPeriod.Request(type, careProviderId(selectedCareProviders), parameters.initiatorId);

            new TreatmentsApi().addPeriod(parameters.profileId, requestPeriod, new AddPeriod.Callback()
            {
                @Override
                public void success()
                {
                    // The period flow reports success with a result code only and attaches no
                    // provider data.
                    setResult(IntentHelper.TREATMENT_PERIOD_ADD_CARE_PROVIDER_DONE);
                    finish();
                }

                @Override
                public void error(RequestError error)
                {
                    loadingDialog.close();
                    error.process(activity());
                }
            });
        }
        else
        {
            // The plan flow addresses the request by treatment plan id.
            new TreatmentsApi().addCareProvider(parameters.id, request, new AddCareProvider.Callback()
            {
                @Override
                public void success()
                {
                    loadingDialog.close();

                    // Each provider is copied with the current time as its date, so the caller
                    // receives date-stamped entries.
                    List<CareProvider> selectedCareProvidersWithDate = new ArrayList<>();

                    for (CareProvider careProvider : selectedCareProviders)
                    {
                        selectedCareProvidersWithDate.add(careProvider.withDate(DateTime.now()));
                    }

                    Intent intent = new Intent();
                    // The cast is needed because putExtra takes a Serializable, and the declared
                    // type is List; the object itself is an ArrayList.
                    intent.putExtra(Parameters.SELECTED_CARE_PROVIDERS, (Serializable) selectedCareProvidersWithDate);

                    processFinished(Activity.RESULT_OK, intent);
                }

                @Override
                public void error(RequestError error)
                {
                    loadingDialog.close();
                    error.process(activity());
                }
            });
        }
    }

    private String[] careProviderIds(List<CareProvider> careProviders)
    {
        // Ids come out in the same order as the list.
        String[] ids = new String[careProviders.size()];

        for (int i = 0; i < careProviders.size(); i++)
        {
            CareProvider careProvider = careProviders.get(i);
            ids[i] = careProvider.getId();
        }

        return ids;
    }

    private String careProviderId(List<CareProvider> careProviders)
    {
        // Expects a non-empty list, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        return careProviders.get(0).getId();
    }

    /**
     * Closes this screen on the main thread when a SessionLevel2LostEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionLevel2LostEvent(SessionLevel2LostEvent event)
    {
        close();
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected AddCareProviderView viewInstance()
    {
        return new AddCareProviderView(this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    /**
     * Both intent builders always set limit and fromPeriod, which initialize and addProviderRow
     * unbox. id is set only by intentFromPlan, initiatorId only by intentFromPeriod, and profileId
     * only when the plan or period has a profile.
     */
    public static class Parameters extends BaseParameters
    {
        public static final String CARE_PROVIDER_INITIATOR = "initiator";
        public static final String CARE_PROVIDER_LIMIT = "limit";
        public static final String EXCLUDED_LIST = "excluded";
        public static final String TREATMENT_PLAN_ID = "treatment.plan.id";
        public static final String SELECTED_CARE_PROVIDERS = "selected.careProviders";
        public static final String FROM_PERIOD = "from.period";
        public static final String INITIATOR_ID = "initiator.id";
        public static final String PROFILE_ID = "profile.id";

        @Parameter(TREATMENT_PLAN_ID)
        public Long id;

        @Parameter(CARE_PROVIDER_INITIATOR)
        public CareProvider initiator;

        @Parameter(CARE_PROVIDER_LIMIT)
        public Integer limit;

        @Parameter(EXCLUDED_LIST)
        public String[] excluded;

        @Parameter(FROM_PERIOD)
        public Boolean fromPeriod;

        @Parameter(INITIATOR_ID)
        public Long initiatorId;

        @Parameter(PROFILE_ID)
        public Long profileId;
    }
}
