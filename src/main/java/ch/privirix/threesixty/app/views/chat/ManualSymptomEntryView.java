/*
 * Runs a chat step where the user types a free-text symptom or a number and submits it with a
 * continue button, which hands the entered text to the observer. The button starts disabled and is
 * switched by text watchers on both fields. Callers choose the look with one of the design
 * methods. For questionnaires, setupForQuestionType decides which field is shown and which one a
 * submit reads. The specialist and different-concern designs also report to the observer when the
 * text field takes focus.
 */
package ch.privirix.threesixty.app.views.chat;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireQuestionType;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import org.jetbrains.annotations.NotNull;

public class ManualSymptomEntryView extends BaseView<ManualSymptomEntryView.ManualSymptomEntryViewObserver, ManualSymptomEntryView.ViewContainer> {

    public interface ManualSymptomEntryViewObserver {

        void onSymptom(@NonNull String symptom);

        void onFocus();
    }

    @Keep
    public static class ViewContainer {

        @BindView(R.id.input_symptom)
        public TextInputEditText textInput;

        @BindView(R.id.text_input_number)
        public CustomInputLayout numberInputLayout;

        @BindView(R.id.text_input_symptom)
        public TextInputLayout textInputLayout;

        @BindView(R.id.input_number)
        public CustomEditText numberInput;

        @BindView(R.id.continue_button)
        public MaterialButton button;

        @BindView(R.id.symptom_tips)
        public TextView symptomTips;

        @BindView(R.id.symptom_title)
        public AppCompatTextView symptomTitle;
    }

    /**
     * Chooses the field that onSymptomAction reads. Only setupForQuestionType writes it, and only
     * to true for NUMBER, so a later TEXT setup on the same view keeps reading the number field.
     */
    private boolean isNumberInput;

    public ManualSymptomEntryView(ManualSymptomEntryViewObserver observer) {
        super(R.layout.screen_manual_symptom_chat_entry, observer, new ViewContainer());
    }

    @Override
    protected void initialize() {
        super.initialize();

        // Both fields start empty, so submitting stays off until a watcher sees text.
        ui.button.setEnabled(false);
        // Each field gets its own watcher instance, but both drive the same button. The button
        // therefore follows whichever field changed last: clearing the number field disables it
        // even if the text field still holds text.
        ui.textInput.addTextChangedListener(getTextWatcher());
        ui.numberInput.addTextChangedListener(getTextWatcher());
    }

    @NotNull
    private TextWatcher getTextWatcher() {
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the field's whole current text, not just the inserted part. Deleting the
                // last character gives length 0 and disables the button.
                ui.button.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    @OnClick(R.id.continue_button)
    public void onSymptomAction() {
        // getText() may return null, so it is checked before its length is read.
        boolean filledText = ui.textInput.getText() != null && ui.textInput.getText().length() > 0;

        // Re-checks content at click time. The number field answers through its own isFilled(),
        // while the text field only needs one or more characters.
        if (isNumberInput ? ui.numberInput.isFilled() : filledText) {
            String input = (isNumberInput ? ui.numberInput.getText() : ui.textInput.getText()).toString();

            // The keyboard is hidden before the observer is told, because the observer may move on
            // to another screen.
            hideKeyboard();
            observer.onSymptom(input);
        }
    }

    public void specialistManualSymptom() {
        // Shared styling runs first, then the title set here replaces the layout's title.
        specialistFlowDesign();

        ui.symptomTitle.setText(R.string.booking_specialist_symptoms_title);
    }

    /**
     * Does not call specialistFlowDesign, so the tips keep their layout visibility and onFocus is
     * never fired from here.
     */
    public void qmsQuestionnaireDesign(String questionnaireName) {
        ui.symptomTitle.setText(questionnaireName);
        ui.textInput.setHint(R.string.prescription_async_questionnaire_freeText_placeholder);
        ui.button.setText(R.string.button_symptoms_save);
    }

    public void differentConcernManualSymptom() {
        specialistFlowDesign();

        ui.symptomTitle.setText(R.string.createAppointment_symptoms_title_generalQuestion);
    }

    public void setupForQuestionType(QuestionnaireQuestionType questionType) {
        // Any other question type falls to default and leaves visibility, focus and isNumberInput
        // unchanged.
        switch (questionType) {
            case TEXT:
                ui.numberInputLayout.setVisibility(View.GONE);
                ui.textInputLayout.setVisibility(View.VISIBLE);
                ui.textInput.requestFocus();
                break;
            case NUMBER:
                ui.textInputLayout.setVisibility(View.GONE);
                ui.numberInputLayout.setVisibility(View.VISIBLE);
                ui.numberInput.requestFocus();
                isNumberInput = true;
                break;
            default:
                break;
        }
    }

    private void specialistFlowDesign() {
        // Shows the tips and enlarges the title in medium sans-serif. These are the only style
        // changes the specialist and different-concern flows share.
        visible(ui.symptomTips);

        ui.symptomTitle.setTextSize(24f);
        ui.symptomTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        ui.textInput.setHint(R.string.booking_specialist_symptoms_placeholder);

        // onFocus fires only when the text field actually took focus, meaning requestFocus
        // returned true.
        if (ui.textInput.requestFocus()) {
            observer.onFocus();
        }
    }
}
