/*
 * Shows a treatment reminder message and records the user's reply to it on the server.
 * Initialization starts an asynchronous profile load and shows the message at once. The answer
 * handlers do nothing until that load has stored the main profile in currentProfile. Each answer
 * is sent with the profile id and the "value" extra, to the treatment-plan endpoint when the
 * "type" extra is exactly "plan" and to the period endpoint otherwise. A successful patch shows a
 * confirmation toast and closes the screen, and any failed request is handed to
 * RequestError.process.
 */
package ch.privirix.threesixty.app.activities.treatment;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.api.treatments.TreatmentsApi;
import ch.privirix.threesixty.app.api.treatments.endpoints.PatchPeriod;
import ch.privirix.threesixty.app.api.treatments.endpoints.PatchTreatmentPlan;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.utils.ToastUtils;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;
import ch.privirix.threesixty.app.views.treatment.TreatmentNotificationView;

public class TreatmentNotificationActivity extends BaseActivity<TreatmentNotificationView,
        GenericToolbar, TreatmentNotificationActivity.Parameters> implements
        TreatmentNotificationView.TreatmentNotificationViewObserver,
        GenericToolbar.GenericToolbarObserver {

    private Profile currentProfile;

    // region Lifecycle

    public static Intent intent(Context context, String type, String value, String message) {
        Intent intent = new Intent(context, TreatmentNotificationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("value", value);
        intent.putExtra("message", message);
        return intent;
    }

    @Override
    protected void initialize() {
        toolbar.initialize();
        toolbar.setupCloseWithoutTransitions();
        overridePendingTransition(0, 0);
        // The profile request completes later, so the message below is shown before currentProfile
        // is set, and taps made before the profile arrives are dropped.
        loadProfiles();
        view.startwithMessage(parameters.message );
    }

    // endregion

    // region BaseActivity

    @Override
    protected TreatmentNotificationView viewInstance() {
        return new TreatmentNotificationView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    // endregion

    // region TreatmentNotificationViewObserver

    @Override
    public void onAttendedClick() {
        // Without a loaded profile there is no id to send, so the tap is ignored. For example,
        // "type" "plan" with a profile sends ATTENDED to the plan endpoint, while "type" "period"
        // sends it to the period endpoint.
        if (currentProfile != null) {
            if (parameters.type.equals("plan")){
                patchTreatment("ATTENDED");
            }
            else{
                patchPeriod("ATTENDED");
            }
        }
    }

    @Override
    public void onNotClick() {
        // Same routing as onAttendedClick, sending NOT_NEEDED.
        if (currentProfile != null) {
            if (parameters.type.equals("plan")){
                patchTreatment("NOT_NEEDED");
            }
            else{
                patchPeriod("NOT_NEEDED");
            }
        }
    }

    @Override
    public void onWillClick() {
        // Same routing as onAttendedClick, sending WILL_ATTEND.
        if (currentProfile != null) {
            if (parameters.type.equals("plan")){
                patchTreatment("WILL_ATTEND");
            }
            else{
                patchPeriod("WILL_ATTEND");
            }
        }
    }

    // endregion

    // region APIs

    private void patchTreatment(String answer) {
        // The answer string is wrapped as Feedback inside Answer, which becomes the request body
        // beside the profile id and the "value" extra. The callers guarantee that currentProfile
        // is not null here.
        PatchTreatmentPlan.Feedback fb = new PatchTreatmentPlan.Feedback(answer);
        PatchTreatmentPlan.Answer ans = new PatchTreatmentPlan.Answer(fb);
        PatchTreatmentPlan.Request request = new PatchTreatmentPlan.Request(currentProfile.getId(), parameters.value, ans);
        new TreatmentsApi().patchTreatmentPlan(request, new PatchTreatmentPlan.Callback() {
            @Override
            public void success() {
                // Display success message
                ToastUtils.makePrivirixToast(context(),
                    getString(R.string.treatmentPlan_reminder_confirmation),
                    R.color.special);
                // The toast is built from this activity's context before finish() closes the
                // screen.
                finish();
            }

            @Override
            public void error(RequestError requestError) {
                // On failure the screen stays open, so the user can tap an answer again.
                requestError.process(activity());
            }
        });
    }

    private void patchPeriod(String answer) {
        // Mirrors patchTreatment with the PatchPeriod types and endpoint, and shows the same
        // confirmation text.
        PatchPeriod.Feedback fb = new PatchPeriod.Feedback(answer);
        PatchPeriod.Answer ans = new PatchPeriod.Answer(fb);
        PatchPeriod.Request request = new PatchPeriod.Request(currentProfile.getId(), parameters.value, ans);
        new TreatmentsApi().patchPeriod(request, new PatchPeriod.Callback() {
            @Override
            public void success() {
                // Display success message
                ToastUtils.makePrivirixToast(context(),
                    getString(R.string.treatmentPlan_reminder_confirmation),
                    R.color.special);
                finish();
            }

            @Override
            public void error(RequestError requestError) {
                requestError.process(activity());
            }
        });
    }

    // endregion

    // region Profiles

    private void loadProfiles() {
        // Only success sets the profile. On error currentProfile stays null and all three answer
        // handlers remain no-ops.
        new ProfileApi().getProfiles(new GetProfiles.Callback() {
            @Override
            public void success(ProfileList profiles) {
                setProfiles(profiles);
            }

            @Override
            public void error(RequestError requestError) {
                requestError.process(activity());
            }
        });
    }

    // endregion

    @Override
    protected void onPause() {
        super.onPause();
        // Runs after the base pause handling, so the view animates out whenever the screen leaves
        // the foreground.
        view.slideDownAnimation();
    }

    public void setProfiles(ProfileList profiles) {
        // Keeps whichever profile main() returns, and every answer is sent for that profile.
        currentProfile = profiles.main();
    }

    public static class Parameters extends BaseParameters {
        public static final String NOTIFICATION_TYPE = "type";
        public static final String NOTIFICATION_MESSAGE = "message";
        public static final String NOTIFICATION_VALUE = "value";

        @Parameter(Parameters.NOTIFICATION_TYPE)
        public String type;

        @Parameter(Parameters.NOTIFICATION_MESSAGE)
        public String message;

        @Parameter(Parameters.NOTIFICATION_VALUE)
        public String value;
    }
}
