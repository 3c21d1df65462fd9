/*
 * Shows a yes/no question about chronic diseases. Answering yes inflates a card into the list
 * where the user collects diseases; answering no removes it. The state lives in two fields:
 * userAnswer, which is null until a choice is made, and currentCardMedicalChronicDiseaseChoice,
 * which holds the card with the selected diseases or is null when there is none. Every change to
 * the answer or to the card's contents recomputes the proceed button, which is off only while the
 * answer is yes and the card holds no disease.
 */
package ch.privirix.threesixty.app.views.medical;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.medicals.ChronicDisease;
import ch.privirix.threesixty.app.models.medicals.ChronicDiseases;
import ch.privirix.threesixty.app.models.medicals.MedicalAnswer;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.models.medicals.UserAnswer;
import ch.privirix.threesixty.app.utils.OnSingleClickListener;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class MedicalChronicDiseasesView extends BaseView<MedicalChronicDiseasesView.MedicalChronicDiseasesViewObserver, MedicalChronicDiseasesView.ViewContainer>
{
    private final LayoutInflater inflater;
    private final MedicalChronicDiseasesViewObserver viewObserver;

    /**
     * Null before any card is inflated, after answerNo, and after filling with no stored data;
     * addChronicDisease and getSelectedChronicDiseases treat null as no selection.
     */
    private ViewCardMedicalChronicDiseaseChoice currentCardMedicalChronicDiseaseChoice = null;
    /**
     * Stays null until answerYes or answerNo runs; filling with no stored data leaves it
     * unchanged.
     */
    private UserAnswer userAnswer = null;

    public MedicalChronicDiseasesView(MedicalChronicDiseasesViewObserver viewObserver, Context context)
    {
        super(R.layout.screen_medical_chronic_diseases, viewObserver, new ViewContainer());
        inflater = LayoutInflater.from(context);
        this.viewObserver = viewObserver;
    }

    public static class ViewContainer
    {
        @BindView(R.id.medical_chronic_diseases_answer_yes)
        public ViewMedicalMultipleChoice answerYes;

        @BindView(R.id.medical_chronic_diseases_answer_no)
        public ViewMedicalMultipleChoice answerNo;

        @BindView(R.id.medical_basic_button_proceed)
        public View medicalBasicButtonProceed;

        @BindView(R.id.chronic_diseases_list)
        public ViewGroup chronicDiseasesList;
    }

    public interface MedicalChronicDiseasesViewObserver
    {
        void onAnswerYes();

        void onAnswerNo();

        void onSubmitProceed();

        void onSearchChronicDiseases();
    }

    /**
     * A non-null answer list decides yes or no by its size, then adds each stored answer to the
     * card as a disease built from its label and value. For example, two stored answers select yes
     * and fill a fresh card with two diseases.
     */
    private void fillAnswers(MedicalInfo medicalInfo)
    {
        if (medicalInfo != null && medicalInfo.medicalFields() != null && medicalInfo.medicalFields().chronicDiseases() != null
                && medicalInfo.medicalFields().chronicDiseases().answers() != null)
        {
            int chronicDiseasesSize = medicalInfo.medicalFields().chronicDiseases().answers().size();
            if (chronicDiseasesSize > 0)
            {
                answerYes();
            }
            else
            {
                answerNo();
            }

            for (MedicalAnswer medicalAnswer : medicalInfo.medicalFields().chronicDiseases().answers())
            {
                addChronicDisease(new ChronicDisease(medicalAnswer.label(), medicalAnswer.value()));
            }
        }
        else
        {
            // Without stored data the list and card are cleared, but userAnswer keeps its value.
            ui.chronicDiseasesList.removeAllViews();
            currentCardMedicalChronicDiseaseChoice = null;
        }
    }

    public boolean hasUserAnswered()
    {
        return userAnswer != null;
    }

    /**
     * displayChronicDiseasesActions inflates a card first, but fillAnswers then clears the list on
     * every path, so the card left afterwards is the fresh one that answerYes builds, or none.
     */
    public void displayMedicalChronicDiseasesSection(MedicalInfo medicalInfo)
    {
        ui.medicalBasicButtonProceed.setOnClickListener(new OnSingleClickListener(v -> viewObserver.onSubmitProceed()));
        ui.answerNo.setOnClickListener(v -> viewObserver.onAnswerNo());
        ui.answerYes.setOnClickListener(v -> viewObserver.onAnswerYes());
        displayChronicDiseasesActions();

        fillAnswers(medicalInfo);
    }

    /**
     * Ignored while no card exists, so diseases are only kept after a yes answer; the button state
     * is recomputed after each addition.
     */
    public void addChronicDisease(ChronicDisease chronicDisease)
    {
        if (currentCardMedicalChronicDiseaseChoice != null)
        {
            currentCardMedicalChronicDiseaseChoice.addChronicDisease(chronicDisease);
            enableSubmitButtonsLogic();
        }
    }

    /**
     * Returns an empty ChronicDiseases rather than null when there is no card.
     */
    public ChronicDiseases getSelectedChronicDiseases()
    {
        if (currentCardMedicalChronicDiseaseChoice != null)
        {
            return currentCardMedicalChronicDiseaseChoice.chronicDiseases();
        }
        else
        {
            return new ChronicDiseases(new ChronicDisease[0]);
        }
    }

    /**
     * Inflates without attaching to the list, adds the card through addRow, and replaces the field
     * with the new card. The remove callback reads the field at call time, so it acts on whichever
     * card is current.
     */
    public void displayChronicDiseasesActions()
    {
        currentCardMedicalChronicDiseaseChoice = (ViewCardMedicalChronicDiseaseChoice) inflater.inflate(R.layout.view_card_medical_chronic_disease_choice, ui.chronicDiseasesList, false);

        currentCardMedicalChronicDiseaseChoice.initialize(new ViewCardMedicalChronicDiseaseChoice.ViewCardChronicDiseaseChoiceObserver()
        {
            @Override
            public void addChronicDiseases()
            {
                viewObserver.onSearchChronicDiseases();
            }

            @Override
            public void removeChronicDisease(ChronicDisease chronicDisease)
            {
                currentCardMedicalChronicDiseaseChoice.removeChronicDisease(chronicDisease);
                enableSubmitButtonsLogic();
            }
        });

        addRow(currentCardMedicalChronicDiseaseChoice);
    }

    private void addRow(View row)
    {
        ui.chronicDiseasesList.addView(row);
    }

    private void initializeAnswers()
    {
        ui.answerNo.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.answerYes.setBackgroundResource(R.drawable.medical_multiple_choice_off);

        ui.answerNo.setTextColor(Color.BLACK);
        ui.answerYes.setTextColor(Color.BLACK);
    }

    /**
     * Clearing the list and inflating a new card drops any diseases picked before, so tapping yes
     * again starts from an empty selection and leaves proceed disabled until one is added.
     */
    public void answerYes()
    {
        userAnswer = UserAnswer.YES;

        ui.chronicDiseasesList.removeAllViews();
        displayChronicDiseasesActions();
        enableSubmitButtonsLogic();

        initializeAnswers();
        ui.answerYes.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.answerYes.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    /**
     * Enables proceed at once, since the answer is no longer yes, and discards the card with its
     * diseases.
     */
    public void answerNo()
    {
        userAnswer = UserAnswer.NO;
        enableSubmitButtonsLogic();

        ui.chronicDiseasesList.removeAllViews();
        currentCardMedicalChronicDiseaseChoice = null;

        initializeAnswers();
        ui.answerNo.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.answerNo.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    private void disableSubmitButtons()
    {
        ui.medicalBasicButtonProceed.setEnabled(false);
    }

    private void enableSubmitButtons()
    {
        ui.medicalBasicButtonProceed.setEnabled(true);
    }

    private void enableSubmitButtonsLogic()
    {
        // Yes with no diseases disables the button. Yes with two diseases, a no answer, or no
        // answer yet (null) all enable it.
        if ((currentCardMedicalChronicDiseaseChoice != null && currentCardMedicalChronicDiseaseChoice.countChronicDiseases() != 0) || userAnswer != UserAnswer.YES)
        {
            enableSubmitButtons();
        }
        else
        {
            disableSubmitButtons();
        }
    }
}
