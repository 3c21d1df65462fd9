/*
 * Runs the account step of registration: email, password, password confirmation, a terms checkbox
 * and a tracking opt-in. Text and checkbox listeners keep the sign-up button enabled only while
 * every field is filled and terms are accepted. Leaving a field validates it once, with the
 * disableFocus flag shared between focusChanged and updateSignUpButton. Tapping sign-up re-runs
 * all checks in order before handing email, raw password and tracking choice to the observer.
 * initialize(String) must be called before the listeners and links are active.
 */
package ch.privirix.threesixty.app.views.auth;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;
import ch.privirix.threesixty.app.widgets.CustomScrollView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.TextLink;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class RegistrationAccountView extends BaseView<RegistrationAccountView.RegistrationAccountViewObserver, RegistrationAccountView.ViewContainer> {

    /**
     * Tags passed to focusChanged to say which field lost focus.
     */
    private static final int FIELD_EMAIL = 0;
    private static final int FIELD_PASSWORD = 1;
    private static final int FIELD_PASSWORD_CONFIRMATION = 2;

    /**
     * Set when a blur triggers validation and cleared by any edit or checkbox change. Once one
     * field has been validated on blur, moving between fields without typing shows no further
     * errors.
     */
    private boolean disableFocus;

    public RegistrationAccountView(RegistrationAccountViewObserver observer) {
        super(R.layout.screen_registration_account, observer, new ViewContainer());
    }

    public void initialize(String email) {
        // A null or empty email leaves the field untouched. The text is set before listeners are
        // attached, so the button state is not recomputed for the prefill.
        if (!TextUtils.isEmpty(email)) {
            ui.inputEmail.setText(email);
        }

        ui.registrationContainer.closeKeyboardOnTouchOutside();

        ui.inputEmail.onTextChanged(value -> updateSignUpButton(ui.inputLayoutEmail));
        ui.inputEmail.setOnFocusChangeListener((view, focus) -> focusChanged(focus, FIELD_EMAIL));
        ui.inputPassword.onTextChanged(value -> {
            // Typing resets the rules text from the error color that checkPassword may have
            // applied.
            updatePasswordInfoTextColor(R.color.dark);
            updateSignUpButton(ui.inputLayoutPassword);
        });
        ui.inputPassword.setOnFocusChangeListener((view, focus) -> focusChanged(focus, FIELD_PASSWORD));
        ui.inputPasswordConfirmation.onTextChanged(value -> updateSignUpButton(ui.inputLayoutPasswordConfirmation));
        ui.inputPasswordConfirmation.setOnFocusChangeListener((view, focus) -> focusChanged(focus, FIELD_PASSWORD_CONFIRMATION));
        // Passing null means no field error is cleared, only the button state is recomputed.
        ui.checkTermsAndConditions.setOnCheckedChangeListener((compoundButton, isChecked) -> updateSignUpButton(null));
        TextLink termsAndConditionsTextLink = new TextLink(ui.linkTermsAndConditions, string(R.string.registration_account_termsAndConditions));
        termsAndConditionsTextLink.add(
                new TextLink.TextSection("\\*.*\\*")
                        .callback(text -> observer.onTermsAndConditions())
                        .color(color(R.color.blue))
                        .bold(true));
        termsAndConditionsTextLink.format();

        TextLink trackingTextLink = new TextLink(ui.registrationTrackingInfo, string(R.string.registration_account_tracking_text));
        trackingTextLink.add(
                new TextLink.TextSection("\\*.*\\*")
                        .callback(text -> observer.onTrackingInfo())
                        .color(color(R.color.blue))
                        .bold(true));
        trackingTextLink.format();
    }

    private void focusChanged(boolean focus, int field) {
        // Validation runs only on losing focus and only when disableFocus is clear. The flag is
        // set even if the field turns out empty and nothing is checked.
        if (!focus && !disableFocus) {
            disableFocus = true;

            switch (field) {
                case FIELD_EMAIL:
                    if (ui.inputEmail.isFilled()) {
                        checkEmail();
                    }
                    break;

                case FIELD_PASSWORD:
                    if (ui.inputPassword.isFilled()) {
                        checkPassword();
                    }
                    break;

                case FIELD_PASSWORD_CONFIRMATION:
                    // The confirmation is compared only when both password fields have content, so
                    // an empty password never produces a mismatch error on blur.
                    if (ui.inputPassword.isFilled() && ui.inputPasswordConfirmation.isFilled()) {
                        checkPasswordConfirmation();
                    }
                    break;
            }
        }
    }

    private void updateSignUpButton(CustomInputLayout inputLayout) {
        disableFocus = false;

        if (inputLayout != null) {
            inputLayout.setError(null);
        }

        // The email is trimmed, so "   " keeps the button disabled, while the password fields rely
        // on isFilled.
        boolean enable =
                !ui.inputEmail.getText().toString().trim().isEmpty() &&
                        ui.inputPassword.isFilled() &&
                        ui.inputPasswordConfirmation.isFilled() &&
                        ui.checkTermsAndConditions.isChecked();

        ui.buttonSignUp.setEnabled(enable);
    }

    private boolean checkEmail() {
        if (TextUtils.isEmpty(ui.inputEmail.getText().toString()) || !ui.inputEmail.isValidEmail()) {
            ui.inputLayoutEmail.setError(context().getString(R.string.registration_account_invalid_email));
            return false;
        } else {
            return true;
        }
    }

    private boolean checkPassword() {
        // On failure the rules text turns to the error color and the message is shown without the
        // error icon. On success the color returns to dark.
        if (TextUtils.isEmpty(ui.inputPassword.rawText()) || !ui.inputPassword.isValidPassword()) {
            updatePasswordInfoTextColor(R.color.error);

            ui.inputLayoutPassword.showWithoutErrorIcon(R.string.registration_account_password_security);
            return false;
        } else {
            ui.passwordRulesInformation.setTextColor(
                    context().getColor(R.color.dark)
            );

            return true;
        }
    }

    private boolean checkPasswordConfirmation() {
        String password = ui.inputPassword.rawText();
        String passwordConfirmation = ui.inputPasswordConfirmation.rawText();

        // The comparison is an exact string match on raw text, so "abc" and "abc " count as
        // different.
        if (TextUtils.isEmpty(passwordConfirmation) || !password.equals(passwordConfirmation)) {
            ui.inputLayoutPasswordConfirmation.show(R.string.registration_account_password_dontMatch);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks stop at the first failure, so a sign-up tap shows the error for the earliest invalid
     * field only.
     */
    private boolean checkAllFields() {
        if (!checkEmail()) {
            return false;
        }

        if (!checkPassword()) {
            return false;
        }

        if (!checkPasswordConfirmation()) {
            return false;
        }

        return true;
    }

    @OnClick(2131296304)
    public void onSignUp() {
        // Passes the untrimmed email text, the raw password and the tracking checkbox state.
        if (checkAllFields()) {
            observer.onSignUp(
                    ui.inputEmail.getText().toString(),
                    ui.inputPassword.rawText(),
                    ui.checkTracking.isChecked()
            );
        }
    }

    @OnClick(2131296302)
    public void onCancel() {
        observer.onCancel();
    }

    /**
     * The loading overlay and the form are both hidden in error mode.
     */
    public void errorMode() {
        gone(ui.screenLoading);
        gone(ui.registrationContainer);
    }

    public void presentationMode() {
        gone(ui.screenLoading);
        visible(ui.registrationContainer);
    }

    public interface RegistrationAccountViewObserver {

        void onSignUp(String email, String password, boolean isTrackingEnabled);

        void onCancel();

        void onTermsAndConditions();

        void onTrackingInfo();
    }

    private void updatePasswordInfoTextColor(int colorName) {
        ui.passwordRulesInformation.setTextColor(context().getColor(colorName));
    }

    public static class ViewContainer {

        @BindView(R.id.screen_loading)
        public View screenLoading;

        @BindView(R.id.action_cancel)
        public View buttonCancel;

        @BindView(R.id.action_register)
        public View buttonSignUp;

        @BindView(R.id.registration_account_container)
        public CustomScrollView registrationContainer;

        @BindView(R.id.input_email)
        public CustomEditText inputEmail;

        @BindView(R.id.inputlayout_email)
        public CustomInputLayout inputLayoutEmail;

        @BindView(R.id.input_password)
        public CustomEditText inputPassword;

        @BindView(R.id.inputlayout_password)
        public CustomInputLayout inputLayoutPassword;

        @BindView(R.id.input_password_confirmation)
        public CustomEditText inputPasswordConfirmation;

        @BindView(R.id.inputlayout_password_confirmation)
        public CustomInputLayout inputLayoutPasswordConfirmation;

        @BindView(R.id.password_rules)
        public TextView passwordRulesInformation;

        @BindView(R.id.link_termsAndConditions)
        public TextView linkTermsAndConditions;

        @BindView(R.id.check_termsAndConditions)
        public CheckBox checkTermsAndConditions;

        @BindView(R.id.check_tracking)
        public CheckBox checkTracking;

        @BindView(R.id.registration_tracking_info_text)
        public CustomTextView registrationTrackingInfo;
    }
}
