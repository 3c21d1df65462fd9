/*
 * Shows the basic medical questionnaire screen: two single-choice questions on smoking and
 * drinking, free-text height and weight fields, and a proceed button.
 * displayMedicalBasicInfoSection connects every option tap and the proceed button to the observer,
 * attaches validators to the two text fields, and then pre-fills stored answers. Stored choices
 * are replayed through the same observer callbacks that a tap fires. The public highlight methods
 * such as neverSmoke reset a question's options and then mark one. Height and weight are checked
 * by regular expressions on every text change, and the observer only hears text that passes.
 */
package ch.privirix.threesixty.app.views.medical;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.medicals.MedicalAnswer;
import ch.privirix.threesixty.app.models.medicals.MedicalEntry;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MedicalBasicInfoView extends BaseView<MedicalBasicInfoView.MedicalBasicInfoViewObserver, MedicalBasicInfoView.ViewContainer>
{
    /**
     * Same observer handed to the base constructor; held here so the fill methods and listeners
     * can call it directly.
     */
    private final MedicalBasicInfoViewObserver viewObserver;

    public MedicalBasicInfoView(MedicalBasicInfoViewObserver viewObserver)
    {
        super(R.layout.screen_medical_basic_info, viewObserver, new ViewContainer());
        this.viewObserver = viewObserver;
    }

    public static class ViewContainer
    {
        @BindView(R.id.medical_basic_answer_smoke_never)
        public ViewMedicalMultipleChoice smokeNever;

        @BindView(R.id.medical_basic_answer_smoke_socially)
        public ViewMedicalMultipleChoice smokeSocially;

        @BindView(R.id.medical_basic_answer_smoke_quit)
        public ViewMedicalMultipleChoice smokeQuit;

        @BindView(R.id.medical_basic_answer_smoke_regularly)
        public ViewMedicalMultipleChoice smokeRegularly;

        @BindView(R.id.medical_basic_answer_drinking_quit)
        public ViewMedicalMultipleChoice drinkQuit;

        @BindView(R.id.medical_basic_answer_drinking_never)
        public ViewMedicalMultipleChoice drinkNever;

        @BindView(R.id.medical_basic_answer_drinking_4_5_times)
        public ViewMedicalMultipleChoice drinkFourFiveTimes;

        @BindView(R.id.medical_basic_answer_drinking_2_3_times)
        public ViewMedicalMultipleChoice drinkTwoThreeTimes;

        @BindView(R.id.medical_basic_answer_drinking_daily)
        public ViewMedicalMultipleChoice drinkDaily;

        @BindView(R.id.medical_basic_answer_drinking_less_one_week)
        public ViewMedicalMultipleChoice drinkLessOnceWeek;

        @BindView(R.id.medical_basic_button_proceed)
        public View medicalBasicButtonProceed;

        @BindView(R.id.input_height)
        public CustomEditText inputHeight;

        @BindView(R.id.input_weight)
        public CustomEditText inputWeight;

        @BindView(R.id.centimeters_textview)
        public TextView centimetersTextView;

        @BindView(R.id.kilogram_textview)
        public TextView kilogram;

        @BindView(R.id.inputlayout_weight)
        public CustomInputLayout weightLayout;

        @BindView(R.id.inputlayout_height)
        public CustomInputLayout heightLayout;
    }

    /**
     * Callbacks the screen raises: one per answer option, one for proceed, and one each for text
     * changes in the height and weight fields.
     */
    public interface MedicalBasicInfoViewObserver
    {
        void onSmokeSocially();

        void onSmokeRegularly();

        void onSmokeQuit();

        void onSmokeNever();

        void onDrinkQuit();

        void onDrinkNever();

        void onDrinkFourFiveTimes();

        void onDrinkLessOnceWeek();

        void onDrinkDaily();

        void onDrinkTwoThreeTimes();

        void onSubmitProceed();

        /**
         * Receives the raw field text only after it has passed isHeightValid, so an empty string
         * can arrive here.
         */
        void onHeightTextChanged(String height);

        /**
         * Likewise only called with text accepted by isWeightValid, for example "72.5" or an empty
         * string; the text is as typed, not scaled by the 1000 used when pre-filling.
         */
        void onWeightTextChanged(String weight);
    }

    /**
     * Pre-fills the weight field from a single stored answer; a missing entry, an answer list of
     * any other size, or the value "0" leaves the field untouched.
     */
    private void fillWeightQuestion(MedicalEntry medicalEntry)
    {
        if (medicalEntry != null && medicalEntry.answers() != null)
        {
            if (medicalEntry.answers().size() == 1 && !medicalEntry.answers().get(0).value().equals("0"))
            {
                // The stored value is divided by 1000 before display: "72500" becomes 72.5 and is
                // shown as "72.5", while "70000" is shown as "70.0". A non-numeric value makes
                // parseDouble throw NumberFormatException.
                double weightValue = Double.parseDouble((medicalEntry.answers().get(0).value())) / 1000;
                ui.inputWeight.setText(String.valueOf((weightValue)));
            }
        }
    }

    /**
     * Same guards as the weight fill, but the stored value is copied into the field unchanged,
     * with no scaling or parsing.
     */
    private void fillHeightQuestion(MedicalEntry medicalEntry)
    {
        if (medicalEntry != null && medicalEntry.answers() != null)
        {
            if (medicalEntry.answers().size() == 1 && !medicalEntry.answers().get(0).value().equals("0"))
            {
                ui.inputHeight.setText(medicalEntry.answers().get(0).value());
            }
        }
    }

    /**
     * Replays a single stored smoking answer by calling the observer callback that a tap on that
     * option would raise; any other answer count, or a value outside the four cases, selects
     * nothing.
     */
    private void fillSmokeQuestion(MedicalEntry medicalEntry)
    {
        if (medicalEntry != null && medicalEntry.answers() != null)
        {
            if (medicalEntry.answers().size() == 1)
            {
                String smokeValue = medicalEntry.answers().get(0).value();
                switch (smokeValue)
                {
                    case "smoke_regularly":
                        viewObserver.onSmokeRegularly();
                        break;

                    case "quit_smoking":
                        viewObserver.onSmokeQuit();
                        break;

                    case "never_smoked":
                        viewObserver.onSmokeNever();
                        break;

                    case "smoke_socially":
                        viewObserver.onSmokeSocially();
                        break;
                }
            }
        }
    }


    /**
     * Same replay for the drinking question, mapping six stored values to the six drink callbacks;
     * unknown values are ignored.
     */
    private void fillDrinkQuestion(MedicalEntry medicalEntry)
    {
        if (medicalEntry != null && medicalEntry.answers() != null)
        {
            if (medicalEntry.answers().size() == 1)
            {
                String drinkValue = medicalEntry.answers().get(0).value();
                switch (drinkValue)
                {
                    case "drink_daily":
                        viewObserver.onDrinkDaily();
                        break;

                    case "drink_weekly_4-5":
                        viewObserver.onDrinkFourFiveTimes();
                        break;

                    case "quit_drinking":
                        viewObserver.onDrinkQuit();
                        break;

                    case "never_drank":
                        viewObserver.onDrinkNever();
                        break;

                    case "drink_weekly_2-3":
                        viewObserver.onDrinkTwoThreeTimes();
                        break;

                    case "drink_weekly_less_1":
                        viewObserver.onDrinkLessOnceWeek();
                        break;
                }
            }
        }
    }

    /**
     * Fills the four questions from the stored medical fields; each fill method null-checks its
     * own entry, so a missing one just leaves that question blank.
     */
    private void fillAnswers(MedicalInfo medicalInfo)
    {
        if (medicalInfo != null && medicalInfo.medicalFields() != null)
        {
            fillSmokeQuestion(medicalInfo.medicalFields().smoking());
            fillDrinkQuestion(medicalInfo.medicalFields().alcohol());
            fillWeightQuestion(medicalInfo.medicalFields().weight());
            fillHeightQuestion(medicalInfo.medicalFields().height());
        }
    }

    /**
     * Listeners are attached first and stored answers filled last. Option taps only notify the
     * observer, and nothing in this method highlights an option, so the selection shown relies on
     * the observer calling methods such as neverSmoke.
     */
    public void displayMedicalBasicInfoSection(MedicalInfo medicalInfo)
    {
        ui.smokeNever.setOnClickListener(v -> viewObserver.onSmokeNever());
        ui.smokeSocially.setOnClickListener(v -> viewObserver.onSmokeSocially());
        ui.smokeQuit.setOnClickListener(v -> viewObserver.onSmokeQuit());
        ui.smokeRegularly.setOnClickListener(v -> viewObserver.onSmokeRegularly());
        ui.drinkQuit.setOnClickListener(v -> viewObserver.onDrinkQuit());
        ui.drinkNever.setOnClickListener(v -> viewObserver.onDrinkNever());
        ui.drinkFourFiveTimes.setOnClickListener(v -> viewObserver.onDrinkFourFiveTimes());
        ui.drinkTwoThreeTimes.setOnClickListener(v -> viewObserver.onDrinkTwoThreeTimes());
        ui.drinkDaily.setOnClickListener(v -> viewObserver.onDrinkDaily());
        ui.drinkLessOnceWeek.setOnClickListener(v -> viewObserver.onDrinkLessOnceWeek());

        // Invalid text still runs validateHeightInput, which shows the error and updates the
        // button, but the observer is not told about it.
        ui.inputHeight.onTextChanged(s ->
        {
            if (validateHeightInput(s))
            {
                viewObserver.onHeightTextChanged(s);
            }
        });

        ui.inputWeight.onTextChanged(s ->
        {
            if (validateWeightInput(s))
            {
                viewObserver.onWeightTextChanged(s);
            }
        });

        ui.medicalBasicButtonProceed.setOnClickListener(v -> viewObserver.onSubmitProceed());

        fillAnswers(medicalInfo);
    }

    /**
     * Accepts "300" or a whole number from 2 to 299 with an optional single decimal digit, plus
     * the empty string. "2", "72.5" and "299.9" pass, while "1.5", "300.5", "72.55" and "072"
     * fail.
     */
    private boolean isWeightValid(String weight)
    {
        // 2 to 300 kg, with at most one decimal
        Pattern weightPattern = Pattern.compile("^((300|([2-9]|[1-9][0-9]|[1-2][0-9][0-9])(\\.[0-9])?)$)");
        Matcher weightMatcher = weightPattern.matcher(weight);
        return weightMatcher.matches() || weight.isEmpty();
    }

    /**
     * Accepts whole numbers only: "250", or 40 to 99, 100 to 199 or 200 to 249. So "39", "251" and
     * "180.5" fail. The inner group is optional, so an empty string matches the pattern as well as
     * the isEmpty check.
     */
    private boolean isHeightValid(String height)
    {
        // 40 to 250 cm
        Pattern heightPattern = Pattern.compile("^((250|([4-9][0-9]|[2][0-4][0-9]|[1][0-9][0-9])?)$)");
        Matcher matcher = heightPattern.matcher(height);
        return matcher.matches() || height.isEmpty();
    }

    /**
     * Re-reads both fields rather than only the one being edited, so fixing the height does not
     * enable proceed while the weight is still invalid; an empty field counts as valid here.
     */
    private void enableSubmitButtons()
    {
        ui.medicalBasicButtonProceed.setEnabled(isHeightValid(ui.inputHeight.text()) && isWeightValid(ui.inputWeight.text()));
    }

    /**
     * Returns whether the text is a valid weight and updates the field to match. A pass shows the
     * kilogram label and clears the error. A failure hides the label, sets the error message and
     * greys the text. The proceed button is recomputed either way.
     */
    private boolean validateWeightInput(String fieldName)
    {
        if(isWeightValid(fieldName))
        {
            ui.kilogram.setVisibility(View.VISIBLE);
            ui.weightLayout.setError(null);
            enableSubmitButtons();
            return true;
        }

        enableSubmitButtons();
        ui.kilogram.setVisibility(View.GONE);
        ui.weightLayout.setError(context().getString(R.string.bmi_basic_field_weight_notValid_info));
        ui.inputWeight.setTextColor(color(R.color.darkgrey));

        return false;
    }

    /**
     * Height counterpart of validateWeightInput, toggling the centimetre label and the height
     * error in the same way.
     */
    private boolean validateHeightInput(String fieldName)
    {
        if(isHeightValid(fieldName))
        {
            ui.centimetersTextView.setVisibility(View.VISIBLE);
            ui.heightLayout.setError(null);
            enableSubmitButtons();
            return true;
        }

        enableSubmitButtons();
        ui.centimetersTextView.setVisibility(View.GONE);
        ui.heightLayout.setError(context().getString(R.string.bmi_basic_field_height_notValid_info));
        ui.inputHeight.setTextColor(color(R.color.darkgrey));

        return false;
    }

    /**
     * Each selection method first resets every option of its question to the off look, then marks
     * one option, which keeps a single visible choice per question.
     */
    public void neverSmoke()
    {
        initializeSmokeQuestion();
        ui.smokeNever.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.smokeNever.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void regularlySmoke()
    {
        initializeSmokeQuestion();
        ui.smokeRegularly.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.smokeRegularly.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void quitSmoke()
    {
        initializeSmokeQuestion();
        ui.smokeQuit.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.smokeQuit.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void sociallySmoke()
    {
        initializeSmokeQuestion();
        ui.smokeSocially.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.smokeSocially.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void dailyDrink()
    {
        initializeDrinkQuestion();
        ui.drinkDaily.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.drinkDaily.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void fourFiveTimesDrink()
    {
        initializeDrinkQuestion();
        ui.drinkFourFiveTimes.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.drinkFourFiveTimes.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void twoThreeTimesDrink()
    {
        initializeDrinkQuestion();
        ui.drinkTwoThreeTimes.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.drinkTwoThreeTimes.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void lessOnceAWeekDrink()
    {
        initializeDrinkQuestion();
        ui.drinkLessOnceWeek.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.drinkLessOnceWeek.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void neverDrink()
    {
        initializeDrinkQuestion();
        ui.drinkNever.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.drinkNever.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void quitDrink()
    {
        initializeDrinkQuestion();
        ui.drinkQuit.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.drinkQuit.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    /**
     * Puts all four smoking options back to black text on the off background before a new choice
     * is marked.
     */
    private void initializeSmokeQuestion()
    {
        ui.smokeSocially.setTextColor(Color.BLACK);
        ui.smokeRegularly.setTextColor(Color.BLACK);
        ui.smokeNever.setTextColor(Color.BLACK);
        ui.smokeQuit.setTextColor(Color.BLACK);

        ui.smokeNever.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.smokeQuit.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.smokeSocially.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.smokeRegularly.setBackgroundResource(R.drawable.medical_multiple_choice_off);
    }

    /**
     * Same reset for the six drinking options.
     */
    private void initializeDrinkQuestion()
    {
        ui.drinkDaily.setTextColor(Color.BLACK);
        ui.drinkTwoThreeTimes.setTextColor(Color.BLACK);
        ui.drinkFourFiveTimes.setTextColor(Color.BLACK);
        ui.drinkLessOnceWeek.setTextColor(Color.BLACK);
        ui.drinkNever.setTextColor(Color.BLACK);
        ui.drinkQuit.setTextColor(Color.BLACK);

        ui.drinkDaily.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.drinkTwoThreeTimes.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.drinkFourFiveTimes.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.drinkLessOnceWeek.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.drinkNever.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.drinkQuit.setBackgroundResource(R.drawable.medical_multiple_choice_off);
    }
}
