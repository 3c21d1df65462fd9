/*
 * Collects a phone number during registration from a country-code dropdown, filled from
 * CountryCode.from, and a number field whose text enables the add button. initialize wires the
 * field listeners and preselects a country, and updatePhoneNumber lets a caller prefill both
 * inputs. The add click builds a Phone from the selection and the typed text. Only a Phone that
 * passes validForm reaches the observer; an invalid one leaves an error on the number layout until
 * the next edit clears it.
 */
package ch.privirix.threesixty.app.views.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.DropdownPhoneAdapter;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.common.CountryCode;
import ch.privirix.threesixty.app.models.common.Phone;
import ch.privirix.threesixty.app.widgets.CustomDropdown;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class RegistrationPhoneView extends BaseView<RegistrationPhoneView.RegistrationPhoneViewObserver, RegistrationPhoneView.ViewContainer>
{
    public interface RegistrationPhoneViewObserver
    {
        void onAddPhone(Phone phone);
    }

    public RegistrationPhoneView(RegistrationPhoneViewObserver observer)
    {
        super(R.layout.screen_registration_phone, observer, new ViewContainer());
    }

    @Override
    public void initialize()
    {
        ui.registrationContainer.closeKeyboardOnTouchOutside();
        setupCountryCodeDropdown();

        // Recomputes the add button's enabled state on every change, so the button is enabled only
        // while the field reports isFilled.
        ui.inputPhoneNumber.onTextChanged(s -> updateAddButton());
        // A second, separate watcher drops any error set by validForm as soon as the user edits,
        // so an invalid-number message never outlives the text it referred to.
        ui.inputPhoneNumber.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                ui.inputLayoutPhoneNumber.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }

    private void setupCountryCodeDropdown()
    {
        DropdownPhoneAdapter countriesAdapter = new DropdownPhoneAdapter(context());
        countriesAdapter.addAll(CountryCode.from(context()));
        ui.inputPhoneCountry.setAdapter(countriesAdapter);

        // Any country other than Germany, not just Switzerland, makes the dropdown default to the
        // Swiss code.
        if (Privirix.sessionManager.getCountry().isGermany())
        {
            ui.inputPhoneCountry.select(CountryCode.GERMANY);
        }
        else
        {
            ui.inputPhoneCountry.select(CountryCode.SWITZERLAND);
        }
    }

    public void updatePhoneNumber(String countryPrefix, String phoneNumber)
    {
        // Selection goes through a CountryCode built from the prefix alone; which dropdown entry
        // ends up selected depends on how CustomDropdown.select matches it.
        ui.inputPhoneCountry.select(new CountryCode("", countryPrefix));
        ui.inputPhoneNumber.setText(phoneNumber);
    }

    private void updateAddButton()
    {
        ui.buttonAddPhone.setEnabled(ui.inputPhoneNumber.isFilled());
    }

    @OnClick(R.id.button_add)
    public void onAddPhone()
    {
        // The cast holds because setupCountryCodeDropdown fills the adapter only with CountryCode
        // items.
        final Phone phone = new Phone((CountryCode) ui.inputPhoneCountry.selected(), ui.inputPhoneNumber.text());

        if (validForm(phone))
        {
            observer.onAddPhone(phone);
        }
    }

    private boolean validForm(Phone phone)
    {
        // Focus is cleared before the check whatever the outcome, so editing stops even when an
        // error is about to be shown.
        ui.inputPhoneNumber.clearFocus();

        if (!phone.isValid())
        {
            ui.inputLayoutPhoneNumber.show(R.string.registration_insurance_invalid_phoneNumber);

            return false;
        }

        // hideKeyboard is called only on the success path, just before the observer is notified.
        hideKeyboard();

        return true;
    }

    public static class ViewContainer
    {
        @BindView(R.id.inputlayout_phone_number)
        public CustomInputLayout inputLayoutPhoneNumber;

        @BindView(R.id.input_phone_country)
        public CustomDropdown inputPhoneCountry;

        @BindView(R.id.input_phone_number)
        public CustomEditText inputPhoneNumber;

        @BindView(R.id.button_add)
        public View buttonAddPhone;

        @BindView(R.id.registration_insurance_container)
        public CustomScrollView registrationContainer;
    }
}
