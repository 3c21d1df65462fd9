/*
 * Renders one summary row of a medical profile, made of a primary-tinted icon, a title, a details
 * line and a progress icon showing empty, in progress or completed. One initialize overload picks
 * a builder by section kind, and each builder reads the MedicalInfo answers, joins readable parts
 * with ", " separators and chooses the progress icon. A second overload fills the same row from a
 * doctor network. Each entry point binds the child views first, because the ui fields stay null
 * until then.
 */
package ch.privirix.threesixty.app.views.medical;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.medicals.MedicalAnswer;
import ch.privirix.threesixty.app.models.medicals.MedicalEntry;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.models.medicals.MedicalInfoSection;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileDoctorNetwork;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewMedicalInfo extends LinearLayout {

    /**
     * Filled by bindUi through UiBinder using the ids declared in ViewContainer. It is read by
     * every section builder.
     */
    private final ViewContainer ui = new ViewContainer();

    public ViewMedicalInfo(Context context) {
        super(context);
    }

    public ViewMedicalInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewMedicalInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initialize(MedicalInfoSection medicalInfoSection, MedicalInfo medicalInfo, MedicalInfoViewObserver observer) {
        bindUi();
        // A section kind not listed here sets no details text, so the details line ends up hidden
        // by the check below.
        switch (medicalInfoSection.medicalInfoSection()) {
            case BASIC_INFORMATION:
                createBasicInformationSection(medicalInfo);
                break;
            case CHRONIC_DISEASE:
                createChronicDiseaseSection(medicalInfo);
                break;
            case ALLERGIES:
                createAllergiesSection(medicalInfo);
                break;
            case MEDICATION:
                createMedicationSection(medicalInfo);
                break;
            case FAMILY_ANAMNESIS:
                createFamilyAnamnesisSection(medicalInfo);
                break;
        }
        // Sections whose empty flag is set never write details text, so in that case the check
        // hides an empty details line. For example, basic info with no counted answers also ends
        // up with an empty string here.
        if (ui.medicalInfoDetails.getText().toString().isEmpty())
        {
            ui.medicalInfoDetails.setVisibility(GONE);
        }
    }

    private void bindUi() {
        UiBinder binder = new UiBinder();
        binder.bind(this, ui);
    }

    /**
     * Returns only the separator, not the joined text. For "" it gives "", and for "175 cm" it
     * gives ", ", which the caller prepends before the next part.
     */
    private String addComma(String answer) {
        String condition = "";
        if (!answer.isEmpty())
            condition = ", ";
        return condition;
    }

    /**
     * Progress is empty when there are no care providers and completed otherwise. The details line
     * always shows the formatted provider count, so it is never hidden here.
     */
    public void initialize(ProfileDoctorNetwork doctorNetwork) {
        bindUi();
        ui.medicalInfoItemImage.setImageResource(R.drawable.ic_doctors_network);
        DrawableCompat.setTint(ui.medicalInfoItemImage.getDrawable(), ContextCompat.getColor(getContext(), R.color.color_primary));
        ui.medicalInfoItemTitle.setText(R.string.profile_doctorNetwork_button);

        if (doctorNetwork.careProviders().isEmpty())
            ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_empty);
        else
            ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_completed);
        ui.medicalInfoDetails.setText(getContext().getString(R.string.profile_doctorNetwork_doctors_count, doctorNetwork.careProviders().size()));
    }

    private void createBasicInformationSection(MedicalInfo medicalInfo) {
        ui.medicalInfoItemImage.setImageResource(R.drawable.ic_basic_info);
        DrawableCompat.setTint(ui.medicalInfoItemImage.getDrawable(), ContextCompat.getColor(getContext(), R.color.color_primary));
        ui.medicalInfoItemTitle.setText(R.string.bmi_overview_basic);
        String answer = "";

        // Each of height, weight, smoking and alcohol contributes only when its entry has exactly
        // one answer. Entries with zero or several answers are skipped silently.
        if (medicalInfo != null && medicalInfo.medicalFields() != null) {
            if (medicalInfo.medicalFields().height() != null && medicalInfo.medicalFields().height().answers() != null && medicalInfo.medicalFields().height().answers().size() == 1) {
                // The value "0" counts as unanswered and adds nothing. For example, "175" becomes
                // "175 cm".
                if (!medicalInfo.medicalFields().height().answers().get(0).value().equals("0"))
                    answer = answer.concat(medicalInfo.medicalFields().height().answers().get(0).value() + " cm");
            }
            if (medicalInfo.medicalFields().weight() != null && medicalInfo.medicalFields().weight().answers() != null && medicalInfo.medicalFields().weight().answers().size() == 1) {
                if (!medicalInfo.medicalFields().weight().answers().get(0).value().equals("0")) {
                    // The weight is stored as grams in a numeric string, and parseDouble throws on
                    // anything else. For example, "72500" becomes 72.5 and then ", 72.5 kg" after
                    // a height, while "70000" prints as "70.0 kg".
                    Double grams = Double.parseDouble(medicalInfo.medicalFields().weight().answers().get(0).value());
                    Double kilograms = grams / 1000;
                    answer = answer.concat(addComma(answer) + kilograms.toString() + " kg");
                }
            }
            if (medicalInfo.medicalFields().smoking() != null && medicalInfo.medicalFields().smoking().answers() != null && medicalInfo.medicalFields().smoking().answers().size() == 1) {
                // Only these two smoking answers add the smoking label. Any other answer adds
                // nothing.
                if (medicalInfo.medicalFields().smoking().answers().get(0).value().equals("smoke_regularly") || medicalInfo.medicalFields().smoking().answers().get(0).value().equals("smoke_socially"))
                    answer = answer.concat(addComma(answer) + getContext().getString(R.string.bmi_overview_basic_smoking));
            }
            if (medicalInfo.medicalFields().alcohol() != null && medicalInfo.medicalFields().alcohol().answers() != null && medicalInfo.medicalFields().alcohol().answers().size() == 1) {
                // Only these three drinking frequencies add the drinking label. Lower frequencies
                // add nothing.
                if (medicalInfo.medicalFields().alcohol().answers().get(0).value().equals("drink_weekly_2-3") || medicalInfo.medicalFields().alcohol().answers().get(0).value().equals("drink_weekly_4-5") || medicalInfo.medicalFields().alcohol().answers().get(0).value().equals("drink_daily"))
                    answer = answer.concat(addComma(answer) + getContext().getString(R.string.bmi_overview_basic_drinking));
            }
        }

        // Completed means all four entries exist, whatever they contain. Empty means all four are
        // null. Anything else shows in progress, including a null medicalInfo or null fields.
        if (medicalInfo != null && medicalInfo.medicalFields() != null && medicalInfo.medicalFields().weight() != null && medicalInfo.medicalFields().height() != null && medicalInfo.medicalFields().alcohol() != null && medicalInfo.medicalFields().smoking() != null)
            ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_completed);
        else if (medicalInfo != null && medicalInfo.medicalFields() != null && medicalInfo.medicalFields().weight() == null && medicalInfo.medicalFields().height() == null && medicalInfo.medicalFields().alcohol() == null && medicalInfo.medicalFields().smoking() == null)
            ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_empty);
        else ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_in_progress);

        ui.medicalInfoDetails.setText(answer);
    }

    private void createChronicDiseaseSection(MedicalInfo medicalInfo) {
        ui.medicalInfoItemImage.setImageResource(R.drawable.ic_chronic_diseases);
        DrawableCompat.setTint(ui.medicalInfoItemImage.getDrawable(), ContextCompat.getColor(getContext(), R.color.color_primary));
        ui.medicalInfoItemTitle.setText(R.string.bmi_overview_chronic);
        // With the empty flag set, only the progress icon changes, and the details stay empty.
        if (medicalInfo.chronicDiseaseSectionIsEmpty())
            ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_empty);
        else {
            String answer = "";

            // Labels are joined with ", " after every item except the last. For example, A, B and
            // C become "A, B, C". Without chronic diseases, the resource string for none is shown
            // instead.
            if (medicalInfo != null && medicalInfo.hasMedicalChronicDiseases()) {
                int position = 0;
                for (MedicalAnswer chronicDisease : medicalInfo.medicalFields().chronicDiseases().answers()) {
                    if (position != medicalInfo.medicalFields().chronicDiseases().answers().size() - 1)
                        answer = answer.concat(chronicDisease.label() + ", ");
                    else answer = answer.concat(chronicDisease.label());
                    position++;
                }
            } else answer = getContext().getString(R.string.bmi_overview_chronic_none);

            ui.medicalInfoDetails.setText(answer);

            // The icon is completed when the chronic disease entry exists, empty when it is null,
            // and in progress only when medicalInfo or its fields are null.
            if (medicalInfo != null && medicalInfo.medicalFields() != null && medicalInfo.medicalFields().chronicDiseases() != null)
                ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_completed);
            else if (medicalInfo != null && medicalInfo.medicalFields() != null && medicalInfo.medicalFields().chronicDiseases() == null)
                ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_empty);
            else ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_in_progress);
        }
    }

    private void createAllergiesSection(MedicalInfo medicalInfo) {
        ui.medicalInfoItemImage.setImageResource(R.drawable.ic_allergies);
        DrawableCompat.setTint(ui.medicalInfoItemImage.getDrawable(), ContextCompat.getColor(getContext(), R.color.color_primary));
        ui.medicalInfoItemTitle.setText(R.string.bmi_overview_allergies);
        if (medicalInfo.allergiesSectionIsEmpty())
            ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_empty);
        else {
            String answer = "";

            // Labels are joined the same way as chronic diseases, giving "A, B" for two allergies,
            // with the none string used when there are no allergies.
            if (medicalInfo != null && medicalInfo.hasMedicalAllergies()) {
                int position = 0;
                for (MedicalAnswer allergy : medicalInfo.medicalFields().allergies().answers()) {
                    if (position != medicalInfo.medicalFields().allergies().answers().size() - 1)
                        answer = answer.concat(allergy.label() + ", ");
                    else answer = answer.concat(allergy.label());
                    position++;
                }
            } else answer = getContext().getString(R.string.bmi_overview_allergies_none);


            ui.medicalInfoDetails.setText(answer);

            // The icon is chosen by whether the allergies entry exists, using the same three-way
            // rule as chronic diseases.
            if (medicalInfo != null && medicalInfo.medicalFields() != null && medicalInfo.medicalFields().allergies() != null)
                ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_completed);
            else if (medicalInfo != null && medicalInfo.medicalFields() != null && medicalInfo.medicalFields().allergies() == null)
                ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_empty);
            else ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_in_progress);
        }
    }

    private void createMedicationSection(MedicalInfo medicalInfo) {
        ui.medicalInfoItemImage.setImageResource(R.drawable.ic_medication);
        DrawableCompat.setTint(ui.medicalInfoItemImage.getDrawable(), ContextCompat.getColor(getContext(), R.color.color_primary));
        ui.medicalInfoItemTitle.setText(R.string.bmi_overview_medication);
        if (medicalInfo.medicationSectionIsEmpty())
            ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_empty);
        else {
            // An explicit "no" answer counts as a finished section and shows the none text instead
            // of listing entries.
            if (medicalInfo.medicationAnswerIsNo()) {
                ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_completed);
                ui.medicalInfoDetails.setText(R.string.bmi_overview_medication_none);
            } else {
                if (medicalInfo != null && medicalInfo.medicalFields() != null && medicalInfo.medicalFields().medication() != null)
                    ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_completed);
                else if (medicalInfo != null && medicalInfo.medicalFields() != null && medicalInfo.medicalFields().medication() == null)
                    ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_empty);
                else ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_in_progress);
                // Medication values, not labels, are joined. Null values are skipped, so "X", null
                // and "Y" become "X, Y".
                String answer = "";
                if (medicalInfo != null && medicalInfo.medicalFields() != null) {
                    for (MedicalAnswer medication : medicalInfo.medicalFields().medication().answers()) {
                        if (medication.value() != null)
                            answer = answer.concat(addComma(answer) + medication.value());
                    }
                }
                ui.medicalInfoDetails.setText(answer);
            }
        }
    }

    private void createFamilyAnamnesisSection(MedicalInfo medicalInfo) {
        ui.medicalInfoItemImage.setImageResource(R.drawable.ic_fam_anamn);
        DrawableCompat.setTint(ui.medicalInfoItemImage.getDrawable(), ContextCompat.getColor(getContext(), R.color.color_primary));
        ui.medicalInfoItemTitle.setText(R.string.bmi_overview_family);
        if (medicalInfo.familyAnamnesisIsEmpty())
            ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_empty);
        else {
            if (medicalInfo != null && medicalInfo.medicalFields() != null) {
                MedicalEntry heartEntry = medicalInfo.medicalFields().familyHeart();
                String heart = null;
                String diabetes = null;
                String cancer = null;
                String immune = null;

                // Each family field keeps its answer code only when its entry has exactly one
                // answer. Otherwise it stays null, which affects both the text and the progress
                // icon below.
                if (heartEntry != null && medicalInfo.medicalFields().familyHeart().answers() != null && medicalInfo.medicalFields().familyHeart().answers().size() == 1)
                    heart = medicalInfo.medicalFields().familyHeart().answers().get(0).value();

                if (medicalInfo.medicalFields().familyDiabetes() != null && medicalInfo.medicalFields().familyDiabetes().answers() != null && medicalInfo.medicalFields().familyDiabetes().answers().size() == 1)
                    diabetes = medicalInfo.medicalFields().familyDiabetes().answers().get(0).value();

                if (medicalInfo.medicalFields().familyCancer() != null && medicalInfo.medicalFields().familyCancer().answers() != null && medicalInfo.medicalFields().familyCancer().answers().size() == 1)
                    cancer = medicalInfo.medicalFields().familyCancer().answers().get(0).value();

                if (medicalInfo.medicalFields().familyAutoImmuneDisease() != null && medicalInfo.medicalFields().familyAutoImmuneDisease().answers() != null && medicalInfo.medicalFields().familyAutoImmuneDisease().answers().size() == 1)
                    immune = medicalInfo.medicalFields().familyAutoImmuneDisease().answers().get(0).value();

                String answer;
                // The single none string is used only when all four codes are present and each is
                // a no or unknown answer. If any is missing or is a yes, the yes titles are listed
                // instead.
                if (immune != null && (immune.equals("autoimmune_disease_no") || immune.equals("autoimmune_disease_unknown")) && cancer != null && (cancer.equals("cancer_no") || cancer.equals("cancer_unknown")) && diabetes != null && (diabetes.equals("diabetes_no") || diabetes.equals("diabetes_unknown")) && heart != null && (heart.equals("heart_no") || heart.equals("heart_unknown")))
                    answer = "".concat(getContext().getString(R.string.bmi_overview_family_none));
                else {
                    answer = "";
                    // The text built so far is passed in, so the helper can decide whether to
                    // prefix a comma. For example, diabetes and cancer yes answers give "<diabetes
                    // title>, <cancer title>".
                    answer = answer.concat(overviewMessageForAnswerYes(heart, answer));
                    answer = answer.concat(overviewMessageForAnswerYes(diabetes, answer));
                    answer = answer.concat(overviewMessageForAnswerYes(cancer, answer));
                    answer = answer.concat(overviewMessageForAnswerYes(immune, answer));
                }

                ui.medicalInfoDetails.setText(answer);

                // The icon is empty when none of the four has a single answer, completed when all
                // four do, and in progress otherwise.
                if (immune == null && heart == null && cancer == null && diabetes == null)
                    ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_empty);
                else if (immune != null && heart != null && cancer != null && diabetes != null)
                    ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_completed);
                else ui.medicalInfoItemProgressImage.setImageResource(R.drawable.ic_in_progress);
            }
        }
    }

    /**
     * Maps one yes code to its title resource. Heart gets no comma because it is always appended
     * first. No, unknown, null or unrecognised codes give "", so they add nothing.
     */
    private String overviewMessageForAnswerYes(String answer, String concat) {
        String answerMessage = "";
        if (answer != null) {
            if (answer.equals("heart_yes"))
                answerMessage = getContext().getString(R.string.bmi_family_title_heart);
            else if (answer.equals("diabetes_yes_type_1") || answer.equals("diabetes_yes_type_2") || answer.equals("diabetes_yes_type_1-2"))
                answerMessage = addComma(concat) + getContext().getString(R.string.bmi_family_title_diabetes);
            else if (answer.equals("cancer_yes"))
                answerMessage = addComma(concat) + getContext().getString(R.string.bmi_family_title_cancer);
            else if (answer.equals("autoimmune_disease_yes"))
                answerMessage = addComma(concat) + getContext().getString(R.string.bmi_family_title_AutoImmune);
        }

        return answerMessage;
    }
    /**
     * Public fields annotated with view ids, injected by UiBinder from this view's own hierarchy.
     */
    public static class ViewContainer {
        @BindView(R.id.medical_info_item_image)
        public ImageView medicalInfoItemImage;
        @BindView(R.id.medical_info_item_title)
        public TextView medicalInfoItemTitle;
        @BindView(R.id.medical_info_item_details)
        public TextView medicalInfoDetails;
        @BindView(R.id.medical_info_item_progress_image)
        public ImageView medicalInfoItemProgressImage;
    }

    public interface MedicalInfoViewObserver {
        void onOpenMedicalInfoSection(MedicalInfoSection medicalInfoSection);

        void onVerify(Profile profile);

        void onProfileChanged(long profileId);

        void onAddChild();

        void onOpenNextQuestion();

    }

}
