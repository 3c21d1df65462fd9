/*
 * Collects a phone number during German registration with a country-code dropdown preset to
 * Germany and a number field. Typing enables the add button whenever the field is filled and
 * clears any error shown. Tapping add builds a Phone from the selected code and the typed number,
 * validates it through validForm, and gives it to the observer only if it is valid.
 * updatePhoneNumber lets the controller prefill both inputs.
 */
package ch.privirix.threesixty.app.views.registration.germany;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.DropdownPhoneAdapter;
import ch.privirix.threesixty.app.models.common.CountryCode;
import ch.privirix.threesixty.app.models.common.Phone;
import ch.privirix.threesixty.app.widgets.CustomDropdown;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class RegistrationGermanyPhoneView extends BaseView<RegistrationGermanyPhoneView.RegistrationGermanyPhoneViewObserver, RegistrationGermanyPhoneView.ViewContainer>
{
    public RegistrationGermanyPhoneView(RegistrationGermanyPhoneViewObserver observer)
    {
        super(R.layout.screen_registration_germany_phone, observer, new ViewContainer());
    }

    @Override
    public void initialize()
    {
        ui.registrationContainer.closeKeyboardOnTouchOutside();

        setupCountryCodeDropdown();

        // The same field has two listeners: this one updates the button, and the watcher below
        // clears the error.
        ui.inputPhoneNumber.onTextChanged(s -> updateAddButton());

        ui.inputPhoneNumber.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // remove error if user is writing again
                ui.inputLayoutPhoneNumber.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }

    private void setupCountryCodeDropdown()
    {
        DropdownPhoneAdapter adapter = new DropdownPhoneAdapter(context());
        // The adapter is filled with the country codes before it is attached, and Germany is then
        // selected as the default.
        adapter.addAll(CountryCode.from(context()));

        ui.inputPhoneCountry.setAdapter(adapter);
        ui.inputPhoneCountry.select(CountryCode.GERMANY);
    }

    public void updatePhoneNumber(String countryDialCode, String number)
    {
        // A CountryCode is built from the dial code alone, with an empty first argument, and
        // passed to select.
        ui.inputPhoneCountry.select(new CountryCode("", countryDialCode));
        ui.inputPhoneNumber.setText(number);
    }

    private void updateAddButton()
    {
        // Only filled-ness decides whether the button is enabled; the number's validity is checked
        // on tap.
        ui.buttonAddPhone.setEnabled(ui.inputPhoneNumber.isFilled());
    }

    @OnClick(R.id.button_add)
    public void onAddPhone()
    {
        // The cast relies on the dropdown holding CountryCode items, which the adapter set up
        // above supplies.
        CountryCode countryCode = (CountryCode) ui.inputPhoneCountry.selected();
        String phoneNumber = ui.inputPhoneNumber.text();

        Phone phone = new Phone(countryCode, phoneNumber);

        if (validForm(phone))
        {
            observer.onAddPhone(phone);
        }
    }

    private boolean validForm(Phone phone)
    {
        // Focus is cleared before validating. The keyboard is hidden only on success, so it stays
        // up while an error is shown.
        ui.inputPhoneNumber.clearFocus();

        if (!phone.isValid())
        {
            ui.inputLayoutPhoneNumber.show(R.string.registration_insurance_invalid_phoneNumber);
            return false;
        }

        hideKeyboard();

        return true;
    }

    public static class ViewContainer
    {
        @BindView(R.id.input_phone_country)
        public CustomDropdown inputPhoneCountry;
        @BindView(R.id.input_phone_number)
        public CustomEditText inputPhoneNumber;
        @BindView(R.id.inputlayout_phone_number)
        public CustomInputLayout inputLayoutPhoneNumber;
        @BindView(R.id.button_add)
        public View buttonAddPhone;
        @BindView(R.id.registration_insurance_container)
        public CustomScrollView registrationContainer;
    }

    public interface RegistrationGermanyPhoneViewObserver
    {
        void onAddPhone(Phone phone);
    }
}
