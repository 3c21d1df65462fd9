/*
 * Shows a registration form with gender toggle buttons, a birthdate field, an insurance number
 * field and a submit button. initialize makes the three gender buttons selectable, so that tapping
 * one selects it and deselects the others. It also hooks the number field to updateSendButton. The
 * birthdate is chosen outside this view: onChooseDate asks the observer, and setBirthdate displays
 * a supplied date. Submitting only notifies the observer and passes no values.
 */
package ch.privirix.threesixty.app.views.registration.germany;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.views.appointment.ViewToggleButton;
import ch.privirix.threesixty.app.widgets.CustomEditText;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import org.joda.time.DateTime;

public class RegistrationWithoutPartnerInsuranceView extends BaseView<RegistrationWithoutPartnerInsuranceView.RegistrationWithoutPartnerInsuranceViewObserver, RegistrationWithoutPartnerInsuranceView.ViewContainer>
{
    private DateTime birthdate = null;

    public RegistrationWithoutPartnerInsuranceView(final RegistrationWithoutPartnerInsuranceViewObserver observer)
    {
        super(R.layout.screen_germany_registration_without_partner_insurance, observer,
              new ViewContainer());
    }

    @Override
    public void initialize() {
        // All three buttons start clickable with dark text, before any of them is selected.
        ui.femaleButton.setClickable(true);
        ui.maleButton.setClickable(true);
        ui.otherButton.setClickable(true);

        ui.femaleButton.setTextColor(ContextCompat.getColor(context(), R.color.dark));
        ui.maleButton.setTextColor(ContextCompat.getColor(context(), R.color.dark));
        ui.otherButton.setTextColor(ContextCompat.getColor(context(), R.color.dark));

        ui.maleButton.setOnClickListener(view -> updateGenderButtons(Gender.MALE));
        ui.femaleButton.setOnClickListener(view -> updateGenderButtons(Gender.FEMALE));
        ui.otherButton.setOnClickListener(view -> updateGenderButtons(Gender.OTHER));

        ui.insuranceNumber.onTextChanged(s -> updateSendButton());
    }

    /**
     * Exactly one button ends up selected, because each compares itself with the chosen value.
     * Tapping FEMALE, for example, selects female and clears male and other. The choice is held
     * only in the button states.
     */
    private void updateGenderButtons(final Gender gender) {
        ui.maleButton.selectedWithRoundCornerAndText(gender == Gender.MALE);
        ui.femaleButton.selectedWithRoundCornerAndText(gender == Gender.FEMALE);
        ui.otherButton.selectedWithRoundCornerAndText(gender == Gender.OTHER);
    }

    public void setBirthdate(final DateTime date)
    {
        // The date is stored before updateSendButton runs, since the check reads this field.
        this.birthdate = date;
        ui.inputBirthdate.setText(DateFormat.dateMonthYearDot(birthdate, LocaleHelper.locale()));
        ui.inputBirthdate.setTextColor(color(R.color.darkgrey));
        updateSendButton();
    }

    /**
     * This check runs from setBirthdate and whenever the insurance number text changes.
     */
    private void updateSendButton()
    {
        // Gender plays no part: a filled number and a set birthdate are enough to enable the
        // button.
        ui.buttonAdd.setEnabled(ui.insuranceNumber.isFilled()
                && birthdate != null);
    }

    @OnClick(R.id.input_birthdate)
    public void onChooseDate()
    {
        // Passes the current date, which is null if none has been set yet.
        observer.onBirthdate(birthdate);
    }

    @OnClick(R.id.button_add)
    public void onSubmit()
    {
        // No form values travel with this call.
        observer.onSubmit();
    }

    public interface RegistrationWithoutPartnerInsuranceViewObserver
    {

        void onBirthdate(DateTime old);

        void onSubmit();
    }

    /**
     * Used only to tell updateGenderButtons which button to select.
     */
    public enum Gender
    {
        MALE, FEMALE, OTHER
    }

    public static class ViewContainer
    {
        @BindView(R.id.gender_male_button) public ViewToggleButton maleButton;
        @BindView(R.id.gender_female_button) public ViewToggleButton femaleButton;
        @BindView(R.id.gender_other_button) public ViewToggleButton otherButton;
        @BindView(R.id.input_birthdate) public TextView inputBirthdate;
        @BindView(R.id.input_insurance_number) public CustomEditText insuranceNumber;
        @BindView(R.id.button_add) public TextView buttonAdd;
    }
}
