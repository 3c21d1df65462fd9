/*
 * Search screen that queries the treatments API as the user types and returns the tapped
 * CareProvider to the caller. Each factory method fixes a CareProviderType mode, and initialize
 * turns that mode into the use-case string sent with every search and the view's search style.
 * onType starts a search for each non-empty query. searchRequestId and lastCall work together so
 * an older request is cancelled and only the newest reply reaches the view. Picking a provider
 * returns it under CARE_PROVIDER with RESULT_OK. The call button asks for phone permission before
 * dialing the number stored in preferences.
 */
package ch.privirix.threesixty.app.activities.treatment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.treatments.TreatmentsApi;
import ch.privirix.threesixty.app.api.treatments.endpoints.SearchCareProviders;
import ch.privirix.threesixty.app.api.treatments.endpoints.SearchCareProviders.CareProviderType;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.events.SessionLevel2LostEvent;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;
import ch.privirix.threesixty.app.views.treatment.SearchCareProviderView;

import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class SearchCareProviderActivity extends BaseActivity<SearchCareProviderView, GenericToolbar, SearchCareProviderActivity.Parameters> implements SearchCareProviderView.SearchCareProviderViewObserver
{
    public static final CareProviderType REFERRAL = CareProviderType.REFERRAL;
    public static final CareProviderType TREATMENT_PLAN = CareProviderType.TREATMENT_PLAN;
    public static final CareProviderType MEDICAL_NETWORK_FAMILY_DOCTOR = CareProviderType.MEDICAL_NETWORK_FAMILY_DOCTOR;
    public static final CareProviderType MPN_GP = CareProviderType.MPN_GP;
    public static final CareProviderType MEDICAL_NETWORK_NO_FAMILY_DOCTOR = CareProviderType.MEDICAL_NETWORK_NO_FAMILY_DOCTOR;

    /**
     * Name of the current mode, set in initialize and sent as the use case with every search
     * request.
     */
    private String useCase;

    /**
     * Raised for every search and every cleared query; a reply is shown only while its captured id
     * still equals this value.
     */
    private int searchRequestId = 0;
    /**
     * Handle of the most recent request, kept so the next search or a cleared query can cancel it.
     */
    private Call<?> lastCall;

    /**
     * Used by the plan flow: search in TREATMENT_PLAN mode, leaving out the given ids.
     */
    public static Intent intentForDoctor(Context context, Long profileId, String[] excluded)
    {
        Intent intent = new Intent(context, SearchCareProviderActivity.class);
        intent.putExtra(Parameters.PROFILE_ID, profileId);
        intent.putExtra(Parameters.CARE_PROVIDERS_EXCLUDED, excluded);
        intent.putExtra(Parameters.SELECTED_MODE, TREATMENT_PLAN);

        return intent;
    }

    /**
     * Used by the period flow: the same as intentForDoctor but in REFERRAL mode.
     */
    public static Intent intentForDoctorFromPeriod(Context context, Long profileId, String[] excluded)
    {
        Intent intent = new Intent(context, SearchCareProviderActivity.class);
        intent.putExtra(Parameters.PROFILE_ID, profileId);
        intent.putExtra(Parameters.CARE_PROVIDERS_EXCLUDED, excluded);
        intent.putExtra(Parameters.SELECTED_MODE, REFERRAL);

        return intent;
    }

    public static Intent intentForDoctorNetworkByName(Context context, Long profileId)
    {
        return searchDoctorIntent(context, profileId, MEDICAL_NETWORK_FAMILY_DOCTOR);
    }

    public static Intent intentForDoctorNetworkByArea(Context context, Long profileId)
    {
        return searchDoctorIntent(context, profileId, MEDICAL_NETWORK_NO_FAMILY_DOCTOR);
    }

    private static Intent searchDoctorIntent(Context context, Long profileId, CareProviderType careProviderType)
    {
        Intent intent = new Intent(context, SearchCareProviderActivity.class);
        intent.putExtra(Parameters.PROFILE_ID, profileId);

        // A current profile in the partner network overrides the requested type with MPN_GP. These
        // two builders pass no exclusions.
        if (Privirix.profilesManager.currentProfile() != null && Privirix.profilesManager.currentProfile().getPrivirixPartnerNetwork())
        {
            intent.putExtra(Parameters.SELECTED_MODE, MPN_GP);
        }
        else
        {
            intent.putExtra(Parameters.SELECTED_MODE, careProviderType);
        }

        return intent;
    }

    @Override
    protected void initialize()
    {
        Analytics.Companion.instance().sendScreenName("/treatments/referral/search");

        toolbar.setupCloseWithoutTransitions();

        // Turns off the window transition for this screen's entry; onCareProviderSelected does the
        // same on exit.
        overridePendingTransition(0, 0);

        // Every factory method sets mode, so one of these cases always runs. A null mode would
        // make the switch throw NullPointerException. MPN_GP shares the search-by-name layout with
        // MEDICAL_NETWORK_FAMILY_DOCTOR but sends its own use case.
        switch (parameters.mode)
        {
            case TREATMENT_PLAN:
                useCase = TREATMENT_PLAN.name();
                view.setSearchByDoctor();
                break;

            case REFERRAL:
                useCase = REFERRAL.name();
                view.setSearchByReferral();
                break;

            case MEDICAL_NETWORK_FAMILY_DOCTOR:
                useCase = MEDICAL_NETWORK_FAMILY_DOCTOR.name();
                view.setSearchByName();
                break;

            case MEDICAL_NETWORK_NO_FAMILY_DOCTOR:
                useCase = MEDICAL_NETWORK_NO_FAMILY_DOCTOR.name();
                view.setSearchByArea();
                break;

            case MPN_GP:
                useCase = MPN_GP.name();
                view.setSearchByName();
                break;
        }
    }

    @Override
    public void onCall()
    {
        // Dialing happens only in the @OnPermissionGranted handler below, once CALL_PHONE is
        // granted for PERMISSIONS_PHONE.
        permissions().request(IntentHelper.PERMISSIONS_PHONE, Manifest.permission.CALL_PHONE);
    }

    @OnPermissionGranted(permission = Manifest.permission.CALL_PHONE, requestCode = IntentHelper.PERMISSIONS_PHONE)
    public void onPermissionsCallPhoneGranted()
    {
        Intents.callNumber(NormalPreferences.instance().privirixNumber())
                .send(this);
    }

    @Override
    public void onType(String query)
    {
        // Clearing the query moves the counter on and cancels the pending search, so a late reply
        // is not shown; results already on screen stay.
        if (TextUtils.isEmpty(query))
        {
            searchRequestId++;
            cancelLastRequest();
        }
        else
        {
            searchCareProviders(parameters.profileId, query, useCase);
        }
    }

    private void searchCareProviders(Long id, String query, String useCase)
    {
        // The id is captured before the request starts. For example, "ab" gets id 1 and "abc" gets
        // id 2; a late reply for id 1 fails the 1 == 2 check and is dropped.
        final int searchId = ++searchRequestId;

        cancelLastRequest();

        SearchCareProviders.Request request = new SearchCareProviders.Request(query, useCase);

        // The excluded ids go with the request so the results leave out providers the caller
        // already has.
        lastCall = new TreatmentsApi().searchCareProviders(id, request, parameters.excluded, new SearchCareProviders.Callback()
        {
            @Override
            public void success(List<CareProvider> careProviders)
            {
                // only the latest search updates the results
                if (searchRequestId == searchId)
                {
                    view.displayCareProviders(careProviders);
                }
            }

            @Override
            public void error(RequestError error)
            {
                // search errors are ignored
            }
        });
    }

    private void cancelLastRequest()
    {
        // Cancels only a request that exists and is not already cancelled.
        if ((lastCall != null) && (!lastCall.isCanceled()))
        {
            lastCall.cancel();
        }
    }

    @Override
    public void onCareProviderSelected(CareProvider careProvider)
    {
        Intent intent = new Intent();
        intent.putExtra(Parameters.CARE_PROVIDER, careProvider);

        processFinished(Activity.RESULT_OK, intent);

        // Suppresses the exit transition, so the view's own animation is the only one shown.
        overridePendingTransition(0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionLevel2LostEvent(SessionLevel2LostEvent event)
    {
        close();
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    @Override
    protected SearchCareProviderView viewInstance()
    {
        return new SearchCareProviderView(this);
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // The slide-down animation runs on every pause, including when the screen closes after a
        // selection.
        view.slideDownAnimation();
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    /**
     * excluded is set only by intentForDoctor and intentForDoctorFromPeriod; mode and profileId
     * are set by every factory method.
     */
    public static class Parameters extends BaseParameters
    {
        public static final String CARE_PROVIDERS_EXCLUDED = "excluded";
        public static final String SELECTED_MODE = "mode";
        public static final String PROFILE_ID = "profile.id";
        public static final String CARE_PROVIDER = "care.provider";

        @Parameter(CARE_PROVIDERS_EXCLUDED)
        public String[] excluded;

        @Parameter(SELECTED_MODE)
        public CareProviderType mode;

        @Parameter(PROFILE_ID)
        public Long profileId;
    }
}
