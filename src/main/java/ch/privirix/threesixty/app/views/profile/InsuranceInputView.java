/*
 * Form for entering an insurance policy. It shows the chosen insurance by name, and the user types
 * or scans the insured number. A primary insurance also needs an expiration date and an insurance
 * detail type. The date comes from a picker the observer opens, and it is returned through
 * onExpirationDateSelected. Each input path calls updateContinueButton, which recomputes from the
 * stored insurance, date, type and number text whether continue is enabled. The other buttons are
 * forwarded to the observer unchanged.
 */
package ch.privirix.threesixty.app.views.profile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.profiles.InsuranceDetailType;
import ch.privirix.threesixty.app.widgets.CustomEditText;

import com.google.android.material.button.MaterialButton;
import com.calvetro.androidutils.Keyboard;
import com.calvetro.androidutils.TextLink;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import org.joda.time.DateTime;

public class InsuranceInputView extends BaseView<InsuranceInputView.InsuranceInputViewObserver, InsuranceInputView.ViewContainer>
{
    public interface InsuranceInputViewObserver
    {
        void onCancel();

        void onChangeInsurance();

        void onScan();

        void onTips();

        void onPrivacy();

        void onSelectExpirationDate(DateTime selectedDate);

        void onContinue();
    }

    /**
     * Set by initialize. updateContinueButton dereferences it, so initialize must run before any
     * text change or date selection.
     */
    private Insurance insurance;
    private DateTime expirationDate;
    /**
     * Null until the user picks an entry from the type dropdown; a primary insurance cannot
     * continue without it.
     */
    private InsuranceDetailType insuranceDetailType;

    public InsuranceInputView(InsuranceInputViewObserver observer)
    {
        super(R.layout.screen_insurance_input, observer, new ViewContainer());
    }

    public static class ViewContainer
    {
        @BindView(R.id.insurance_title)
        public TextView title;

        @BindView(R.id.input_selected_insurance)
        public TextView insuranceName;

        @BindView(R.id.input_insurance)
        public CustomEditText insuranceNumber;

        @BindView(R.id.layout_expiration_date)
        public View expirationView;

        @BindView(R.id.inputlayout_insurance_type)
        public View insuranceTypeView;

        @BindView(R.id.input_insurance_type)
        public AutoCompleteTextView insuranceType;

        @BindView(R.id.input_insurance_expiration)
        public CustomEditText expirationDate;

        @BindView(R.id.input_insurance_continue_button)
        public MaterialButton continueButton;

        @BindView(R.id.input_insurance_privacy)
        public TextView privacyLink;
    }

    public void initialize(final Insurance insurance)
    {
        this.insurance = insurance;

        ui.insuranceName.setText(insurance.getName());

        // Non-primary insurances hide the date and type fields and register none of their
        // listeners. Date and type then stay null and are never required.
        if (!insurance.getPrimaryInsurance())
        {
            gone(ui.expirationView);
            gone(ui.insuranceTypeView);
        }
        else
        {
            visible(ui.expirationView);
            visible(ui.insuranceTypeView);

            ui.expirationDate.setOnClickListener(v -> observer.onSelectExpirationDate(expirationDate));
            // Opening the picker on focus as well as on click covers the field being reached
            // without a tap.
            ui.expirationDate.setOnFocusChangeListener((view, flagFocused) ->
            {
                if (flagFocused)
                {
                    observer.onSelectExpirationDate(expirationDate);
                }
            });

            // Both an item click and an item selection store the type. Either way of choosing
            // updates the button and hides the keyboard.
            ui.insuranceType.setOnItemClickListener((parent, view, position, id) ->
            {
                insuranceDetailType = (InsuranceDetailType) parent.getItemAtPosition(position);

                updateContinueButton();

                closeKeyboard();
            });

            ui.insuranceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    insuranceDetailType = (InsuranceDetailType) parent.getItemAtPosition(position);

                    updateContinueButton();

                    closeKeyboard();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }
            });
        }

        ui.insuranceNumber.onTextChanged(text -> updateContinueButton());

        TextLink textLink = new TextLink(ui.privacyLink, string(R.string.germany_createprofile_partnerinsurance_privacy));
        textLink.add(new TextLink.TextSection("\\*.*\\*").callback(view -> observer.onPrivacy()).color(color(R.color.color_primary)));
        textLink.format();

        // Sets the starting state. With no number typed yet, continue starts disabled for both
        // kinds of insurance.
        updateContinueButton();
    }

    public void onInsuredNumberScanned(String insuredNumber)
    {
        ui.insuranceNumber.setText(insuredNumber);
    }

    public void onExpirationDateSelected(DateTime expirationDate)
    {
        // Stored before the button update so that updateContinueButton sees the new date.
        this.expirationDate = expirationDate;
        ui.expirationDate.setText(DateFormat.dateMonthYearDot(expirationDate, LocaleHelper.locale()));

        updateContinueButton();
    }

    /**
     * Hides the soft keyboard for this screen's root view after a dropdown choice.
     */
    private void closeKeyboard()
    {
        Keyboard keyboard = new Keyboard(context());

        keyboard.hide(view());
    }

    private void updateContinueButton()
    {
        // A primary insurance needs all three inputs. For example, a number and a date but no type
        // leave the button disabled. Otherwise any non-empty number enables it.
        if (insurance.getPrimaryInsurance())
        {
            boolean enable = true;
            if (expirationDate == null || ui.insuranceNumber.text().isEmpty() || insuranceDetailType == null)
            {
                enable = false;
            }

            ui.continueButton.setEnabled(enable);
        }
        else
        {
            ui.continueButton.setEnabled(!ui.insuranceNumber.text().isEmpty());
        }
    }

    @OnClick(R.id.input_selected_insurance)
    public void onInsuranceChange()
    {
        observer.onChangeInsurance();
    }

    @OnClick(R.id.input_insurance_scan)
    public void onInsuranceCardScan()
    {
        observer.onScan();
    }

    @OnClick(R.id.input_insurance_tips)
    public void onInsuranceTips()
    {
        observer.onTips();
    }

    @OnClick(R.id.input_insurance_cancel_button)
    public void onCancelButton()
    {
        observer.onCancel();
    }

    @OnClick(R.id.input_insurance_continue_button)
    public void onContinueButton()
    {
        observer.onContinue();
    }
}
