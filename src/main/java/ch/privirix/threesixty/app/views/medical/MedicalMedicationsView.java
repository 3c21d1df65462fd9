/*
 * Drives the medications step of a medical questionnaire: a yes/no choice, up to five medication
 * text rows and a proceed button. displayMedicalMedicationsSection wires every listener and then
 * restores a saved answer from MedicalInfo. Clicks and text edits are forwarded to the observer,
 * while the public answerYes and answerNo change the highlighted choice and the stored userAnswer.
 * The rows act as a compacting list: focusing a row reveals the next one, and leaving an unfilled
 * row shifts later entries up and hides trailing empty rows. The proceed button is re-evaluated
 * from userAnswer and the five fields after each choice and text change.
 */
package ch.privirix.threesixty.app.views.medical;

import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.medicals.MedicalAnswer;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.models.medicals.UserAnswer;
import ch.privirix.threesixty.app.utils.OnSingleClickListener;
import ch.privirix.threesixty.app.widgets.CustomEditText;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class MedicalMedicationsView extends BaseView<MedicalMedicationsView.MedicalMedicationsViewObserver, MedicalMedicationsView.ViewContainer>
{
    /**
     * Row callbacks are numbered 1 to 5 from top to bottom; fillMedications also fires them when
     * saved answers are restored, so they are not reserved for typing.
     */
    public interface MedicalMedicationsViewObserver
    {
        void onSubmitProceed();
        void onAnswerNo();
        void onAnswerYes();
        void onMedication1TextChanged(String medication);
        void onMedication2TextChanged(String medication);
        void onMedication3TextChanged(String medication);
        void onMedication4TextChanged(String medication);
        void onMedication5TextChanged(String medication);
    }

    /**
     * Each row pairs an input field with a separate layout, and showing or hiding a row is done
     * through that layout's visibility, not the field's.
     */
    public static class ViewContainer
    {
        @BindView(R.id.medical_medication_input_field_1) public CustomEditText inputFieldOne;
        @BindView(R.id.medical_medication_field_1_layout) public View editTextLayoutOne;
        @BindView(R.id.medical_medication_input_field_2) public CustomEditText inputFieldTwo;
        @BindView(R.id.medical_medication_field_2_layout) public View editTextLayoutTwo;
        @BindView(R.id.medical_medication_input_field_3) public CustomEditText inputFieldThree;
        @BindView(R.id.medical_medication_field_3_layout) public View editTextLayoutThree;
        @BindView(R.id.medical_medication_input_field_4) public CustomEditText inputFieldFour;
        @BindView(R.id.medical_medication_field_4_layout) public View editTextLayoutFour;
        @BindView(R.id.medical_medication_input_field_5) public CustomEditText inputFieldFive;
        @BindView(R.id.medical_medication_field_5_layout) public View editTextLayoutFive;
        @BindView(R.id.medical_basic_button_proceed) public View medicalBasicButtonProceed;
        @BindView(R.id.medical_medication_answer_no) public ViewMedicalMultipleChoice answerNo;
        @BindView(R.id.medical_medication_answer_yes) public ViewMedicalMultipleChoice answerYes;
        @BindView(R.id.scroll_view_medications) public ScrollView scrollViewMedications;
    }

    private final MedicalMedicationsViewObserver viewObserver;
    /**
     * Null until answerYes or answerNo runs; while it is null, enableSubmitButtonsLogic leaves the
     * proceed button enabled.
     */
    private UserAnswer userAnswer = null;

    public MedicalMedicationsView(MedicalMedicationsViewObserver observer)
    {
        super(R.layout.screen_medical_medication, observer, new ViewContainer());
        viewObserver = observer;
    }

    /**
     * Installs every listener and then restores state through fillAnswers, so it must run before
     * the user interacts; a null medicalInfo gives a reset screen with all rows hidden and neither
     * choice highlighted.
     */
    public void displayMedicalMedicationsSection(MedicalInfo medicalInfo)
    {
        ui.medicalBasicButtonProceed.setOnClickListener(new OnSingleClickListener(v -> viewObserver.onSubmitProceed()));
        // The yes/no clicks only notify the observer; the highlighted choice and userAnswer change
        // only when answerYes or answerNo is called.
        ui.answerNo.setOnClickListener((v -> viewObserver.onAnswerNo()));
        ui.answerYes.setOnClickListener((v -> viewObserver.onAnswerYes()));

        // Each text change re-evaluates the proceed button before notifying the observer, then
        // scrolls the view to the vertical offset of the next row's bottom edge.
        ui.inputFieldOne.onTextChanged((text) ->
        {
            enableSubmitButtonsLogic();
            viewObserver.onMedication1TextChanged(text);
            ui.scrollViewMedications.scrollTo(0, ui.editTextLayoutTwo.getBottom());
        });

        ui.inputFieldTwo.onTextChanged((text) ->
        {
            enableSubmitButtonsLogic();
            viewObserver.onMedication2TextChanged(text);
            ui.scrollViewMedications.scrollTo(0, ui.editTextLayoutThree.getBottom());
        });

        ui.inputFieldThree.onTextChanged((text) ->
        {
            enableSubmitButtonsLogic();
            viewObserver.onMedication3TextChanged(text);
            ui.scrollViewMedications.scrollTo(0, ui.editTextLayoutFour.getBottom());
        });

        ui.inputFieldFour.onTextChanged((text) ->
        {
            enableSubmitButtonsLogic();
            viewObserver.onMedication4TextChanged(text);
            ui.scrollViewMedications.scrollTo(0, ui.editTextLayoutFive.getBottom());
        });

        // The last row has no row below it, so it only updates the button and notifies the
        // observer.
        ui.inputFieldFive.onTextChanged((text) ->
        {
            enableSubmitButtonsLogic();
            viewObserver.onMedication5TextChanged(text);
        });

        // When a field loses focus while not filled, the following entries move up and empty rows are hidden;
        // when it gains focus, the next row is shown
        ui.inputFieldOne.setOnFocusChangeListener((v, hasFocus) ->
        {
            // Example: rows one to three hold "", "B" and "C" and row one loses focus; the shift
            // leaves one="B", two="C", rows three to five empty; rows two and three stay visible,
            // while rows four and five, each empty below an empty row, are hidden.
            if (!hasFocus)
            {
                if (!ui.inputFieldOne.isFilled())
                {
                    // Copying runs top to bottom so each field takes its successor's text before
                    // that successor is overwritten; row five is cleared last because nothing
                    // follows it.
                    ui.inputFieldOne.setText(ui.inputFieldTwo.text());
                    ui.inputFieldTwo.setText(ui.inputFieldThree.text());
                    ui.inputFieldThree.setText(ui.inputFieldFour.text());
                    ui.inputFieldFour.setText(ui.inputFieldFive.text());
                    ui.inputFieldFive.setText("");

                    // These checks only ever hide rows: a row goes only when both it and the row
                    // above are empty, so the empty row directly below the last filled one keeps
                    // its visibility, and row one is never hidden here.
                    if (ui.inputFieldTwo.isEmpty() && ui.inputFieldOne.isEmpty())
                    {
                        ui.editTextLayoutTwo.setVisibility(View.GONE);
                    }

                    if (ui.inputFieldThree.isEmpty() && ui.inputFieldTwo.isEmpty())
                    {
                        ui.editTextLayoutThree.setVisibility(View.GONE);
                    }

                    if (ui.inputFieldFour.isEmpty() && ui.inputFieldThree.isEmpty())
                    {
                        ui.editTextLayoutFour.setVisibility(View.GONE);
                    }

                    if (ui.inputFieldFive.isEmpty() && ui.inputFieldFour.isEmpty())
                    {
                        ui.editTextLayoutFive.setVisibility(View.GONE);
                    }
                }
            }
            else
            {
                // Focusing row one reveals row two unconditionally, even while row one is still
                // empty.
                ui.editTextLayoutTwo.setVisibility(View.VISIBLE);
            }
        });

        ui.inputFieldTwo.setOnFocusChangeListener((v, hasFocus) ->
        {
            if (!hasFocus)
            {
                if (!ui.inputFieldTwo.isFilled())
                {
                    ui.inputFieldTwo.setText(ui.inputFieldThree.text());
                    ui.inputFieldThree.setText(ui.inputFieldFour.text());
                    ui.inputFieldFour.setText(ui.inputFieldFive.text());
                    ui.inputFieldFive.setText("");

                    if (ui.inputFieldTwo.isEmpty() && ui.inputFieldOne.isEmpty())
                    {
                        ui.editTextLayoutTwo.setVisibility(View.GONE);
                    }

                    if (ui.inputFieldThree.isEmpty() && ui.inputFieldTwo.isEmpty())
                    {
                        ui.editTextLayoutThree.setVisibility(View.GONE);
                    }

                    if (ui.inputFieldFour.isEmpty() && ui.inputFieldThree.isEmpty())
                    {
                        ui.editTextLayoutFour.setVisibility(View.GONE);
                    }

                    if (ui.inputFieldFive.isEmpty() && ui.inputFieldFour.isEmpty())
                    {
                        ui.editTextLayoutFive.setVisibility(View.GONE);
                    }
                }
            }
            else
            {
                // Rows two to four reveal the next row on focus only if their own row is visible,
                // so focus landing on a hidden field exposes nothing further.
                if (ui.editTextLayoutTwo.getVisibility() == View.VISIBLE)
                {
                    ui.editTextLayoutThree.setVisibility(View.VISIBLE);
                }
            }
        });

        ui.inputFieldThree.setOnFocusChangeListener((v, hasFocus) ->
        {
            if (!hasFocus)
            {
                if (!ui.inputFieldThree.isFilled())
                {
                    ui.inputFieldThree.setText(ui.inputFieldFour.text());
                    ui.inputFieldFour.setText(ui.inputFieldFive.text());
                    ui.inputFieldFive.setText("");

                    if (ui.inputFieldTwo.isEmpty() && ui.inputFieldOne.isEmpty())
                    {
                        ui.editTextLayoutTwo.setVisibility(View.GONE);
                    }

                    if (ui.inputFieldThree.isEmpty() && ui.inputFieldTwo.isEmpty())
                    {
                        ui.editTextLayoutThree.setVisibility(View.GONE);
                    }

                    if (ui.inputFieldFour.isEmpty() && ui.inputFieldThree.isEmpty())
                    {
                        ui.editTextLayoutFour.setVisibility(View.GONE);
                    }

                    if (ui.inputFieldFive.isEmpty() && ui.inputFieldFour.isEmpty())
                    {
                        ui.editTextLayoutFive.setVisibility(View.GONE);
                    }
                }
            }
            else
            {
                if (ui.editTextLayoutThree.getVisibility() == View.VISIBLE)
                {
                    ui.editTextLayoutFour.setVisibility(View.VISIBLE);
                }
            }
        });

        // Row five gets no focus listener, so leaving it empty shifts nothing and focusing it
        // reveals nothing.
        ui.inputFieldFour.setOnFocusChangeListener((v, hasFocus) ->
        {
            if (!hasFocus)
            {
                if (!ui.inputFieldFour.isFilled())
                {
                    ui.inputFieldFour.setText(ui.inputFieldFive.text());
                    ui.inputFieldFive.setText("");

                    // Only rows four and five are checked because a shift starting at row four
                    // cannot change any row above it.
                    if (ui.inputFieldFour.isEmpty() && ui.inputFieldThree.isEmpty())
                    {
                        ui.editTextLayoutFour.setVisibility(View.GONE);
                    }

                    if (ui.inputFieldFive.isEmpty() && ui.inputFieldFour.isEmpty())
                    {
                        ui.editTextLayoutFive.setVisibility(View.GONE);
                    }
                }
            }
            else
            {
                if (ui.editTextLayoutFour.getVisibility() == View.VISIBLE)
                {
                    ui.editTextLayoutFive.setVisibility(View.VISIBLE);
                }
            }
        });

        // Runs last so that answerYes, answerNo and fillMedications act on a screen whose
        // listeners are already wired.
        fillAnswers(medicalInfo);
    }

    /**
     * Maps the zero-based position of a saved answer to a row: 0 fills row one and 4 fills row
     * five, while 5 or more is ignored, so at most five saved medications appear. The observer is
     * told the value before the field is set and the row shown.
     */
    private void fillMedications(MedicalAnswer medicalAnswer, int count)
    {
        if (count == 0)
        {
            viewObserver.onMedication1TextChanged(medicalAnswer.value());
            ui.inputFieldOne.setText(medicalAnswer.value());
            ui.editTextLayoutOne.setVisibility(View.VISIBLE);
        }
        else if (count == 1)
        {
            viewObserver.onMedication2TextChanged(medicalAnswer.value());
            ui.inputFieldTwo.setText(medicalAnswer.value());
            ui.editTextLayoutTwo.setVisibility(View.VISIBLE);
        }
        else if (count == 2)
        {
            viewObserver.onMedication3TextChanged(medicalAnswer.value());
            ui.inputFieldThree.setText(medicalAnswer.value());
            ui.editTextLayoutThree.setVisibility(View.VISIBLE);
        }
        else if (count == 3)
        {
            viewObserver.onMedication4TextChanged(medicalAnswer.value());
            ui.inputFieldFour.setText(medicalAnswer.value());
            ui.editTextLayoutFour.setVisibility(View.VISIBLE);
        }
        else if (count == 4)
        {
            viewObserver.onMedication5TextChanged(medicalAnswer.value());
            ui.inputFieldFive.setText(medicalAnswer.value());
            ui.editTextLayoutFive.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Three outcomes: a saved yes selects yes and fills rows in the order answers() yields them; a
     * saved no selects no and clears the rows; a null medicalInfo, or one without a medications
     * answer, hides all rows and unhighlights both choices without touching userAnswer.
     */
    private void fillAnswers(MedicalInfo medicalInfo)
    {
        if (medicalInfo != null && medicalInfo.hasAnsweredMedications())
        {
            if(medicalInfo.hasMedication())
            {
                answerYes();
                // count is the answer's position in the loop; three saved answers fill rows one to
                // three with counts 0, 1 and 2.
                int count = 0;

                for (MedicalAnswer medicalAnswer : medicalInfo.medicalFields().medication().answers())
                {
                    fillMedications(medicalAnswer, count);
                    count++;
                }
            }
            else
            {
                answerNo();
            }
        }
        else
        {
            hideInputFields();
            initializeAnswers();
        }
    }

    /**
     * Puts both choices in the unselected style; answerYes and answerNo then restyle only the
     * chosen one.
     */
    private void initializeAnswers()
    {
        ui.answerNo.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.answerYes.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.answerNo.setTextColor(Color.BLACK);
        ui.answerYes.setTextColor(Color.BLACK);
    }

    /**
     * Checks all five fields whether their rows are visible or hidden.
     */
    private boolean medicationFieldsAreEmpty()
    {
        return (ui.inputFieldOne.isEmpty() && ui.inputFieldTwo.isEmpty() && ui.inputFieldThree.isEmpty()
                && ui.inputFieldFour.isEmpty() && ui.inputFieldFive.isEmpty());
    }

    private void disableSubmitButtons()
    {
        ui.medicalBasicButtonProceed.setEnabled(false);
    }

    private void enableSubmitButtons()
    {
        ui.medicalBasicButtonProceed.setEnabled(true);
    }

    /**
     * userAnswer is set before the button check so that check sees YES; only row one is made
     * visible, and any text already in the fields is kept.
     */
    public void answerYes()
    {
        userAnswer = UserAnswer.YES;
        enableSubmitButtonsLogic();
        initializeAnswers();
        ui.editTextLayoutOne.setVisibility(View.VISIBLE);
        ui.answerYes.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.answerYes.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    /**
     * Choosing no wipes every medication text and hides all rows, so switching from yes to no
     * discards what was entered; the button ends up enabled because the answer is NO.
     */
    public void answerNo()
    {
        userAnswer = UserAnswer.NO;
        enableSubmitButtonsLogic();
        initializeAnswers();
        hideInputFields();
        ui.answerNo.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.answerNo.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    private void hideInputFields()
    {
        // Clearing the texts makes medicationFieldsAreEmpty true afterwards; hiding the rows alone
        // would leave values in the fields.
        ui.inputFieldOne.setText("");
        ui.inputFieldTwo.setText("");
        ui.inputFieldThree.setText("");
        ui.inputFieldFour.setText("");
        ui.inputFieldFive.setText("");

        ui.editTextLayoutOne.setVisibility(View.GONE);
        ui.editTextLayoutTwo.setVisibility(View.GONE);
        ui.editTextLayoutThree.setVisibility(View.GONE);
        ui.editTextLayoutFour.setVisibility(View.GONE);
        ui.editTextLayoutFive.setVisibility(View.GONE);
    }

    /**
     * Disables proceed only for a yes answer with no medication entered. Example: userAnswer YES
     * and all fields empty gives disabled; typing into any row then enables it; NO or no answer
     * yet always enables it.
     */
    private void enableSubmitButtonsLogic()
    {
        if (medicationFieldsAreEmpty() && userAnswer == UserAnswer.YES)
        {
            disableSubmitButtons();
        }
        else
        {
            enableSubmitButtons();
        }
    }

    public UserAnswer userAnswer()
    {
        return userAnswer;
    }
}
