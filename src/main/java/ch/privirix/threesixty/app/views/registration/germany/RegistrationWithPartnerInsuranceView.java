/*
 * Collects a partner's insurance company, insurance number and birthdate, and hands them to an
 * observer when the add button is pressed. displayInsurances fills the autocomplete list and may
 * preselect a company. Picking, clearing or editing any of the three inputs calls
 * updateSendButton, which enables the add button only when all three are present. The date is
 * chosen outside this view: onChooseDate asks the observer, and setBirthdate stores and shows a
 * date supplied from outside. errorMode toggles a shared error state on the number and birthdate
 * fields, and editing either field clears it.
 */
package ch.privirix.threesixty.app.views.registration.germany;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.InsuranceAdapter;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.utils.InstantAutoCompleteView;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.List;

import org.joda.time.DateTime;

public class RegistrationWithPartnerInsuranceView extends BaseView<RegistrationWithPartnerInsuranceView.RegistrationWithPartnerInsuranceViewObserver, RegistrationWithPartnerInsuranceView.ViewContainer>
{
    /**
     * Null until displayInsurances runs; the item click handler reads from it, and the query has
     * no entries to pick before then.
     */
    private InsuranceAdapter adapter;
    /**
     * Both start null and keep the add button disabled until set; birthdate is also passed back to
     * the observer as the previous value.
     */
    private DateTime birthdate = null;
    private Insurance insurance = null;

    public RegistrationWithPartnerInsuranceView(final RegistrationWithPartnerInsuranceViewObserver observer)
    {
        super(R.layout.screen_germany_registration_with_partner_insurance, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        // Picking a list entry stores it as the chosen insurance, shows its logo and moves focus
        // on to the number field.
        ui.query.setOnItemClickListener((parent, view, position, id) -> {
            insurance = (Insurance) adapter.getItem(position);
            ui.insuranceLogo.load(insurance.getLogoUrl());
            visible(ui.insuranceLogo);
            ui.insuranceNumber.requestFocus();
            updateSendButton();
        });

        ui.changeInsurance.setOnClickListener(view -> {
            // The dropdown opens so that a new entry can be picked.
            ui.query.showDropDown();
            // The text, logo and stored insurance are reset until another item is picked.
            insurance = null;
            gone(ui.insuranceLogo);
            ui.query.setText("");
            updateSendButton();
        });

        // Editing the number re-checks the button and clears any error state.
        ui.insuranceNumber.onTextChanged(s -> {
            updateSendButton();
            errorMode(false);
        });

        // Gaining focus also triggers the date choice, so it happens whether the field is tapped
        // or reached by focus.
        ui.inputBirthdate.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {onChooseDate();}
        });
    }

    public void displayInsurances(List<Insurance> insurances, String insuranceId)
    {
        // TextUtils.equals is null-safe, so a null insuranceId matches only a company whose id is
        // also null. The lambda parameter shadows the field, which stays untouched here. Only the
        // first match is used.
        final Optional<Insurance> insuranceCompany = Stream.of(insurances).filter(insurance -> TextUtils.equals(insurance.getInsuranceCompanyId(), insuranceId)).findFirst();

        // Each call builds a new adapter that replaces any earlier one.
        adapter = new InsuranceAdapter(context(), insurances);
        ui.query.setAdapter(adapter);

        // With a match, the name is prefilled and focus goes straight to the number; without one,
        // the dropdown opens so the user can pick a company.
        if (insuranceCompany.isPresent())
        {
            Insurance item = insuranceCompany.get();
            ui.query.setText(item.getName());
            this.insurance = item;

            ui.insuranceLogo.load(this.insurance.getLogoUrl());
            ui.insuranceNumber.requestFocus();
        }
        else {
            ui.query.showDropDown();
        }
    }

    public void setTitleText(boolean typeGS) {
        // Only the true case changes the title; otherwise the layout's own text stays.
        if (typeGS) {
            ui.partnerInsuranceTitle.setText(R.string.germany_createchildprofile_partnerinsurancenumber_title);
        }
    }

    public void setBirthdate(final DateTime date)
    {
        this.birthdate = date;
        // The date is formatted with the current locale from LocaleHelper.
        ui.inputBirthdate.setText(DateFormat.dateMonthYearDot(birthdate, LocaleHelper.locale()));
        ui.inputBirthdate.setTextColor(color(R.color.darkgrey));
        updateSendButton();
    }

    private void updateSendButton()
    {
        // All three conditions must hold. For example, a filled number and a birthdate with no
        // insurance picked leaves the button disabled.
        ui.buttonAdd.setEnabled(ui.insuranceNumber.isFilled()
                && birthdate != null && insurance != null);
    }

    public void errorMode(Boolean status) {
        // On true, each layout gets a one-space error and icon 0, while errorContent is shown. On
        // false, both errors are reset to empty strings and errorContent is hidden.
        if(status) {
            ui.inputLayoutNumber.setError(" ");
            ui.inputLayoutNumber.setErrorIconDrawable(0);
            ui.inputLayoutBirthdate.setError(" ");
            ui.inputLayoutBirthdate.setErrorIconDrawable(0);
            visible(ui.errorContent);
        } else {
            ui.inputLayoutNumber.setError("");
            ui.inputLayoutBirthdate.setError("");
            gone(ui.errorContent);
        }
    }

    @OnClick(R.id.input_birthdate)
    public void onChooseDate()
    {
        // The observer gets the current date, which is null if none has been set yet. The error
        // state is cleared as soon as the date field is used.
        observer.onBirthdate(birthdate);
        errorMode(false);
    }

    @OnClick(R.id.button_add)
    public void onAdd()
    {
        // The values are passed as they stand; the button is only enabled once updateSendButton
        // has seen all three set.
        observer.onAdd(ui.insuranceNumber.text(), birthdate, insurance);
    }

    public interface RegistrationWithPartnerInsuranceViewObserver
    {

        /**
         * old is the birthdate currently held, possibly null.
         */
        void onBirthdate(DateTime old);

        void onAdd(String insuranceNumber, DateTime birthdate, Insurance currentInsurance);
    }

    /**
     * Views are bound by id from the layout given in the constructor.
     */
    public static class ViewContainer
    {
        @BindView(R.id.query) public InstantAutoCompleteView query;
        @BindView(R.id.insurance_logo) public CustomImageView insuranceLogo;
        @BindView(R.id.input_insurance_number) public CustomEditText insuranceNumber;
        @BindView(R.id.inputlayout_member_number) public CustomInputLayout inputLayoutNumber;
        @BindView(R.id.inputlayout_birthdate) public CustomInputLayout inputLayoutBirthdate;
        @BindView(R.id.error_content) public View errorContent;
        @BindView(R.id.input_birthdate) public CustomEditText inputBirthdate;
        @BindView(R.id.change_insurance) public LinearLayout changeInsurance;
        @BindView(R.id.button_add) public TextView buttonAdd;
        @BindView(R.id.partner_insurance_title) public TextView partnerInsuranceTitle;
    }
}
