/*
 * Drives the treatment plans screen through a chain of asynchronous requests started from
 * onResume. For an identified user with no main profile loaded yet, it fetches the profiles. A
 * verified main profile leads to the current plans and, for Switzerland, to the current and then
 * the past treatment periods. The view is then filled, and the update count is fetched to post a
 * badge event. A failure at any step switches the view to error mode and passes the error to its
 * own process method. Session-loss events are held in a flag and become an open-home event only
 * while the fragment is resumed.
 */
package ch.privirix.threesixty.app.fragments.treatment;

import android.content.Intent;

import ch.privirix.threesixty.app.activities.account.RegistrationInsuranceRequiredActivity;
import ch.privirix.threesixty.app.activities.appointment.CreateAppointmentActivity;
import ch.privirix.threesixty.app.activities.profile.VerifyProfileActivity;
import ch.privirix.threesixty.app.activities.registration.germany.GermanNewProfileActivity;
import ch.privirix.threesixty.app.activities.treatment.TreatmentPeriodHistoryActivity;
import ch.privirix.threesixty.app.activities.treatment.details.TreatmentDetailActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.api.treatments.TreatmentsApi;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetCurrentPeriods;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetCurrentPlans;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetUpdateCount;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.events.OpenHomeScreenEvent;
import ch.privirix.threesixty.app.events.ProfileVerificationStartedEvent;
import ch.privirix.threesixty.app.events.SessionLevel2LostEvent;
import ch.privirix.threesixty.app.events.UpdateTreatmentPlansBadgeEvent;
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.models.plans.TreatmentPlanInfo;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;
import ch.privirix.threesixty.app.views.treatment.TreatmentPlansView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own view observer, so actions in the view arrive at the on... methods below.
 */
public class TreatmentPlansFragment extends BaseFragment<TreatmentPlansView, GenericToolbar, BaseParameters> implements TreatmentPlansView.TreatmentPlansViewObserver
{
    /**
     * Set by a session-loss event and cleared once the home screen event has been posted.
     */
    private boolean openHomeEvent = false;
    /**
     * True from onResume until onStop, and it decides whether a pending open-home event may be
     * posted.
     */
    private boolean isResumed = false;
    /**
     * Cached after the first profile load. While it is null, onResume fetches profiles and no
     * update count is requested.
     */
    private Profile mainProfile;
    /**
     * Holds the last result of loadTreatmentPlans, which onTreatmentPeriodSelected searches to
     * match a period to its plan.
     */
    private List<TreatmentPlan> treatmentPlans;

    public TreatmentPlansFragment()
    {

    }

    @Override
    protected void initialize()
    {
        this.toolbar.initialize();

        Analytics.sendScreenName("/treatments");
    }

    private void loadProfiles()
    {
        new ProfileApi().getProfiles(new GetProfiles.Callback()
        {
            @Override
            public void success(ProfileList profiles)
            {
                TreatmentPlansFragment.this.mainProfile = profiles.main();

                // A verified main profile continues to the plans. Otherwise the view shows the
                // not-verified state for this profile.
                if (TreatmentPlansFragment.this.mainProfile.isVerified())
                {
                    loadTreatmentPlans();
                }
                else
                {
                    TreatmentPlansFragment.this.view.notVerifiedMode(TreatmentPlansFragment.this.mainProfile);
                }
            }

            @Override
            public void error(RequestError requestError)
            {
                TreatmentPlansFragment.this.view.errorMode();
                requestError.process(activity());
            }
        });
    }

    private void loadTreatmentPlans()
    {
        new TreatmentsApi().getCurrentPlans(new GetCurrentPlans.Callback()
        {
            @Override
            public void success(List<TreatmentPlan> treatmentPlans)
            {
                TreatmentPlansFragment.this.treatmentPlans = treatmentPlans;

                // Only Switzerland loads periods. In other countries the plans are shown with both
                // period lists null.
                if(Privirix.sessionManager.getCountry().isSwitzerland())
                {
                    loadTreatmentPeriods(treatmentPlans);
                }
                else
                {
                    TreatmentPlansFragment.this.view.initialize(getFragmentManager(), treatmentPlans, null, null);
                    updateTreatmentPlansCount();
                }
            }

            @Override
            public void error(RequestError requestError)
            {
                TreatmentPlansFragment.this.view.errorMode();
                requestError.process(activity());
            }
        });
    }

    /**
     * Loads the past periods and shows the plans together with the current and past periods.
     */
    private void loadPastPeriods(final List<TreatmentPeriod> currentTreatmentPeriods, final List<TreatmentPlan> treatmentPlans)
    {
        GetCurrentPeriods.Request request = GetCurrentPeriods.Request.past();
        new TreatmentsApi().getCurrentPeriods(request, new GetCurrentPeriods.Callback()
        {
            @Override
            public void success(List<TreatmentPeriod> pastTreatmentPeriods)
            {
                TreatmentPlansFragment.this.view.initialize(getFragmentManager(), treatmentPlans, currentTreatmentPeriods, pastTreatmentPeriods);
                // The badge count is requested only after the view has its data, and only for a
                // verified main profile.
                updateTreatmentPlansCount();
            }

            @Override
            public void error(RequestError requestError)
            {
                TreatmentPlansFragment.this.view.errorMode();
                requestError.process(activity());
            }
        });
    }

    /**
     * Loads the current periods, then the past ones.
     */
    private void loadTreatmentPeriods(final List<TreatmentPlan> treatmentPlans)
    {
        GetCurrentPeriods.Request request = GetCurrentPeriods.Request.current();
        new TreatmentsApi().getCurrentPeriods(request, new GetCurrentPeriods.Callback()
        {
            @Override
            public void success(List<TreatmentPeriod> treatmentPeriods)
            {
                // The past request starts only after the current one returns, so the view is
                // initialized once with the plans, current periods and past periods together. A
                // failure in either request leaves the view in error mode.
                loadPastPeriods(treatmentPeriods, treatmentPlans);
            }

            @Override
            public void error(RequestError requestError)
            {
                TreatmentPlansFragment.this.view.errorMode();
                requestError.process(activity());
            }
        });
    }

    private void updateTreatmentPlansCount()
    {
        // Skipped until a verified main profile is known. For example, on the first onResume
        // mainProfile is still null, and the count comes later from the plan-loading path.
        if (mainProfile != null && mainProfile.isVerified())
        {
            new TreatmentsApi().getUpdateCount(new GetUpdateCount.Callback()
            {
                @Override
                public void success(Integer updateCount)
                {
                    UpdateTreatmentPlansBadgeEvent.post(updateCount);
                }

                // A failed count posts no badge event and shows nothing to the user.
                @Override
                public void error(RequestError requestError)
                {
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionLevel2LostEvent(SessionLevel2LostEvent event)
    {
        // The flag stays set if the fragment is not resumed, so onResume can post the home event
        // later.
        this.openHomeEvent = true;

        checkOnHomeEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileVerificationStartedEvent(ProfileVerificationStartedEvent event)
    {
        // Reloads the profiles so a change in verification state leads either to the plans or to
        // the not-verified view.
        loadProfiles();
    }

    private void checkOnHomeEvent()
    {
        if (this.isResumed && this.openHomeEvent)
        {
            // The flag is cleared before posting, so one session loss posts the home event once.
            this.openHomeEvent = false;
            OpenHomeScreenEvent.post();
        }
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected TreatmentPlansView viewInstance()
    {
        return new TreatmentPlansView(this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    public void onTreatmentPlanSelected(TreatmentPlan treatmentPlan)
    {
        startActivity(TreatmentDetailActivity.Companion.intent(Privirix.context(), treatmentPlan));
    }

    @Override
    public void onTreatmentPeriodSelected(TreatmentPeriod treatmentPeriod)
    {
        Intent intent = null;

        TreatmentPlanInfo planInfo = treatmentPeriod.getPlan();

        // A period with plan info opens the matching loaded plan. A period without plan info opens
        // the detail screen for the period itself.
        if(planInfo != null)
        {
            TreatmentPlan finalPlan = null;
            for(TreatmentPlan plan : treatmentPlans)
            {
                // Matches by id. If no plan matches, the intent stays null and a generic
                // information dialog is shown instead.
                if(plan.id() == treatmentPeriod.getPlan().getId())
                {
                    finalPlan = plan;
                    break;
                }
            }
            if(finalPlan != null)
            {
                intent = TreatmentDetailActivity.Companion.intent(Privirix.context(), finalPlan);
            }
        }
        else
        {
            intent = TreatmentDetailActivity.Companion.intent(Privirix.context(), treatmentPeriod);
        }

        if(intent != null)
        {
            startActivity(intent);
        }
        else
        {
            InformationDialog.generic(displayer());
        }
    }

    @Override
    public void onTreatmentPeriodHistory()
    {
        startActivity(TreatmentPeriodHistoryActivity.intent(Privirix.context()));
    }

    @Override
    public void onVerifyProfile()
    {
        startActivity(VerifyProfileActivity.intent(Privirix.context(), true, this.mainProfile));
    }

    @Override
    public void onBookAppointment()
    {
        // The dialog covers the profile request and is closed on both success and error before
        // anything else happens.
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        new ProfileApi().getProfiles(new GetProfiles.Callback()
        {
            @Override
            public void success(ProfileList profiles)
            {
                loadingDialog.close();

                Intent createAppointmentIntent = CreateAppointmentActivity.intent(Privirix.context(), profiles);
                startActivity(createAppointmentIntent);
            }

            @Override
            public void error(RequestError requestError)
            {
                loadingDialog.close();
                requestError.process(activity());
            }
        });
    }

    @Override
    public void setAppBarColor(int resId)
    {
        statusBarColor(resId);
    }

    @Override
    public void onCreateProfile()
    {
        // Germany opens the German new-profile screen with the stored insurance id. Every other
        // country shows the insurance-required registration screen.
        if (Privirix.sessionManager.getCountry().isGermany())
        {
            NormalPreferences preferences = new NormalPreferences();
            startActivity(GermanNewProfileActivity.intent(Privirix.context(), preferences.userInsuranceId(), false));
        }
        else
        {
            RegistrationInsuranceRequiredActivity.show(activity(), false);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        this.isResumed = true;

        // Checked first so that a session loss that arrived while the fragment was not resumed is
        // acted on now.
        checkOnHomeEvent();

        updateTreatmentPlansCount();

        if (!Privirix.isIdentified())
        {
            this.view.notIdentifiedMode();
        }
        else
        {
            // Profiles are fetched only while none is cached. Later resumes reuse the main profile
            // and reload the plans only if it is verified, so an unverified profile is re-checked
            // through onProfileVerificationStartedEvent.
            if (this.mainProfile == null)
            {
                loadProfiles();
            }
            else
            {
                if (this.mainProfile.isVerified())
                {
                    loadTreatmentPlans();
                }
            }
        }
    }

    @Override
    public void onStop()
    {
        // From here until the next onResume, session-loss events only set the flag.
        this.isResumed = false;

        super.onStop();
    }
}
