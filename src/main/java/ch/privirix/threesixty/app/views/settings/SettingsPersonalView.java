/*
 * Shows a slide-in form for editing the user's email and phone number, prefilled through fillForm,
 * and hands the edited values to an observer. initialize runs at setup: it animates the container
 * in, fills the country-code dropdown and hides the email field for SSO sessions. Text listeners
 * on both inputs keep the confirm button's enabled state in step with which fields are filled.
 * Confirm validates first and only then calls the observer. The app configuration's
 * canEditEmailAddress decides whether the email is required, validated and sent.
 */
package ch.privirix.threesixty.app.views.settings;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.DropdownPhoneAdapter;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.common.CountryCode;
import ch.privirix.threesixty.app.models.common.Phone;
import ch.privirix.threesixty.app.utils.InstantAutoCompleteView;
import ch.privirix.threesixty.app.widgets.CustomDropdown;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class SettingsPersonalView extends BaseView<SettingsPersonalView.SettingsPersonalViewObserver, SettingsPersonalView.ViewContainer>
{
    /**
     * Binds the personal-settings layout into a new ViewContainer; the observer receives the
     * confirm and cancel events.
     */
    public SettingsPersonalView(SettingsPersonalViewObserver observer)
    {
        super(R.layout.screen_settings_personal, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        slideUpAnimation();

        ui.formContainer.closeKeyboardOnTouchOutside();
        // The dropdown is filled here so that fillForm can later select the stored country code in
        // it.
        setupCountryCodeDropdown();

        if (Privirix.sessionManager.isLoginWithSSO())
        {
            // Hides the email input layout for sessions that logged in with SSO.
            gone(ui.inputLayoutEmail);
        }
    }

    private void setupCountryCodeDropdown()
    {
        DropdownPhoneAdapter adapterPhone = new DropdownPhoneAdapter(context());
        adapterPhone.addAll(CountryCode.from(context()));

        ui.inputPhoneCountry.setAdapter(adapterPhone);
        // Preselects the configured default country until fillForm supplies the stored one.
        ui.inputPhoneCountry.select(Privirix.appConfiguration.defaultCountryCode());
    }

    /**
     * emailVerified is unboxed by the if below, so it must not be null.
     */
    public void fillForm(String email, Boolean emailVerified, String phoneCountryCode, String phoneNumber)
    {
        // population du formulaire avec les valeurs existantes
        ui.inputEmail.setText(email);
        ui.inputEmail.onTextChanged(text -> updateConfirmButton());

        // A verified email gets a check icon; an unverified one loses the icon and shows the
        // not-verified view instead. Both cases use dark-grey text.
        if (emailVerified)
        {
            ui.inputEmail.drawableRight(R.drawable.ic_check, R.color.special);
            ui.inputEmail.setTextColor(color(R.color.darkgrey));
        }
        else
        {
            ui.inputEmail.clearDrawable();
            ui.inputEmail.setTextColor(color(R.color.darkgrey));
            visible(ui.inputEmailNotVerified);
        }

        // Selects by a CountryCode built from the stored code with an empty label; how that
        // matches an entry is left to the dropdown.
        ui.inputPhoneCountry.select(new CountryCode("", phoneCountryCode));
        ui.inputPhoneNumber.setText(phoneNumber);
        ui.inputPhoneNumber.onTextChanged(text -> updateConfirmButton());
        // Both setText calls run before their listeners are attached, so this direct call is what
        // sets the button's first state.
        updateConfirmButton();

        // Leaves the loading state by hiding the loader and showing the form.
        presentationMode();
    }

    /**
     * When the email can't be edited, only the phone must be filled; otherwise both must be.
     * Example: email filled and phone empty gives a disabled button in either mode.
     */
    private void updateConfirmButton()
    {
        if (!Privirix.appConfiguration.canEditEmailAddress())
        {
            ui.buttonConfirmChanges.setEnabled(ui.inputPhoneNumber.isFilled());
        }
        else
        {
            ui.buttonConfirmChanges.setEnabled(ui.inputEmail.isFilled() && ui.inputPhoneNumber.isFilled());
        }
    }

    @OnClick(R.id.action_confirm)
    public void onConfirmChanges()
    {
        String email = ui.inputEmail.text();
        // The cast holds because setupCountryCodeDropdown fills the dropdown only with CountryCode
        // items.
        CountryCode countryCode = (CountryCode) ui.inputPhoneCountry.selected();
        String phoneNumber = ui.inputPhoneNumber.text();
        Phone phone = new Phone(countryCode, phoneNumber);

        // l'adresse e-mail n'est transmise que si elle peut être modifiée
        if (!Privirix.appConfiguration.canEditEmailAddress())
        {
            // Only the phone is validated on this path; the email field's content is not checked.
            if (validForm(phone))
            {
                observer.onConfirmChanges(null, phone);
            }
        }
        else
        {
            // The observer is called only when both email and phone pass.
            if (validForm(email, phone))
            {
                observer.onConfirmChanges(email, phone);
            }
        }
    }

    @OnClick(R.id.action_cancel)
    public void onCancel()
    {
        // Starts the slide-down exit animation, then tells the observer to cancel.
        slideDownAnimation();
        observer.onCancel();
    }

    /**
     * Clears focus and any earlier email error, then checks the email before the phone. An invalid
     * email returns false without checking the phone. Example: a valid email with an invalid phone
     * shows the phone error and returns false; with a valid phone it hides the keyboard and
     * returns true.
     */
    private boolean validForm(String email, Phone phone)
    {
        ui.inputPhoneNumber.clearFocus();
        ui.inputEmail.clearFocus();
        ui.inputLayoutEmail.hide();

        if (!TextUtils.isEmpty(email) && ui.inputEmail.isValidEmail())
        {
            if (!phone.isValid())
            {
                ui.inputLayoutPhoneNumber.show(R.string.registration_insurance_invalid_phoneNumber);

                return false;
            }

            hideKeyboard();

            return true;
        }
        // Reached for an empty email or one that fails isValidEmail.
        ui.inputLayoutEmail.show(R.string.settings_personal_email_invalid);

        return false;
    }

    /**
     * Phone-only variant for when the email can't be edited; it clears focus only on the phone
     * input.
     */
    private boolean validForm(Phone phone)
    {
        ui.inputPhoneNumber.clearFocus();
        if (!phone.isValid())
        {
            ui.inputLayoutPhoneNumber.show(R.string.registration_insurance_invalid_phoneNumber);

            return false;
        }

        hideKeyboard();

        return true;
    }

    /**
     * Hides both the loader and the form, so neither is visible.
     */
    public void errorMode()
    {
        gone(ui.screenLoading);
        gone(ui.formContainer);
    }

    public void presentationMode()
    {
        gone(ui.screenLoading);
        visible(ui.formContainer);
    }

    /**
     * Called from initialize; the matching slide-down runs from onCancel.
     */
    public void slideUpAnimation()
    {
        Animation slideUpAnimation = AnimationUtils.loadAnimation(context(), R.anim.slide_up_in);
        ui.personalContainer.startAnimation(slideUpAnimation);
    }

    public void slideDownAnimation()
    {
        Animation slideDownAnimation = AnimationUtils.loadAnimation(context(), R.anim.slide_down_out);
        ui.personalContainer.startAnimation(slideDownAnimation);
    }

    /**
     * Holds the layout's views, bound by id; the methods above reach them through ui.
     */
    public static class ViewContainer
    {
        @BindView(R.id.screen_loading)
        public View screenLoading;

        @BindView(R.id.personal_container)
        public FrameLayout personalContainer;

        @BindView(R.id.form_container)
        public CustomScrollView formContainer;

        @BindView(R.id.inputlayout_email)
        public CustomInputLayout inputLayoutEmail;

        @BindView(R.id.input_email)
        public CustomEditText inputEmail;

        @BindView(R.id.inputlayout_phone_number)
        public CustomInputLayout inputLayoutPhoneNumber;

        @BindView(R.id.input_phone_country)
        public CustomDropdown inputPhoneCountry;

        @BindView(R.id.input_phone_number)
        public CustomEditText inputPhoneNumber;

        @BindView(R.id.action_confirm)
        public View buttonConfirmChanges;

        @BindView(R.id.input_email_notVerified)
        public View inputEmailNotVerified;

        @BindView(R.id.change_country)
        public LinearLayout changeCountry;

        @BindView(R.id.country_query)
        public InstantAutoCompleteView countryQuery;

        @BindView(R.id.address_group)
        public LinearLayout addressGroup;

        @BindView(R.id.input_address)
        public CustomEditText address;

        @BindView(R.id.input_zipcode)
        public CustomEditText zipCode;

        @BindView(R.id.input_city)
        public CustomEditText city;
    }

    /**
     * onConfirmChanges receives a null email when the email can't be edited.
     */
    public interface SettingsPersonalViewObserver
    {
        void onConfirmChanges(String email, Phone phone);

        void onCancel();
    }
}
