/*
 * Screen that collects a yes/no answer and up to five medication names for a medical profile, then
 * saves them as the profile's medication entry. The view reports each keystroke into one of five
 * text fields. Submit, toolbar close and back all go through patchMedicalInfo, which either
 * finishes at once or first sends a patch holding only the medication field and, on success,
 * merges that entry into the MedicalInfo held in parameters. Each finish returns RESULT_OK with
 * that MedicalInfo and a PROCEED flag saying whether the user submitted or just left.
 */
package ch.privirix.threesixty.app.activities.medicals;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.medicals.MedicalInfoApi;
import ch.privirix.threesixty.app.api.medicals.endpoints.PatchMedicalInfo;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.models.medicals.MedicalAnswer;
import ch.privirix.threesixty.app.models.medicals.MedicalAnswersType;
import ch.privirix.threesixty.app.models.medicals.MedicalEntry;
import ch.privirix.threesixty.app.models.medicals.MedicalFields;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.models.medicals.UserAnswer;
import ch.privirix.threesixty.app.views.medical.MedicalMedicationsView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.ArrayList;
import java.util.List;

public class MedicalsMedicationsActivity extends BaseActivity<MedicalMedicationsView, GenericToolbar, MedicalsMedicationsActivity.Parameters> implements MedicalMedicationsView.MedicalMedicationsViewObserver {

    /**
     * medicalInfo is filled from the extra keyed MEDICALS_BASIC_INFO; PROCEED is used only as a
     * key in the result intent.
     */
    public static class Parameters extends BaseParameters {
        public static final String MEDICALS_BASIC_INFO = "medicals.basic.info";

        @Parameter(MEDICALS_BASIC_INFO)
        public MedicalInfo medicalInfo;

        public static final String PROCEED = "proceed";
    }

    /**
     * Saving reads parameters.medicalInfo.profileId(), so a non-null medicalInfo is needed
     * whenever the user gives an answer.
     */
    public static Intent intent(Context context, MedicalInfo medicalInfo) {
        Intent intent = new Intent(context, MedicalsMedicationsActivity.class);
        intent.putExtra(Parameters.MEDICALS_BASIC_INFO, medicalInfo);
        return intent;
    }

    /***
     * Fields
     */

    private String medication1Answer = null;
    /**
     * Each field holds the latest text of one input; it stays null until typed, and an empty
     * string is treated the same as nothing entered.
     */
    private String medication2Answer = null;
    private String medication3Answer = null;
    private String medication4Answer = null;
    private String medication5Answer = null;

    /***
     * Interface
     */

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected MedicalMedicationsView viewInstance() {
        return new MedicalMedicationsView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected void initialize() {
        toolbar.initialize(R.string.bmi_medication_sectiontitle);
        toolbar.setupBack();

        // The existing section is shown only when medicalInfo was passed; otherwise the view keeps
        // its default state.
        if (parameters.medicalInfo != null) {
            view.displayMedicalMedicationsSection(parameters.medicalInfo);
        }

        Analytics.Companion.instance().sendScreenName("/bmi/medication");
    }

    /***
     * Observer
     */

    @Override
    public void onSubmitProceed() {
        Analytics.Companion.instance().medicationsSubmitAndProceed();
        // true makes the result tell the caller to continue to the next step rather than just
        // return.
        patchMedicalInfo(true);
    }

    @Override
    public void onAnswerYes() {
        view.answerYes();
    }

    @Override
    public void onAnswerNo() {
        view.answerNo();
    }

    @Override
    public void onMedication1TextChanged(String s) {
        medication1Answer = s;
    }

    @Override
    public void onMedication2TextChanged(String s) {
        medication2Answer = s;
    }

    @Override
    public void onMedication3TextChanged(String s) {
        medication3Answer = s;
    }

    @Override
    public void onMedication4TextChanged(String s) {
        medication4Answer = s;
    }

    @Override
    public void onMedication5TextChanged(String s) {
        medication5Answer = s;
    }

    /***
     * Private
     */

    private void patchMedicalInfo(boolean proceed) {
        // With no yes/no chosen, nothing is sent and the screen finishes with the info unchanged.
        if (view.userAnswer() == null) { // Section edited but no answer
            handleProceed(proceed);
            return;
        }

        // Each non-empty field becomes one answer, in input order, with the text as both
        // constructor arguments. For example, with fields 1 and 3 filled and the others null or
        // empty, the list holds two answers. Duplicate names are kept.
        List<MedicalAnswer> medicalAnswers = new ArrayList<>();
        if (medication1Answer != null && !medication1Answer.isEmpty()) {
            medicalAnswers.add(new MedicalAnswer(medication1Answer, medication1Answer));
        }
        if (medication2Answer != null && !medication2Answer.isEmpty()) {
            medicalAnswers.add(new MedicalAnswer(medication2Answer, medication2Answer));
        }
        if (medication3Answer != null && !medication3Answer.isEmpty()) {
            medicalAnswers.add(new MedicalAnswer(medication3Answer, medication3Answer));
        }
        if (medication4Answer != null && !medication4Answer.isEmpty()) {
            medicalAnswers.add(new MedicalAnswer(medication4Answer, medication4Answer));
        }
        if (medication5Answer != null && !medication5Answer.isEmpty()) {
            medicalAnswers.add(new MedicalAnswer(medication5Answer, medication5Answer));
        }

        // Only Yes with no names skips the request. A No answer goes on and sends the entry with
        // the list built above, which is empty when nothing was typed.
        if (view.userAnswer() == UserAnswer.YES && medicalAnswers.isEmpty()) { // Answered yes but no medication entered
            handleProceed(proceed);
            return;
        }

        final MedicalEntry medicationMedicalEntry = new MedicalEntry(
                MedicalAnswersType.MEDICATION.name(),
                medicalAnswers
        );
        // The request body is built on a fresh MedicalFields, so it carries only the medication
        // entry.
        MedicalInfo medicalInfo = new MedicalInfo(new MedicalFields().withMedication(medicationMedicalEntry));
        PatchMedicalInfo.Request request = new PatchMedicalInfo.Request(parameters.medicalInfo.profileId(), medicalInfo);
        new MedicalInfoApi().patchMedicalInfo(request, new PatchMedicalInfo.Callback() {
            @Override
            public void success() {
                // The local copy is updated only after the server accepts the patch, so the
                // MedicalInfo handed back matches what was saved.
                parameters.medicalInfo.medicalFields(parameters.medicalInfo.medicalFields().withMedication(medicationMedicalEntry));
                handleProceed(proceed);
            }

            @Override
            public void error(RequestError error) {
                // On failure the screen is not finished, so the user stays here and can try again.
                error.process(activity());
            }
        });
    }

    /**
     * proceed true finishes with PROCEED true; false goes through closeWithSuccess with PROCEED
     * false.
     */
    private void handleProceed(boolean proceed) {
        if (proceed) {
            Intent intent = new Intent();
            intent.putExtra(Parameters.MEDICALS_BASIC_INFO, parameters.medicalInfo);
            intent.putExtra(Parameters.PROCEED, true);
            processFinished(RESULT_OK, intent);
            return;
        }

        closeWithSuccess();
    }

    private void closeWithSuccess() {
        Intent intent = new Intent();
        intent.putExtra(Parameters.MEDICALS_BASIC_INFO, parameters.medicalInfo);
        intent.putExtra(Parameters.PROCEED, false);
        processFinished(RESULT_OK, intent);
    }

    /***
     * Navigation
     */

    @Override
    public void onToolbarClose() {
        // Closing also saves, but with proceed false. The screen finishes only after the save
        // completes or is skipped.
        patchMedicalInfo(false);
    }

    @Override
    public void onBackPressed() {
        // Back behaves like close. A failed save leaves the screen open instead of finishing.
        patchMedicalInfo(false);
    }
}
