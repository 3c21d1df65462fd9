/*
 * Shows one treatment plan or treatment period and handles the user actions reported by
 * TreatmentDetailView. Exactly one of the two Parameters fields is expected to be set; the plan is
 * displayed if present, otherwise the period. Several actions call TreatmentsApi: marking a plan
 * seen, extending it, and marking its care providers seen. On success these update the local plan
 * object and redisplay it. Phone calls store the number in a field before asking for the
 * CALL_PHONE permission, and the annotated grant handler reads it back. Adding a care provider
 * launches AddCareProviderActivity for a result, and the result is merged into the plan.
 */
package ch.privirix.threesixty.app.activities.treatment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.appointment.AppointmentConversationActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.treatments.TreatmentsApi;
import ch.privirix.threesixty.app.api.treatments.endpoints.CareProvidersSeen;
import ch.privirix.threesixty.app.api.treatments.endpoints.ExtendPlan;
import ch.privirix.threesixty.app.api.treatments.endpoints.TreatmentPlanSeen;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;
import ch.privirix.threesixty.app.views.treatment.TreatmentDetailView;

import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;

public class TreatmentDetailActivity extends BaseActivity<TreatmentDetailView, GenericToolbar, TreatmentDetailActivity.Parameters> implements TreatmentDetailView.TreatmentDetailViewObserver
{
    /**
     * Holds the number between onCall and the permission-granted callback, because the permission
     * result arrives in a separate method.
     */
    private String phoneToCall;

    public static Intent intent(final Context initiator, final TreatmentPlan treatmentPlan)
    {
        Intent intent = new Intent(initiator, TreatmentDetailActivity.class);
        intent.putExtra(Parameters.TREATMENT_PLAN, treatmentPlan);
        return intent;
    }

    public static Intent intent(final Context initiator, final TreatmentPeriod treatmentPeriod)
    {
        Intent intent = new Intent(initiator, TreatmentDetailActivity.class);
        intent.putExtra(Parameters.TREATMENT_PERIOD, treatmentPeriod);
        return intent;
    }

    @Override
    protected TreatmentDetailView viewInstance()
    {
        return new TreatmentDetailView(this);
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

    @Override
    protected void initialize()
    {
        if (parameters != null && parameters.treatmentPlan != null)
        {
            Analytics.sendScreenName("/treatments/plan");
        }
        else if (parameters != null && parameters.treatmentPeriod != null)
        {
            Analytics.sendScreenName("/treatments/period");
        }

        toolbar.initialize(R.string.tutorial_title3);
        toolbar.setupBack();

        // A plan takes precedence over a period. If the intent carries neither, the screen fails
        // at startup.
        if (parameters.treatmentPlan != null)
        {
            view.displayTreatmentPlan(parameters.treatmentPlan);
        }
        else if (parameters.treatmentPeriod != null)
        {
            view.displayTreatmentPeriod(parameters.treatmentPeriod);
        }
        else
        {
            throw new IllegalArgumentException("missing treatment argument");
        }
    }

    @Override
    public void onReadMore(final TreatmentPlan treatmentPlan)
    {
        // The plan's isAdReal value becomes the warning flag of the recommendations screen. The
        // plan is then reported as seen.
        startActivity(RecommendationsActivity.intent(this, treatmentPlan.recommendations(), treatmentPlan.isAdReal()));
        markPlanAsSeen(treatmentPlan);
    }

    private void markPlanAsSeen(final TreatmentPlan treatmentPlan)
    {
        // A request is sent only when the plan is new or has a new recommendation. On success the
        // local copy is updated and redrawn. Errors are ignored, so the plan stays unseen locally.
        if (treatmentPlan.isNewPlan() || treatmentPlan.hasNewRecommendation())
        {
            TreatmentsApi treatmentsApi = new TreatmentsApi();
            treatmentsApi.planSeen(treatmentPlan.id(), new TreatmentPlanSeen.Callback()
            {
                @Override
                public void success()
                {
                    treatmentPlan.seen();
                    view.displayTreatmentPlan(treatmentPlan);
                }

                @Override
                public void error(RequestError error)
                {

                }
            });
        }
    }

    @Override
    public void onExtendPlan(final TreatmentPlan treatmentPlan)
    {
        // The extension request is sent only after the user confirms the dialog.
        InformationDialog.treatmentPlanExtension(displayer(), new InformationDialogView.InformationDialogViewObserver()
        {
            @Override
            public void onOk()
            {
                extendTreatmentPlan(treatmentPlan);
            }
        });
    }

    private void extendTreatmentPlan(final TreatmentPlan treatmentPlan)
    {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        TreatmentsApi treatmentsApi = new TreatmentsApi();
        treatmentsApi.extendPlan(treatmentPlan.id(), new ExtendPlan.Callback()
        {
            @Override
            public void success(TreatmentPlan newTreatmentPlan)
            {
                // The loading dialog is closed on both the success and error paths. The plan is
                // marked no longer extendable and takes its dates from the plan the server
                // returns.
                loadingDialog.close();
                treatmentPlan.notExtendable();
                treatmentPlan.period(newTreatmentPlan.fromDate(), newTreatmentPlan.toDate());

                view.displayTreatmentPlan(treatmentPlan);
            }

            @Override
            public void error(RequestError error)
            {
                loadingDialog.close();
                error.process(activity());
            }
        });
    }

    @Override
    public void onCall(final CareProvider careProvider)
    {
        // A null provider falls back to the patient number stored in preferences. If that is
        // empty, the grant handler places no call.
        if (careProvider != null)
        {
            phoneToCall = careProvider.phone();
        }
        else
        {
            NormalPreferences preferences = new NormalPreferences();
            phoneToCall = preferences.patientNumber();
        }

        // The request code 1001 must match the one in the @OnPermissionGranted annotation below,
        // or the handler will not fire.
        permissions().request(1001, Manifest.permission.CALL_PHONE);
    }

    @OnPermissionGranted(permission = Manifest.permission.CALL_PHONE, requestCode = 1001)
    public void onPermissionsCallPhoneGranted()
    {
        if (!TextUtils.isEmpty(phoneToCall))
        {
            Intents.callNumber(phoneToCall).send(this);
        }
    }

    @Override
    public void onAddCareProvider(CareProvider careProvider, TreatmentPlan plan)
    {
        // A null plan falls back to the period passed to this screen. If neither exists, nothing
        // happens.
        if (plan != null)
        {
            addDoctorWithTreatmentPlan(careProvider, plan);
        }
        else if (parameters.treatmentPeriod != null)
        {
            addDoctorWithTreatmentPeriod(careProvider, parameters.treatmentPeriod);
        }
    }

    @Override
    public void onAddCareProvider(CareProvider careProvider, TreatmentPeriod period)
    {
        addDoctorWithTreatmentPeriod(careProvider, period);
    }

    private void addDoctorWithTreatmentPlan(CareProvider careProvider, TreatmentPlan treatmentPlan)
    {
        // The limit is 15 minus the providers already on the plan. For example, 4 existing
        // providers leave room for 11. The request code 1005 is checked in onActivityResult.
        startActivityForResult(AddCareProviderActivity.intentFromPlan(this, careProvider, false, 15 - treatmentPlan.careProviders().size(), treatmentPlan.selectedCareProviders(), treatmentPlan.id(), treatmentPlan.profile().id()), 1005);
        Analytics.addReferral(treatmentPlan.profile());
    }

    private void addDoctorWithTreatmentPeriod(CareProvider careProvider, TreatmentPeriod treatmentPeriod)
    {
        // Periods start from the full limit of 15 with no preselected providers.
        startActivityForResult(AddCareProviderActivity.intentFromPeriod(this, careProvider, true, 15, new String[0], treatmentPeriod.id(), treatmentPeriod.profile().id()), 1005);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1005)
        {
            // Result code 1011 closes this screen as well. On RESULT_OK, the providers in
            // "selected.careProviders" are added to the plan passed in the intent, so this branch
            // expects the screen to have been opened with a plan.
            if (resultCode == 1011)
            {
                close();
            }
            else if (resultCode == RESULT_OK && data != null)
            {
                CareProvider[] careProviders = (CareProvider[]) data.getSerializableExtra("selected.careProviders");
                TreatmentPlan plan = parameters.treatmentPlan;
                plan.addCareProviders(careProviders);
                view.displayTreatmentPlan(plan);
            }
        }
    }

    @Override
    public void onAllCareProvidersSeen(final TreatmentPlan treatmentPlan)
    {
        // The sent flag is set before the request and is not cleared on error. As a result,
        // repeated calls for the same plan send at most one request.
        if (!treatmentPlan.wasCareProvidersSeenRequestSent())
        {
            treatmentPlan.careProvidersSeenRequestSent();

            TreatmentsApi treatmentsApi = new TreatmentsApi();
            treatmentsApi.careProvidersSeen(treatmentPlan.id(), new CareProvidersSeen.Callback()
            {
                @Override
                public void success()
                {
                    treatmentPlan.markAllCareProvidersAsSeen();
                }

                @Override
                public void error(RequestError error)
                {
                    //UNUSED
                }
            });
        }
    }

    @Override
    public void onViewConversation(TreatmentPlan treatmentPlan)
    {
        // The plan is marked seen before the conversation opens, using the same conditions as in
        // onReadMore.
        markPlanAsSeen(treatmentPlan);
        startActivity(AppointmentConversationActivity.intent(this, treatmentPlan));
    }

    /**
     * Parameters
     */
    public static class Parameters extends BaseParameters
    {
        public static final String TREATMENT_PLAN = "treatment.plan";
        public static final String TREATMENT_PERIOD = "treatment.period";

        @Parameter(TREATMENT_PLAN)
        public TreatmentPlan treatmentPlan;

        @Parameter(TREATMENT_PERIOD)
        public TreatmentPeriod treatmentPeriod;
    }
}
