/*
 * Edits the basic section of a profile's medical information (smoking, alcohol, height and
 * weight), which arrives in the launch intent. Each choice or text change in the view overwrites
 * one pending answer field. Submit, toolbar close and back all send these four pending entries in
 * one PATCH. On success they are merged into the local medical info, and the activity finishes
 * with RESULT_OK and a PROCEED flag that is true only for submit. On failure the error is
 * processed and the screen stays open.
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
import ch.privirix.threesixty.app.views.medical.MedicalBasicInfoView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.ArrayList;
import java.util.List;

public class MedicalsBasicInfoActivity extends BaseActivity<MedicalBasicInfoView, GenericToolbar, MedicalsBasicInfoActivity.Parameters>
        implements MedicalBasicInfoView.MedicalBasicInfoViewObserver {

    /**
     * Pending answers sent by every PATCH. Each stays null until initialize or a user action sets
     * it.
     */
    private MedicalEntry smokingAnswer = null;
    private MedicalEntry drinkingAnswer = null;
    private MedicalEntry heightAnswer = null;
    private MedicalEntry weightAnswer = null;

    public static Intent intent(Context context, MedicalInfo medicalInfo) {
        Intent intent = new Intent(context, MedicalsBasicInfoActivity.class);
        intent.putExtra(MedicalsBasicInfoActivity.Parameters.MEDICALS_BASIC_INFO, medicalInfo);

        return intent;
    }

    /**
     * Parameters and result intents use the key names declared here; the caller reads PROCEED from
     * the result.
     */
    public static class Parameters extends BaseParameters {

        public static final String MEDICALS_BASIC_INFO = "medicals.basic.info";
        public static final String PROCEED = "proceed";


        @Parameter(MEDICALS_BASIC_INFO)
        public MedicalInfo medicalBasicInfoSection;
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected MedicalBasicInfoView viewInstance() {
        return new MedicalBasicInfoView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected void initialize() {
        toolbar.initialize(R.string.bmi_basic_sectiontitle);
        toolbar.setupBack();

        if (parameters.medicalBasicInfoSection != null) {
            // Only the smoking entry is copied into the pending answers. The drinking, height and
            // weight fields start null, although the view shows the existing section.
            if (parameters.medicalBasicInfoSection.medicalFields().smoking() != null) {
                smokingAnswer = parameters.medicalBasicInfoSection.medicalFields().smoking();
            }
            view.displayMedicalBasicInfoSection(parameters.medicalBasicInfoSection);
        }

        Analytics.Companion.instance().sendScreenName("/bmi/basic");
    }

    /**
     * Wraps one choice as a SINGLE_CHOICE entry holding a single answer: the stored value code
     * plus the localized text of the chosen option.
     */
    private MedicalEntry singleChoiceAnswer(String value, String introLabel) {
        MedicalAnswer answer = new MedicalAnswer(value, introLabel);
        List<MedicalAnswer> answerList = new ArrayList<MedicalAnswer>();
        answerList.add(answer);

        return new MedicalEntry(MedicalAnswersType.SINGLE_CHOICE.name(), answerList);
    }

    /**
     * Builds a one-answer entry with an empty label and the given unit type as its entry type.
     */
    private MedicalEntry freeTextAnswer(String value, String answersType) {
        MedicalAnswer answer = new MedicalAnswer(value, "");
        List<MedicalAnswer> answerList = new ArrayList<MedicalAnswer>();
        answerList.add(answer);

        return new MedicalEntry(answersType, answerList);
    }

    @Override
    public void onSmokeNever() {
        view.neverSmoke();
        // Each smoking callback first updates the view's selection, then replaces the pending
        // smoking entry, so the last tap wins.
        smokingAnswer = singleChoiceAnswer("never_smoked", string(R.string.bmi_basic_answer_smoking_four));
    }

    @Override
    public void onSmokeRegularly() {
        view.regularlySmoke();
        smokingAnswer = singleChoiceAnswer("smoke_regularly", string(R.string.bmi_basic_answer_smoking_one));
    }

    @Override
    public void onSmokeSocially() {
        view.sociallySmoke();
        smokingAnswer = singleChoiceAnswer("smoke_socially", string(R.string.bmi_basic_answer_smoking_two));
    }

    @Override
    public void onSmokeQuit() {
        view.quitSmoke();
        smokingAnswer = singleChoiceAnswer("quit_smoking", string(R.string.bmi_basic_answer_smoking_three));
    }

    @Override
    public void onDrinkDaily() {
        view.dailyDrink();
        // Drinking callbacks follow the same pattern as smoking, replacing the pending drinking
        // entry.
        drinkingAnswer = singleChoiceAnswer("drink_daily", string(R.string.bmi_basic_answer_drinking_one));
    }

    @Override
    public void onDrinkTwoThreeTimes() {
        view.twoThreeTimesDrink();
        drinkingAnswer = singleChoiceAnswer("drink_weekly_2-3", string(R.string.bmi_basic_answer_drinking_three));
    }

    @Override
    public void onDrinkFourFiveTimes() {
        view.fourFiveTimesDrink();
        drinkingAnswer = singleChoiceAnswer("drink_weekly_4-5", string(R.string.bmi_basic_answer_drinking_two));
    }

    @Override
    public void onDrinkLessOnceWeek() {
        view.lessOnceAWeekDrink();
        drinkingAnswer = singleChoiceAnswer("drink_weekly_less_1", string(R.string.bmi_basic_answer_drinking_four));
    }

    @Override
    public void onDrinkNever() {
        view.neverDrink();
        drinkingAnswer = singleChoiceAnswer("never_drank", string(R.string.bmi_basic_answer_drinking_six));
    }

    @Override
    public void onDrinkQuit() {
        view.quitDrink();
        drinkingAnswer = singleChoiceAnswer("quit_drinking", string(R.string.bmi_basic_answer_drinking_five));
    }

    @Override
    public void onHeightTextChanged(String newText) {
        // Clearing the height field stores "0" centimeters rather than leaving the previous value
        // pending.
        heightAnswer = newText.isEmpty() ?
                freeTextAnswer("0", MedicalAnswersType.CENTIMETERS.name()) :
                freeTextAnswer(newText, MedicalAnswersType.CENTIMETERS.name());

    }

    @Override
    public void onWeightTextChanged(String newText) {
        if (newText.isEmpty()) {
            weightAnswer = freeTextAnswer("0", MedicalAnswersType.GRAMS.name());
        } else {
            // The text is parsed as kilograms and stored as whole grams. The cast truncates toward
            // zero: "72.5" gives 72500, and "0.0004" gives 0. Clearing the field stores "0".
            int weightInGrams = (int) (Double.parseDouble(newText) * 1000);
            weightAnswer = freeTextAnswer(Integer.toString(weightInGrams), MedicalAnswersType.GRAMS.name());
        }
    }

    @Override
    public void onSubmitProceed() {
        Analytics.Companion.instance().medicalBasicSubmitAndProceed();
        patchMedicalInfo(true);
    }

    private void patchMedicalInfo(boolean proceed) {
        // All four pending fields are included even when only some were changed.
        MedicalInfo medicalFieldsToUpdate = new MedicalInfo(new MedicalFields()
                .withHeight(heightAnswer)
                .withWeight(weightAnswer)
                .withSmoking(smokingAnswer)
                .withAlcohol(drinkingAnswer));

        // The profile id comes from the medical info passed at launch.
        PatchMedicalInfo.Request request =
                new PatchMedicalInfo.Request(parameters.medicalBasicInfoSection.profileId(), medicalFieldsToUpdate);

        new MedicalInfoApi().patchMedicalInfo(request, new PatchMedicalInfo.Callback() {

            @Override
            public void success() {
                // The local copy is merged with the same four entries that were sent, so the
                // returned intent carries what the server accepted.
                parameters.medicalBasicInfoSection.medicalFields(
                        parameters.medicalBasicInfoSection.medicalFields()
                                .withHeight(heightAnswer)
                                .withWeight(weightAnswer)
                                .withSmoking(smokingAnswer)
                                .withAlcohol(drinkingAnswer)
                );

                if (proceed) {
                    Intent intent = new Intent();
                    intent.putExtra(Parameters.MEDICALS_BASIC_INFO, parameters.medicalBasicInfoSection);
                    intent.putExtra(Parameters.PROCEED, true);
                    processFinished(RESULT_OK, intent);
                } else {
                    closeWithSuccess();
                }
            }

            @Override
            public void error(RequestError requestError) {
                // On error the activity does not finish; leaving again repeats the PATCH.
                requestError.process(activity());
            }
        });
    }

    /**
     * PROCEED false tells the caller to stop the sequence rather than advance to the next section.
     */
    private void closeWithSuccess() {
        Intent intent = new Intent();
        intent.putExtra(Parameters.MEDICALS_BASIC_INFO, parameters.medicalBasicInfoSection);
        intent.putExtra(Parameters.PROCEED, false);

        processFinished(RESULT_OK, intent);
    }

    /**
     * Toolbar close and back both save the pending answers before closing.
     */
    @Override
    public void onToolbarClose() {
        patchMedicalInfo(false);
    }

    @Override
    public void onBackPressed() {
        patchMedicalInfo(false);
    }
}
