/*
 * Renders a family-history questionnaire with four single-choice groups (heart, diabetes, cancer,
 * autoimmune) and reports each tap to the observer as one callback per answer.
 * displayMedicalFamilyAnamnesisSection wires the taps, then replays any stored answers through
 * those same observer callbacks, so prefilled and tapped answers take one path. The public
 * highlight methods such as heartAnswerYes only repaint. Each resets its whole group to the off
 * drawable and black text, then marks one button with the on drawable and the primary color, so
 * afterwards exactly one button in that group is lit. The view never calls the highlight methods
 * itself; it only fires callbacks.
 */
package ch.privirix.threesixty.app.views.medical;

import android.graphics.Color;
import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.medicals.MedicalEntry;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.utils.OnSingleClickListener;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

/**
 * The generic parameters bind the observer interface and the view holder below to BaseView, which
 * receives both through the constructor.
 */
public class MedicalFamilyAnamnesisView
    extends BaseView<MedicalFamilyAnamnesisView.MedicalFamilyAnamnesisViewObserver, MedicalFamilyAnamnesisView.ViewContainer>
{
    /**
     * Kept next to the observer handed to super because the click lambdas and fillQuestion call it
     * directly; it is set once in the constructor.
     */
    private final MedicalFamilyAnamnesisViewObserver viewObserver;

    /**
     * Fifteen callbacks in total: onSubmitProceed plus one per answer button (three heart, five
     * diabetes, three cancer, three autoimmune).
     */
    public interface MedicalFamilyAnamnesisViewObserver
    {
        void onSubmitProceed();

        void onHeartAnswerYes();

        void onHeartAnswerNo();

        void onHeartAnswerDontKnow();

        void onDiabetesAnswerDontKnow();

        void onDiabetesAnswerNo();

        void onDiabetesAnswerTypeOne();

        void onDiabetesAnswerTypeTwo();

        void onDiabetesAnswerTypeOneAndTwo();

        void onCancerAnswerDontknow();

        void onCancerAnswerNo();

        void onCancerAnswerYes();

        void onAutoImmuneAnswerYes();

        void onAutoImmuneAnswerNo();

        void onAutoImmuneAnswerDontKnow();
    }

    /**
     * Gives BaseView the layout id and a fresh ViewContainer to fill; the observer must not be
     * null, since every listener and every replayed answer dereferences it.
     */
    public MedicalFamilyAnamnesisView(MedicalFamilyAnamnesisViewObserver viewObserver)
    {
        super(R.layout.screen_medical_family_anamnesis, viewObserver, new ViewContainer());
        this.viewObserver = viewObserver;
    }

    public static class ViewContainer
    {
        @BindView(R.id.medical_family_anamnesis_heart_answer_yes)
        public ViewMedicalMultipleChoice heartAnswerYes;
        @BindView(R.id.medical_family_anamnesis_heart_answer_no)
        public ViewMedicalMultipleChoice heartAnswerNo;
        @BindView(R.id.medical_family_anamnesis_heart_answer_dontknow)
        public ViewMedicalMultipleChoice heartAnswerDontKnow;
        @BindView(R.id.medical_family_anamnesis_diabetes_answer_dontknow)
        public ViewMedicalMultipleChoice diabetesAnswerDontKnow;
        @BindView(R.id.medical_family_anamnesis_diabetes_answer_no)
        public ViewMedicalMultipleChoice diabetesAnswerNo;
        @BindView(R.id.medical_family_anamnesis_diabetes_answer_type_one)
        public ViewMedicalMultipleChoice diabetesAnswerTypeOne;
        @BindView(R.id.medical_family_anamnesis_diabetes_answer_type_two)
        public ViewMedicalMultipleChoice diabetesAnswerTypeTwo;
        @BindView(R.id.medical_family_anamnesis_diabetes_answer_type_one_two)
        public ViewMedicalMultipleChoice diabetesAnswerTypeOneTwo;
        @BindView(R.id.medical_family_anamnesis_cancer_answer_dontknow)
        public ViewMedicalMultipleChoice cancerAnswerDontknow;
        @BindView(R.id.medical_family_anamnesis_cancer_answer_no)
        public ViewMedicalMultipleChoice cancerAnswerNo;
        @BindView(R.id.medical_family_anamnesis_cancer_answer_yes)
        public ViewMedicalMultipleChoice cancerAnswerYes;
        @BindView(R.id.medical_family_anamnesis_autoimmune_answer_no)
        public ViewMedicalMultipleChoice autoImmuneAnswerNo;
        @BindView(R.id.medical_family_anamnesis_autoimmune_answer_yes)
        public ViewMedicalMultipleChoice autoImmuneAnswerYes;
        @BindView(R.id.medical_family_anamnesis_autoimmune_answer_dontknow)
        public ViewMedicalMultipleChoice autoImmuneAnswerDontKnow;
        @BindView(R.id.medical_basic_button_proceed)
        public View medicalBasicButtonProceed;
    }

    /**
     * Needs the ui fields bound, since it dereferences all of them. Calling it again replaces each
     * listener instead of adding a second one, and replays the stored answers once more.
     */
    public void displayMedicalFamilyAnamnesisSection(MedicalInfo medicalInfo)
    {
        // The answer buttons use plain lambdas, so every tap reaches the observer, including a
        // repeat tap on a button that is already lit.
        ui.heartAnswerYes.setOnClickListener(view -> viewObserver.onHeartAnswerYes());

        ui.heartAnswerNo.setOnClickListener(view -> viewObserver.onHeartAnswerNo());

        ui.heartAnswerDontKnow.setOnClickListener(view -> viewObserver.onHeartAnswerDontKnow());

        ui.diabetesAnswerDontKnow.setOnClickListener(view -> viewObserver.onDiabetesAnswerDontKnow());

        ui.diabetesAnswerNo.setOnClickListener(view -> viewObserver.onDiabetesAnswerNo());

        ui.diabetesAnswerTypeOne.setOnClickListener(view -> viewObserver.onDiabetesAnswerTypeOne());

        ui.diabetesAnswerTypeTwo.setOnClickListener(view -> viewObserver.onDiabetesAnswerTypeTwo());

        ui.diabetesAnswerTypeOneTwo.setOnClickListener(view -> viewObserver.onDiabetesAnswerTypeOneAndTwo());

        ui.cancerAnswerDontknow.setOnClickListener(view -> viewObserver.onCancerAnswerDontknow());

        ui.cancerAnswerNo.setOnClickListener(view -> viewObserver.onCancerAnswerNo());

        ui.cancerAnswerYes.setOnClickListener(view -> viewObserver.onCancerAnswerYes());

        ui.autoImmuneAnswerYes.setOnClickListener(view -> viewObserver.onAutoImmuneAnswerYes());

        ui.autoImmuneAnswerNo.setOnClickListener(view -> viewObserver.onAutoImmuneAnswerNo());

        ui.autoImmuneAnswerDontKnow.setOnClickListener(view -> viewObserver.onAutoImmuneAnswerDontKnow());

        // Only proceed is wrapped in OnSingleClickListener; the answer buttons above forward taps
        // unfiltered.
        ui.medicalBasicButtonProceed.setOnClickListener(new OnSingleClickListener(view ->
                viewObserver.onSubmitProceed()));

        // Runs after the listeners are set. It does not click any button but calls the observer
        // directly, so stored answers appear on screen only if the observer reacts to those
        // callbacks the way it reacts to taps.
        fillAnswers(medicalInfo);
    }

    /**
     * Turns one stored field into its observer callback. Only a field with exactly one answer is
     * replayed; a null field, a null or empty list, or several answers leave the group as it is.
     * For example, answers ["diabetes_yes_type_2"] fires onDiabetesAnswerTypeTwo. The value alone
     * picks the callback, whichever field it came from, and a value that matches no case is
     * silently ignored.
     */
    private void fillQuestion(MedicalEntry medicalEntry)
    {
        if (medicalEntry != null && medicalEntry.answers() != null && medicalEntry.answers().size() == 1)
        {
            // A String switch compares with equals, so a stored value must match a case label
            // exactly, including case and hyphens.
            switch (medicalEntry.answers().get(0).value())
            {
                case "cancer_yes":
                    viewObserver.onCancerAnswerYes();
                    break;

                case "cancer_no":
                    viewObserver.onCancerAnswerNo();
                    break;

                case "cancer_unknown":
                    viewObserver.onCancerAnswerDontknow();
                    break;

                case "diabetes_yes_type_1":
                    viewObserver.onDiabetesAnswerTypeOne();
                    break;

                case "diabetes_yes_type_2":
                    viewObserver.onDiabetesAnswerTypeTwo();
                    break;

                case "diabetes_yes_type_1-2":
                    viewObserver.onDiabetesAnswerTypeOneAndTwo();
                    break;

                case "diabetes_unknown":
                    viewObserver.onDiabetesAnswerDontKnow();
                    break;

                case "diabetes_no":
                    viewObserver.onDiabetesAnswerNo();
                    break;

                case "heart_yes":
                    viewObserver.onHeartAnswerYes();
                    break;

                case "heart_no":
                    viewObserver.onHeartAnswerNo();
                    break;

                case "heart_unknown":
                    viewObserver.onHeartAnswerDontKnow();
                    break;

                case "autoimmune_disease_yes":
                    viewObserver.onAutoImmuneAnswerYes();
                    break;

                case "autoimmune_disease_no":
                    viewObserver.onAutoImmuneAnswerNo();
                    break;

                case "autoimmune_disease_unknown":
                    viewObserver.onAutoImmuneAnswerDontKnow();
                    break;
            }
        }
    }

    /**
     * Replays the four family fields in the order heart, diabetes, cancer, autoimmune. A null info
     * or null medicalFields skips all four and leaves every group untouched.
     */
    private void fillAnswers(MedicalInfo medicalInfo)
    {
        if (medicalInfo != null && medicalInfo.medicalFields() != null)
        {
            fillQuestion(medicalInfo.medicalFields().familyHeart());

            fillQuestion(medicalInfo.medicalFields().familyDiabetes());

            fillQuestion(medicalInfo.medicalFields().familyCancer());

            fillQuestion(medicalInfo.medicalFields().familyAutoImmuneDisease());
        }
    }

    /**
     * Resets the group first, then lights the chosen button; in the reverse order the reset would
     * switch the new choice back off.
     */
    public void heartAnswerYes()
    {
        initializeHeartAnswers();
        ui.heartAnswerYes.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.heartAnswerYes.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void heartAnswerNo()
    {
        initializeHeartAnswers();
        ui.heartAnswerNo.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.heartAnswerNo.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void heartAnswerDontKnow()
    {
        initializeHeartAnswers();
        ui.heartAnswerDontKnow.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.heartAnswerDontKnow.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    /**
     * Puts all three heart buttons into the off state (black text, off drawable) and touches no
     * other group.
     */
    private void initializeHeartAnswers()
    {
        ui.heartAnswerDontKnow.setTextColor(Color.BLACK);
        ui.heartAnswerNo.setTextColor(Color.BLACK);
        ui.heartAnswerYes.setTextColor(Color.BLACK);

        ui.heartAnswerNo.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.heartAnswerYes.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.heartAnswerDontKnow.setBackgroundResource(R.drawable.medical_multiple_choice_off);
    }

    /**
     * Same off state for the three autoimmune buttons, used before one of them is lit.
     */
    private void initializeAutoImmuneAnswers()
    {
        ui.autoImmuneAnswerDontKnow.setTextColor(Color.BLACK);
        ui.autoImmuneAnswerNo.setTextColor(Color.BLACK);
        ui.autoImmuneAnswerYes.setTextColor(Color.BLACK);

        ui.autoImmuneAnswerNo.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.autoImmuneAnswerYes.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.autoImmuneAnswerDontKnow.setBackgroundResource(R.drawable.medical_multiple_choice_off);
    }

    /**
     * Same reset-then-mark order as the heart methods, applied to the autoimmune group.
     */
    public void autoImmuneAnswerDontKnow()
    {
        initializeAutoImmuneAnswers();
        ui.autoImmuneAnswerDontKnow.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.autoImmuneAnswerDontKnow.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void autoImmuneAnswerNo()
    {
        initializeAutoImmuneAnswers();
        ui.autoImmuneAnswerNo.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.autoImmuneAnswerNo.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void autoImmuneAnswerYes()
    {
        initializeAutoImmuneAnswers();
        ui.autoImmuneAnswerYes.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.autoImmuneAnswerYes.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    /**
     * Off state for the three cancer buttons; the field name cancerAnswerDontknow differs in case
     * from the other groups' DontKnow fields.
     */
    private void initializeCancersAnswers()
    {
        ui.cancerAnswerDontknow.setTextColor(Color.BLACK);
        ui.cancerAnswerNo.setTextColor(Color.BLACK);
        ui.cancerAnswerYes.setTextColor(Color.BLACK);

        ui.cancerAnswerNo.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.cancerAnswerYes.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.cancerAnswerDontknow.setBackgroundResource(R.drawable.medical_multiple_choice_off);
    }

    /**
     * Reset-then-mark for the cancer group, lighting the don't-know button.
     */
    public void cancerAnswerDontKnow()
    {
        initializeCancersAnswers();
        ui.cancerAnswerDontknow.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.cancerAnswerDontknow.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void cancerAnswerYes()
    {
        initializeCancersAnswers();
        ui.cancerAnswerYes.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.cancerAnswerYes.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void cancerAnswerNo()
    {
        initializeCancersAnswers();
        ui.cancerAnswerNo.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.cancerAnswerNo.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    /**
     * Diabetes has five options, so the reset must cover all five. A button left out here would
     * stay lit after another diabetes choice is made.
     */
    private void initializeDiabetesAnswers()
    {
        ui.diabetesAnswerDontKnow.setTextColor(Color.BLACK);
        ui.diabetesAnswerNo.setTextColor(Color.BLACK);
        ui.diabetesAnswerTypeOne.setTextColor(Color.BLACK);
        ui.diabetesAnswerTypeTwo.setTextColor(Color.BLACK);
        ui.diabetesAnswerTypeOneTwo.setTextColor(Color.BLACK);

        ui.diabetesAnswerDontKnow.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.diabetesAnswerNo.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.diabetesAnswerTypeOne.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.diabetesAnswerTypeTwo.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.diabetesAnswerTypeOneTwo.setBackgroundResource(R.drawable.medical_multiple_choice_off);
    }

    /**
     * Each diabetes method follows the same reset-then-mark order so that only the tapped option
     * stays highlighted.
     */
    public void diabetesAnswerDontKnow()
    {
        initializeDiabetesAnswers();
        ui.diabetesAnswerDontKnow.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.diabetesAnswerDontKnow.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void diabetesAnswerNo()
    {
        initializeDiabetesAnswers();
        ui.diabetesAnswerNo.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.diabetesAnswerNo.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void diabetesAnswerTypeOne()
    {
        initializeDiabetesAnswers();
        ui.diabetesAnswerTypeOne.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.diabetesAnswerTypeOne.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void diabetesAnswerTypeTwo()
    {
        initializeDiabetesAnswers();
        ui.diabetesAnswerTypeTwo.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.diabetesAnswerTypeTwo.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    /**
     * Lights the combined button bound to the field diabetesAnswerTypeOneTwo.
     */
    public void diabetesAnswerTypeOneAndTwo()
    {
        initializeDiabetesAnswers();
        ui.diabetesAnswerTypeOneTwo.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.diabetesAnswerTypeOneTwo.setTextColor(context().getResources().getColor(R.color.color_primary));
    }
}
