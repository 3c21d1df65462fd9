/*
 * Entry point for the treatment-plan and referral endpoints. The constructor builds one Retrofit
 * adapter for backendUrl() and creates every endpoint object from its Service interface. Each
 * public method passes its arguments and callback straight to that endpoint's execute. Results
 * come back through the callbacks, and only searchCareProviders also returns a Call. The endpoint
 * objects are created once per TreatmentsApi and kept for its lifetime.
 */
package ch.privirix.threesixty.app.api.treatments;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.treatments.endpoints.AddCareProvider;
import ch.privirix.threesixty.app.api.treatments.endpoints.AddPeriod;
import ch.privirix.threesixty.app.api.treatments.endpoints.CareProvidersSeen;
import ch.privirix.threesixty.app.api.treatments.endpoints.CreateTreatmentPlan;
import ch.privirix.threesixty.app.api.treatments.endpoints.ExtendPlan;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetCurrentPeriods;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetCurrentPlans;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetPastPlans;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetTreatmentPlan;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetUpdateCount;
import ch.privirix.threesixty.app.api.treatments.endpoints.PatchPeriod;
import ch.privirix.threesixty.app.api.treatments.endpoints.PatchTreatmentPlan;
import ch.privirix.threesixty.app.api.treatments.endpoints.SearchCareProviders;
import ch.privirix.threesixty.app.api.treatments.endpoints.TreatmentPlanSeen;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Retrofit;

public class TreatmentsApi extends ApiBase
{
    /**
     * One endpoint object per backend operation, all built from the same adapter in the
     * constructor. Being final, each is set once and never replaced.
     */
    private final SearchCareProviders searchCareProviders;
    private final ExtendPlan extendPlan;
    private final TreatmentPlanSeen treatmentPlanSeen;
    private final CareProvidersSeen careProvidersSeen;
    private final GetCurrentPlans getCurrentPlans;
    private final GetPastPlans getPastPlans;
    private final GetUpdateCount getUpdateCount;
    private final AddCareProvider addCareProvider;
    private final AddPeriod addPeriod;
    private final GetCurrentPeriods getCurrentPeriods;
    private final GetTreatmentPlan getTreatmentPlan;
    private final PatchTreatmentPlan patchTreatmentPlan;
    private final PatchPeriod patchPeriod;
    private final CreateTreatmentPlan createTreatmentPlan;

    public TreatmentsApi()
    {
        // A single adapter serves all fourteen endpoints, so they all target the same base URL and
        // share whatever configuration adapter() applies.
        Retrofit retrofit = adapter(backendUrl());

        this.searchCareProviders = new SearchCareProviders(retrofit.create(SearchCareProviders.Service.class));
        this.extendPlan = new ExtendPlan(retrofit.create(ExtendPlan.Service.class));
        this.treatmentPlanSeen = new TreatmentPlanSeen(retrofit.create(TreatmentPlanSeen.Service.class));
        this.careProvidersSeen = new CareProvidersSeen(retrofit.create(CareProvidersSeen.Service.class));
        this.getCurrentPlans = new GetCurrentPlans(retrofit.create(GetCurrentPlans.Service.class));
        this.getPastPlans = new GetPastPlans(retrofit.create(GetPastPlans.Service.class));
        this.getUpdateCount = new GetUpdateCount(retrofit.create(GetUpdateCount.Service.class));
        this.addCareProvider = new AddCareProvider(retrofit.create(AddCareProvider.Service.class));
        this.addPeriod = new AddPeriod(retrofit.create(AddPeriod.Service.class));
        this.getCurrentPeriods = new GetCurrentPeriods(retrofit.create(GetCurrentPeriods.Service.class));
        this.getTreatmentPlan = new GetTreatmentPlan(retrofit.create(GetTreatmentPlan.Service.class));
        this.patchTreatmentPlan = new PatchTreatmentPlan(retrofit.create(PatchTreatmentPlan.Service.class));
        this.patchPeriod = new PatchPeriod(retrofit.create(PatchPeriod.Service.class));
        this.createTreatmentPlan = new CreateTreatmentPlan(retrofit.create(CreateTreatmentPlan.Service.class));
    }

    /**
     * Returns the Call produced by SearchCareProviders.execute. This is the only method here that
     * hands a Call back to the caller.
     */
    public Call<?> searchCareProviders(Long profileId, SearchCareProviders.Request request, String[] spokenLanguages, SearchCareProviders.Callback callback)
    {
        // A null language array is treated the same as an empty one, so Arrays.asList always gets
        // a non-null array and the endpoint receives an empty list rather than null. The list is
        // fixed-size and backed by the array, so adding or removing elements from it throws
        // UnsupportedOperationException.
        String[] languages = spokenLanguages == null ? new String[]{} : spokenLanguages;
        return searchCareProviders.execute(profileId, request, Arrays.asList(languages), callback);
    }

    /**
     * The callback receives the TreatmentPlan returned by the extend request for this plan id.
     */
    public void extendPlan(Long id, ExtendPlan.Callback callback)
    {
        extendPlan.execute(id, callback);
    }

    public void planSeen(Long id, TreatmentPlanSeen.Callback callback)
    {
        treatmentPlanSeen.execute(id, callback);
    }

    /**
     * The id is a plan id; the callback only reports success without a value, or a RequestError.
     */
    public void careProvidersSeen(Long id, CareProvidersSeen.Callback callback)
    {
        careProvidersSeen.execute(id, callback);
    }

    /**
     * Current and past plans come from separate endpoints. Both deliver a List of TreatmentPlan to
     * the callback.
     */
    public void getCurrentPlans(GetCurrentPlans.Callback callback)
    {
        getCurrentPlans.execute(callback);
    }

    public void getPastPlans(GetPastPlans.Callback callback)
    {
        getPastPlans.execute(callback);
    }

    public void getUpdateCount(GetUpdateCount.Callback callback)
    {
        getUpdateCount.execute(callback);
    }

    /**
     * The id fills the plan path segment, so care providers are attached to a plan here rather
     * than to a profile.
     */
    public void addCareProvider(Long id, AddCareProvider.Request request, AddCareProvider.Callback callback)
    {
        addCareProvider.execute(id, request, callback);
    }

    /**
     * The two createTreatmentPlan overloads are chosen by the type of the second argument. The
     * deprecated RequestAida form carries a ChatEntry array, and the Request form carries raw
     * questionnaire JSON. Both post to the same path. Passing a literal null as the request would
     * make the call ambiguous and fail to compile.
     */
    public void createTreatmentPlan(Long profileId, CreateTreatmentPlan.RequestAida request, CreateTreatmentPlan.Callback callback)
    {
        createTreatmentPlan.execute(profileId, request, callback);
    }

    /**
     * Current request shape: care provider id, raw questionnaire JSON and an app session id.
     */
    public void createTreatmentPlan(Long profileId, CreateTreatmentPlan.Request request, CreateTreatmentPlan.Callback callback)
    {
        createTreatmentPlan.execute(profileId, request, callback);
    }

    /**
     * The profileId selects both the referral path and, inside AddPeriod, the X-Target-System
     * header value.
     */
    public void addPeriod(Long profileId, AddPeriod.Request request, AddPeriod.Callback callback)
    {
        addPeriod.execute(profileId, request, callback);
    }

    /**
     * The request can only be built through GetCurrentPeriods.Request.past() or current(), so the
     * filter is always one of those two values.
     */
    public void getCurrentPeriods(GetCurrentPeriods.Request request, GetCurrentPeriods.Callback callback)
    {
        getCurrentPeriods.execute(request, callback);
    }

    public void getTreatmentPlan(GetTreatmentPlan.Request request, GetTreatmentPlan.Callback callback)
    {
        getTreatmentPlan.execute(request, callback);
    }

    public void patchTreatmentPlan(PatchTreatmentPlan.Request request, PatchTreatmentPlan.Callback callback)
    {
        patchTreatmentPlan.execute(request, callback);
    }

    public void patchPeriod(PatchPeriod.Request request, PatchPeriod.Callback callback)
    {
        patchPeriod.execute(request, callback);
    }
}
