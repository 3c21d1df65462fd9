/*
 * Edits the allergies section of a profile's medical information, which arrives in the launch
 * intent. The view shows the existing allergies and collects yes/no answers. Allergies picked on a
 * search screen are added to the view's selection. Leaving by submit, toolbar close or back sends
 * a PATCH with only the allergies field, but only if the user has answered. Either way the
 * activity finishes with RESULT_OK, returning the local medical info (merged with the new
 * allergies after a successful PATCH) and a PROCEED flag that is true only when leaving by submit.
 * A failed PATCH is handed to the error processor and the screen stays open.
 */
package ch.privirix.threesixty.app.activities.medicals;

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
import ch.privirix.threesixty.app.models.medicals.Allergy;
import ch.privirix.threesixty.app.models.medicals.MedicalAnswer;
import ch.privirix.threesixty.app.models.medicals.MedicalAnswersType;
import ch.privirix.threesixty.app.models.medicals.MedicalEntry;
import ch.privirix.threesixty.app.models.medicals.MedicalFields;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.views.medical.MedicalAllergiesInfoView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.ArrayList;
import java.util.List;

public class MedicalsAllergiesInfoActivity extends BaseActivity<MedicalAllergiesInfoView, GenericToolbar, MedicalsAllergiesInfoActivity.Parameters>
        implements MedicalAllergiesInfoView.MedicalAllergiesInfoViewObserver {

    public static Intent intent(Context context, MedicalInfo medicalInfo) {
        Intent intent = new Intent(context, MedicalsAllergiesInfoActivity.class);
        intent.putExtra(MedicalsAllergiesInfoActivity.Parameters.MEDICALS_BASIC_INFO, medicalInfo);

        return intent;
    }

    /**
     * Returns null when the view has no selection. Otherwise each selected allergy becomes one
     * answer built from its value and label. For example, two selected allergies give an ALLERGIES
     * entry holding two answers, in selection order.
     */
    private MedicalEntry allergiesAnswer() {
        if (view.getSelectedAllergies() == null) {
            return null;
        }
        final Allergy[] selectedAllergiesResponse = view.getSelectedAllergies().allergies();
        List<MedicalAnswer> answerList = new ArrayList<MedicalAnswer>();
        for (Allergy selectedAllergy : selectedAllergiesResponse) {
            answerList.add(new MedicalAnswer(selectedAllergy.value(), selectedAllergy.label()));
        }
        return new MedicalEntry(MedicalAnswersType.ALLERGIES.name(), answerList);
    }

    private void patchMedicalInfo(boolean proceed) {
        // If the user has not answered, nothing is sent and the screen finishes straight away with
        // the unchanged medical info.
        if (!view.hasUserAnswered()) {
            handleProceed(proceed);
            return;
        }

        MedicalInfo medicalFieldsToUpdate = new MedicalInfo(new MedicalFields().withAllergies(allergiesAnswer()));
        PatchMedicalInfo.Request request =
                new PatchMedicalInfo.Request(parameters.medicalBasicInfoSection.profileId(), medicalFieldsToUpdate);

        new MedicalInfoApi().patchMedicalInfo(request, new PatchMedicalInfo.Callback() {

            @Override
            public void success() {
                // The local copy is merged with the allergies so that the returned intent carries
                // what was just saved. allergiesAnswer() reads the view again at this point, not a
                // value captured when the request was sent.
                parameters.medicalBasicInfoSection.medicalFields(parameters.medicalBasicInfoSection.medicalFields().withAllergies(allergiesAnswer()));
                handleProceed(proceed);
            }

            @Override
            public void error(RequestError requestError) {
                // No finish on error; the user stays on this screen and can try leaving again,
                // which repeats the PATCH.
                requestError.process(activity());
            }
        });
    }

    /**
     * Both branches finish with RESULT_OK and the same medical info. Only the PROCEED extra
     * differs: true here, false through closeWithSuccess.
     */
    private void handleProceed(boolean proceed) {
        if (proceed) {
            Intent intent = new Intent();
            intent.putExtra(Parameters.MEDICALS_BASIC_INFO, parameters.medicalBasicInfoSection);
            intent.putExtra(Parameters.PROCEED, true);

            processFinished(RESULT_OK, intent);
        } else {
            closeWithSuccess();
        }
    }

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
    protected MedicalAllergiesInfoView viewInstance() {
        return new MedicalAllergiesInfoView(this, context());
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected void initialize() {
        toolbar.initialize(R.string.bmi_allergies_sectiontitle);
        toolbar.setupBack();

        if (parameters.medicalBasicInfoSection != null) {
            view.displayMedicalAllergiesInfoSection(parameters.medicalBasicInfoSection);
        }

        Analytics.Companion.instance().sendScreenName("/bmi/allergies");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data.getExtras() is reached only when resultOk accepts this request code and result
        // code.
        if (resultOk(IntentHelper.SEARCH_ALLERGIES_REQUEST_CODE, requestCode, resultCode)) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // The picked allergy is read from the "allergy" extra. A missing extra or a null
                // value adds nothing.
                Allergy allergy = (Allergy) extras.get("allergy");
                if (allergy != null) {
                    view.addAllergies(allergy);
                }
            }
        }
    }

    @Override
    public void onSearchAllergies() {
        // The current selection is passed to the search screen along with the request code that
        // onActivityResult checks.
        startActivityForResult(
                SearchAllergiesActivity.intent(context(), view.getSelectedAllergies()),
                IntentHelper.SEARCH_ALLERGIES_REQUEST_CODE
        );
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
    public void onSubmitProceed() {
        Analytics.Companion.instance().allergiesSubmitAndProceed();
        patchMedicalInfo(true);
    }

    private void closeWithSuccess() {
        Intent intent = new Intent();
        intent.putExtra(Parameters.MEDICALS_BASIC_INFO, parameters.medicalBasicInfoSection);
        intent.putExtra(Parameters.PROCEED, false);

        processFinished(RESULT_OK, intent);
    }

    /**
     * Toolbar close and back both save without proceeding, so the caller receives PROCEED false.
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
