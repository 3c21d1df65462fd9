/*
 * Asks whether the user has allergies and, on a Yes answer, shows a card where allergies are added
 * and removed. The Yes, No and proceed clicks only notify the observer, and the answerYes,
 * answerNo and addAllergies methods change the screen. Two fields hold the state: the chosen
 * answer, and the card now placed in allergiesList, which is null after No. Proceed is disabled
 * only while the answer is Yes and the card holds no allergies. Saved MedicalInfo is restored by
 * replaying the same answer and add calls.
 */
package ch.privirix.threesixty.app.views.medical;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.medicals.Allergies;
import ch.privirix.threesixty.app.models.medicals.Allergy;
import ch.privirix.threesixty.app.models.medicals.MedicalAnswer;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.models.medicals.UserAnswer;
import ch.privirix.threesixty.app.utils.OnSingleClickListener;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

/**
 * Medical Allergies
 */
public class MedicalAllergiesInfoView extends BaseView<MedicalAllergiesInfoView.MedicalAllergiesInfoViewObserver, MedicalAllergiesInfoView.ViewContainer> {

    private final LayoutInflater inflater;
    private final MedicalAllergiesInfoViewObserver viewObserver;
    /**
     * The card now shown in allergiesList. answerNo sets it to null, and while it is null
     * addAllergies is ignored and getSelectedAllergies returns an empty set.
     */
    private ViewCardMedicalAllergyChoice currentCardMedicalAllergyChoice = null;
    /**
     * Stays null until answerYes or answerNo runs; hasUserAnswered reports whether it has been
     * set.
     */
    private UserAnswer userAnswer = null;

    public MedicalAllergiesInfoView(MedicalAllergiesInfoView.MedicalAllergiesInfoViewObserver _viewObserver, Context context) {
        super(R.layout.screen_medical_allergies_info, _viewObserver, new ViewContainer());
        this.inflater = LayoutInflater.from(context);
        this.viewObserver = _viewObserver;
    }

    /**
     * A non-null answer list with three entries calls answerYes, which builds a fresh card, and
     * then adds three allergies to it. An empty list calls answerNo. A null anywhere in the chain
     * only clears the card and the list and leaves userAnswer as it was.
     */
    private void fillAnswers(MedicalInfo medicalInfo) {
        if ((medicalInfo != null) &&
            (medicalInfo.medicalFields() != null) &&
            (medicalInfo.medicalFields().allergies() != null) &&
            (medicalInfo.medicalFields().allergies().answers() != null)) {
            // answerYes must run before the loop, because it replaces the card that the additions
            // go into.
            if (medicalInfo.medicalFields().allergies().answers().size() > 0) {
                answerYes();
            } else {
                answerNo();
            }
            for (MedicalAnswer answer : medicalInfo.medicalFields().allergies().answers()) {
                addAllergies(new Allergy(answer.label(), answer.value()));
            }
        } else {
            currentCardMedicalAllergyChoice = null;
            ui.allergiesList.removeAllViews();
        }
    }

    /**
     * Adds the click listeners, then builds one empty card before fillAnswers. So without saved
     * answers the card is visible even though neither Yes nor No is highlighted.
     */
    public void displayMedicalAllergiesInfoSection(MedicalInfo medicalInfo) {
        ui.medicalBasicButtonProceed.setOnClickListener(new OnSingleClickListener(v -> viewObserver.onSubmitProceed()));
        ui.answerNo.setOnClickListener(new OnSingleClickListener(v -> viewObserver.onAnswerNo()));
        ui.answerYes.setOnClickListener(new OnSingleClickListener(v -> viewObserver.onAnswerYes()));

        displayAllergiesActions();
        fillAnswers(medicalInfo);
    }

    /**
     * Each addition updates the proceed state, so the first allergy added under Yes enables the
     * button.
     */
    public void addAllergies(Allergy allergy) {
        if (currentCardMedicalAllergyChoice != null) {
            currentCardMedicalAllergyChoice.addAllergy(allergy);
            enableSubmitButtonsLogic();
        }
    }

    /**
     * Never returns null: when there is no card, an Allergies built from a zero-length array is
     * returned.
     */
    public Allergies getSelectedAllergies() {
        Allergies resultAllergies;
        if (currentCardMedicalAllergyChoice != null) {
            resultAllergies = currentCardMedicalAllergyChoice.allergies();
        } else {
            Allergy[] allergyNone = new Allergy[0];
            resultAllergies = new Allergies(allergyNone);
        }
        return resultAllergies;
    }

    public void displayAllergiesActions() {
        // The card is inflated without being attached and then added by addRow. Older rows are not
        // removed here; answerYes clears the list before calling this method.
        currentCardMedicalAllergyChoice = (ViewCardMedicalAllergyChoice) inflater.inflate(R.layout.view_card_medical_allergy_choice, ui.allergiesList, false);
        currentCardMedicalAllergyChoice.initialize(new ViewCardMedicalAllergyChoice.ViewCardAllergyChoiceObserver() {
            @Override
            public void addAllergies() {
                viewObserver.onSearchAllergies();
            }

            @Override
            public void removeAllergy(Allergy allergy) {
                // Removes the allergy from whichever card the field points to when the callback
                // runs, then updates the proceed state.
                currentCardMedicalAllergyChoice.removeAllergy(allergy);
                enableSubmitButtonsLogic();
            }
        });
        addRow(currentCardMedicalAllergyChoice);
    }

    private void initializeAnswers() {
        ui.answerNo.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.answerYes.setBackgroundResource(R.drawable.medical_multiple_choice_off);
        ui.answerNo.setTextColor(Color.BLACK);
        ui.answerYes.setTextColor(Color.BLACK);
    }

    public boolean hasUserAnswered() {
        return (userAnswer != null);
    }

    public void answerYes() {
        // The button state is computed after the card is rebuilt below.
        userAnswer = UserAnswer.YES;

        // Clearing and rebuilding throws away any allergies on the previous card, so a fresh Yes
        // always starts empty and proceed becomes disabled.
        ui.allergiesList.removeAllViews();
        displayAllergiesActions();
        enableSubmitButtonsLogic();
        // Resets both buttons to the off style before this one is switched on, so only Yes appears
        // selected.
        initializeAnswers();

        ui.answerYes.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.answerYes.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    public void answerNo() {
        userAnswer = UserAnswer.NO;
        // With NO the button logic always enables proceed, so running it before the card is
        // dropped gives the same result.
        enableSubmitButtonsLogic();

        initializeAnswers();
        currentCardMedicalAllergyChoice = null;
        ui.allergiesList.removeAllViews();

        ui.answerNo.setBackgroundResource(R.drawable.medical_multiple_choice_on);
        ui.answerNo.setTextColor(context().getResources().getColor(R.color.color_primary));
    }

    private void addRow(View row) {
        ui.allergiesList.addView(row);
    }

    private void disableSubmitButtons() {
        ui.medicalBasicButtonProceed.setEnabled(false);
    }

    private void enableSubmitButtons() {
        ui.medicalBasicButtonProceed.setEnabled(true);
    }

    /**
     * Proceed is disabled only when the answer is YES and there is no card or the card holds no
     * allergies. For example, YES with two allergies enables it, NO enables it, and no answer yet
     * (null) also enables it.
     */
    private void enableSubmitButtonsLogic() {
        if (((currentCardMedicalAllergyChoice == null) || (currentCardMedicalAllergyChoice.countAllergies() == 0)) && (userAnswer == UserAnswer.YES)) {
            disableSubmitButtons();
        } else {
            enableSubmitButtons();
        }
    }

    public static class ViewContainer {
        @BindView(R.id.allergies_list)
        public ViewGroup allergiesList;

        @BindView(R.id.medical_allergies_answer_yes)
        public ViewMedicalMultipleChoice answerYes;

        @BindView(R.id.medical_allergies_answer_no)
        public ViewMedicalMultipleChoice answerNo;

        @BindView(R.id.medical_basic_button_proceed)
        public View medicalBasicButtonProceed;
    }

    public interface MedicalAllergiesInfoViewObserver {
        void onSubmitProceed();

        void onAnswerYes();

        void onAnswerNo();

        void onSearchAllergies();
    }
}
