package ch.privirix.threesixty.app.activities.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireQuestionType;
import ch.privirix.threesixty.app.views.chat.ManualSymptomEntryView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

/**
 * Free-text entry screen that returns the typed text to the caller as an activity result.
 */
public class ManualSymptomEntryActivity extends BaseActivity<ManualSymptomEntryView, GenericToolbar, ManualSymptomEntryActivity.Parameters>
        implements ManualSymptomEntryView.ManualSymptomEntryViewObserver {

    /**
     * Default mode. hasSymptom decides which result key the text is returned under.
     */
    public static Intent intent(Context context, boolean hasSymptom) {
        Intent i = new Intent(context, ManualSymptomEntryActivity.class);
        i.putExtra(Parameters.FREE_TEXT_TYPE_ENTRY, FreeTextType.DEFAULT);
        i.putExtra(Parameters.HAS_SYMPTOM, hasSymptom);
        return i;
    }

    /**
     * Questionnaire mode. The result always uses SYMPTOM_ENTRY, so hasSymptom is not passed.
     */
    public static Intent qmsIntent(Context context, QuestionnaireQuestionType questionType, String title) {
        Intent i = new Intent(context, ManualSymptomEntryActivity.class);
        i.putExtra(Parameters.FREE_TEXT_TYPE_ENTRY, FreeTextType.QMS);
        i.putExtra(Parameters.QUESTION_TYPE_ENTRY, questionType);
        i.putExtra(Parameters.TITLE, title);
        return i;
    }

    public static class Parameters extends BaseParameters {
        public static final String NO_SYMPTOM_ENTRY = "no.symptom.entry";
        public static final String SYMPTOM_ENTRY = "symptom.entry";
        public static final String FREE_TEXT_TYPE_ENTRY = "free.text.type";
        public static final String QUESTION_TYPE_ENTRY = "question.type.entry";
        public static final String HAS_SYMPTOM = "has_symptom";
        public static final String TITLE = "title";

        @Parameter(FREE_TEXT_TYPE_ENTRY)
        public FreeTextType freeTextType;
        @Parameter(QUESTION_TYPE_ENTRY)
        public QuestionnaireQuestionType questionType;
        @Parameter(HAS_SYMPTOM)
        public boolean hasSymptom;
        @Parameter(TITLE)
        public String title;
    }

    public enum FreeTextType {
        QMS,
        DEFAULT
    }

    @Override
    protected ManualSymptomEntryView viewInstance() {
        return new ManualSymptomEntryView(this);
    }

    @Override
    protected void initialize() {
        super.initialize();

        // Questionnaire mode offers both back and a close action; default mode only closes.
        if ( parameters.freeTextType == FreeTextType.QMS) {
            view.qmsQuestionnaireDesign(parameters.title);
            toolbar.setupBack();
            toolbar.setupActionClose();
            view.setupForQuestionType(parameters.questionType);
        } else {
            toolbar.setupClose();
        }
    }

    @Override
    public void onSymptom(String symptom) {
        Intent intent = new Intent();
        // NO_SYMPTOM_ENTRY is used only in default mode without an existing symptom; every other
        // case uses SYMPTOM_ENTRY. The caller must read the matching key.
        intent.putExtra(!parameters.hasSymptom &&
                parameters.freeTextType != FreeTextType.QMS ?
                ManualSymptomEntryActivity.Parameters.NO_SYMPTOM_ENTRY
                : ManualSymptomEntryActivity.Parameters.SYMPTOM_ENTRY, symptom);
        processFinished(Activity.RESULT_OK, intent);
    }
    @Override
    public void onFocus() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open when the input gains focus.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    public void onToolbarActionClose() {
        // The close action leaves the whole flow via the main activity instead of returning a
        // result.
        closeProcessByCallingMainActivity();
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }
}
