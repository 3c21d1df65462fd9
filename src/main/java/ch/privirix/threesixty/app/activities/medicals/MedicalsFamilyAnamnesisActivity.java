/*
 * Collects four single-choice family-history answers (heart, diabetes, auto-immune disease,
 * cancer) and patches them to the profile's medical info. Each observer callback first updates the
 * view and then stores a one-answer entry in the field for its question. Each field therefore
 * holds the latest choice, or null until the user makes one. Submit, toolbar close and back all
 * call patchMedicalInfo, which always sends all four fields. On success it merges them into the
 * local info and finishes with RESULT_OK, the info and a proceed flag.
 */
package ch.privirix.threesixty.app.activities.medicals;

import android.app.Activity;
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
import ch.privirix.threesixty.app.views.medical.MedicalFamilyAnamnesisView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * The four MedicalEntry fields are the only answer state kept between callbacks. A tap overwrites
 * the field for its question, and nothing here clears a field.
 */
public class MedicalsFamilyAnamnesisActivity extends BaseActivity<MedicalFamilyAnamnesisView, GenericToolbar,
        MedicalsFamilyAnamnesisActivity.Parameters>
        implements MedicalFamilyAnamnesisView.MedicalFamilyAnamnesisViewObserver {

    //Family / Heart questions

    private MedicalEntry heartAnswer;

    //Family / Diabetes questions

    private MedicalEntry diabetesAnswer;


    //Family / Auto-immune disease questions

    private MedicalEntry autoImmuneAnswer;

    //Family / Cancer questions

    private MedicalEntry cancerAnswer;

    /**
     * medicalInfo receives the extra stored under MEDICALS_BASIC_INFO, while PROCEED is only
     * written into the result intent.
     */
    public static class Parameters extends BaseParameters {
        public static final String MEDICALS_BASIC_INFO = "medicals.basic.info";
        public static final String PROCEED = "proceed";

        @Parameter(MEDICALS_BASIC_INFO)
        public MedicalInfo medicalInfo;
    }

    public static Intent intent(Context context, MedicalInfo medicalInfo) {
        Intent i = new Intent(context, MedicalsFamilyAnamnesisActivity.class);
        i.putExtra(Parameters.MEDICALS_BASIC_INFO, medicalInfo);
        return i;
    }

    /**
     * Wraps one value code in a one-element answer list typed SINGLE_CHOICE. For example,
     * onHeartAnswerNo stores an entry with the single answer ("heart_no", ""). Every caller here
     * passes an empty label, so only the value code identifies the choice.
     */
    private MedicalEntry singleChoiceAnswer(String value, String label) {
        MedicalAnswer answer = new MedicalAnswer(value, label);

        List<MedicalAnswer> medicalAnswers = new ArrayList<>();
        medicalAnswers.add(answer);

        return new MedicalEntry(MedicalAnswersType.SINGLE_CHOICE.name(), medicalAnswers);
    }

    @Override
    public void onHeartAnswerYes() {
        view.heartAnswerYes();
        // The view is updated first to show the selection, and then the field is replaced so that
        // only the latest heart choice is sent.
        heartAnswer = singleChoiceAnswer("heart_yes", "");
    }

    @Override
    public void onHeartAnswerNo() {
        view.heartAnswerNo();
        heartAnswer = singleChoiceAnswer("heart_no", "");
    }

    @Override
    public void onHeartAnswerDontKnow() {
        view.heartAnswerDontKnow();
        heartAnswer = singleChoiceAnswer("heart_unknown", "");
    }

    @Override
    public void onDiabetesAnswerDontKnow() {
        view.diabetesAnswerDontKnow();
        // Diabetes has five exclusive codes, including the combined "diabetes_yes_type_1-2".
        // Whichever callback ran last decides the stored code.
        diabetesAnswer = singleChoiceAnswer("diabetes_unknown", "");
    }

    @Override
    public void onDiabetesAnswerNo() {
        view.diabetesAnswerNo();
        diabetesAnswer = singleChoiceAnswer("diabetes_no", "");
    }

    @Override
    public void onDiabetesAnswerTypeOne() {
        view.diabetesAnswerTypeOne();
        diabetesAnswer = singleChoiceAnswer("diabetes_yes_type_1", "");
    }

    @Override
    public void onDiabetesAnswerTypeTwo() {
        view.diabetesAnswerTypeTwo();
        diabetesAnswer = singleChoiceAnswer("diabetes_yes_type_2", "");
    }

    @Override
    public void onDiabetesAnswerTypeOneAndTwo() {
        view.diabetesAnswerTypeOneAndTwo();
        diabetesAnswer = singleChoiceAnswer("diabetes_yes_type_1-2", "");
    }

    @Override
    public void onAutoImmuneAnswerYes() {
        view.autoImmuneAnswerYes();
        // Auto-immune answers follow the same pattern, with three codes for yes, no and unknown.
        autoImmuneAnswer = singleChoiceAnswer("autoimmune_disease_yes", "");
    }

    @Override
    public void onAutoImmuneAnswerNo() {
        view.autoImmuneAnswerNo();
        autoImmuneAnswer = singleChoiceAnswer("autoimmune_disease_no", "");
    }

    @Override
    public void onAutoImmuneAnswerDontKnow() {
        view.autoImmuneAnswerDontKnow();
        autoImmuneAnswer = singleChoiceAnswer("autoimmune_disease_unknown", "");
    }

    @Override
    public void onCancerAnswerDontknow() {
        view.cancerAnswerDontKnow();
        // Cancer answers also use three codes, and the last tap before saving wins.
        cancerAnswer = singleChoiceAnswer("cancer_unknown", "");
    }

    @Override
    public void onCancerAnswerNo() {
        view.cancerAnswerNo();
        cancerAnswer = singleChoiceAnswer("cancer_no", "");
    }

    @Override
    public void onCancerAnswerYes() {
        view.cancerAnswerYes();
        cancerAnswer = singleChoiceAnswer("cancer_yes", "");
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected MedicalFamilyAnamnesisView viewInstance() {
        return new MedicalFamilyAnamnesisView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected void initialize() {
        toolbar.initialize(R.string.bmi_family_sectiontitle);
        toolbar.setupBack();

        // Existing answers in the incoming info are passed to the view for display only. The
        // answer fields still start null until a callback runs.
        if (parameters.medicalInfo != null) view.displayMedicalFamilyAnamnesisSection(parameters.medicalInfo);
        Analytics.Companion.instance().sendScreenName("/bmi/family");
    }

    @Override
    public void onSubmitProceed() {
        Analytics.Companion.instance().familySubmitAndProceed();
        patchMedicalInfo(true);
    }

    private void patchMedicalInfo(final boolean proceed) {
        // A question the user never answered is passed as a null entry. There is no answered check
        // here, so every exit, including back, sends a request.
        final MedicalFields medicalFields = new MedicalFields()
                .withFamilyHeart(heartAnswer)
                .withFamilyDiabetes(diabetesAnswer)
                .withFamilyCancer(cancerAnswer)
                .withFamilyAutoImmuneDisease(autoImmuneAnswer);
        final MedicalInfo medicalInfo = new MedicalInfo(medicalFields);

        PatchMedicalInfo.Request request =
                new PatchMedicalInfo.Request(parameters.medicalInfo.profileId(), medicalInfo);

        MedicalInfoApi api = new MedicalInfoApi();
        api.patchMedicalInfo(request, new PatchMedicalInfo.Callback() {

            @Override
            public void success() {
                // The same four entries are merged into the local copy only after a successful
                // response, so a failed request leaves parameters.medicalInfo as it was.
                parameters.medicalInfo.medicalFields(parameters.medicalInfo.medicalFields()
                        .withFamilyHeart(heartAnswer)
                        .withFamilyDiabetes(diabetesAnswer)
                        .withFamilyCancer(cancerAnswer)
                        .withFamilyAutoImmuneDisease(autoImmuneAnswer));

                // Submit sets PROCEED to true in the result. Close and back go through
                // closeWithSuccess with PROCEED false, and both return RESULT_OK.
                if(proceed) {
                    Intent intent = new Intent();
                    intent.putExtra(Parameters.MEDICALS_BASIC_INFO, parameters.medicalInfo);
                    intent.putExtra(Parameters.PROCEED, true);
                    processFinished(Activity.RESULT_OK, intent);
                } else {
                    closeWithSuccess();
                }
            }

            @Override
            public void error(RequestError requestError) {
                // The error is only handed to RequestError.process, and the activity does not
                // finish here.
                requestError.process(activity());
            }
        });
    }

    private void closeWithSuccess() {
        Intent intent = new Intent();
        intent.putExtra(Parameters.MEDICALS_BASIC_INFO, parameters.medicalInfo);
        intent.putExtra(Parameters.PROCEED, false);
        processFinished(Activity.RESULT_OK, intent);
    }

    @Override
    public void onToolbarClose() {
        patchMedicalInfo(false);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back saves and finishes through patchMedicalInfo like the
        // toolbar close.
        patchMedicalInfo(false);
    }
}
