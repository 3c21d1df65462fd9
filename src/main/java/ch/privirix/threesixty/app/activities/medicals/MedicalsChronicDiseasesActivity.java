/*
 * Shows the chronic-diseases step of a medical survey for the MedicalInfo passed in by intent,
 * lets the user add diseases through a search screen, and saves the selection with a patch
 * request. The selected diseases live in the view: onActivityResult adds each disease the search
 * returns, and chronicDiseasesAnswer reads the selection when saving. Submit, toolbar close and
 * back all go through patchMedicalInfo. It sends a request only when the view reports an answer,
 * merges the same answer into the local MedicalInfo on success, and finishes with RESULT_OK, the
 * info and a proceed flag.
 */
package ch.privirix.threesixty.app.activities.medicals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.medicals.MedicalInfoApi;
import ch.privirix.threesixty.app.api.medicals.endpoints.PatchMedicalInfo;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.medicals.ChronicDisease;
import ch.privirix.threesixty.app.models.medicals.MedicalAnswer;
import ch.privirix.threesixty.app.models.medicals.MedicalAnswersType;
import ch.privirix.threesixty.app.models.medicals.MedicalEntry;
import ch.privirix.threesixty.app.models.medicals.MedicalFields;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.views.medical.MedicalChronicDiseasesView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.ArrayList;
import java.util.List;

public class MedicalsChronicDiseasesActivity extends BaseActivity<MedicalChronicDiseasesView, GenericToolbar,
        MedicalsChronicDiseasesActivity.Parameters>
        implements MedicalChronicDiseasesView.MedicalChronicDiseasesViewObserver {

    /**
     * medicalInfo is annotated to receive the extra stored under MEDICALS_BASIC_INFO, while
     * PROCEED is only ever written into the result intent.
     */
    public static class Parameters extends BaseParameters {
        public static final String MEDICALS_BASIC_INFO = "medicals.basic.info";
        public static final String PROCEED = "proceed";

        @Parameter(MEDICALS_BASIC_INFO)
        public MedicalInfo medicalInfo;
    }

    public static Intent intent(Context context, MedicalInfo medicalInfo) {
        Intent i = new Intent(context, MedicalsChronicDiseasesActivity.class);
        i.putExtra(Parameters.MEDICALS_BASIC_INFO, medicalInfo);
        return i;
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected MedicalChronicDiseasesView viewInstance() {
        return new MedicalChronicDiseasesView(this, context());
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected void initialize() {
        toolbar.initialize(R.string.bmi_chronic_sectiontitle);
        toolbar.setupBack();

        // Without incoming info the section is left unfilled, but the analytics screen name is
        // still sent.
        if (parameters.medicalInfo != null) view.displayMedicalChronicDiseasesSection(parameters.medicalInfo);
        Analytics.Companion.instance().sendScreenName("/bmi/chronic");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only a successful result carrying this request code is handled; a missing extras bundle
        // or a missing "chronic.disease" entry is ignored without any message.
        if(resultOk(IntentHelper.SEARCH_CHRONIC_DISEASES_REQUEST_CODE, requestCode, resultCode)) {
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                ChronicDisease disease = (ChronicDisease) bundle.get("chronic.disease");
                if(disease != null) {
                    view.addChronicDisease(disease);
                }
            }
        }
    }

    /**
     * Rebuilds the answer from the view's current selection each time it is called, copying each
     * disease's value and label into its own MedicalAnswer under the CHRONIC_DISEASES type. For
     * example, two selected diseases give one entry with two answers in array order, and an empty
     * selection gives an entry with an empty list.
     */
    private MedicalEntry chronicDiseasesAnswer() {
        ChronicDisease[] answers = view.getSelectedChronicDiseases().chronicDiseases();

        List<MedicalAnswer> medicalAnswers = new ArrayList<>();
        for(ChronicDisease answer : answers) {
            medicalAnswers.add(new MedicalAnswer(answer.value(), answer.label()));
        }

        return new MedicalEntry(MedicalAnswersType.CHRONIC_DISEASES.name(), medicalAnswers);
    }

    private void patchMedicalInfo(final boolean proceed) {
        // When the user has not answered, no request is sent and the screen finishes at once with
        // the info unchanged.
        if(!view.hasUserAnswered()) {
            handleProceed(proceed);
            return;
        }

        // The request body is a fresh MedicalFields with only the chronic-diseases entry set,
        // addressed by the profile id of the incoming info.
        final MedicalFields medicalFields = new MedicalFields().withChronicDiseases(chronicDiseasesAnswer());
        final MedicalInfo medicalInfo = new MedicalInfo(medicalFields);

        PatchMedicalInfo.Request request =
                new PatchMedicalInfo.Request(parameters.medicalInfo.profileId(), medicalInfo);

        MedicalInfoApi api = new MedicalInfoApi();
        api.patchMedicalInfo(request, new PatchMedicalInfo.Callback() {

            @Override
            public void success() {
                // The selection is read from the view again when the response arrives, and the
                // local copy changes only after a successful response.
                parameters.medicalInfo.medicalFields(parameters.medicalInfo.medicalFields()
                        .withChronicDiseases(chronicDiseasesAnswer()));

                handleProceed(proceed);
            }

            @Override
            public void error(RequestError requestError) {
                // The error path does not call handleProceed, so this screen does not finish from
                // here.
                requestError.process(activity());
            }
        });
    }

    /**
     * Both branches return RESULT_OK with the current info; the only difference is whether PROCEED
     * is true or false.
     */
    private void handleProceed(boolean proceed) {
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
    public void onSearchChronicDiseases() {
        // The current selection is handed to the search screen, and its result comes back in
        // onActivityResult under the same request code.
        Intent intent = SearchChronicDiseasesActivity.intent(context(), view.getSelectedChronicDiseases());
        startActivityForResult(intent, IntentHelper.SEARCH_CHRONIC_DISEASES_REQUEST_CODE);
    }

    @Override
    public void onSubmitProceed() {
        Analytics.Companion.instance().chronicDiseasesSubmitAndProceed();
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
        // super is not called, so back saves the answer if one was given and then finishes through
        // the same path as the toolbar close.
        patchMedicalInfo(false);
    }
}
