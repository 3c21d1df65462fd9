/*
 * Runs the German account-registration form: email and password fields, two consent checkboxes
 * with tappable link text, and a sign-up button. Every edit or checkbox change goes through
 * updateSignUpButton, which clears that field's error, rearms focus validation and enables sign-up
 * only when the email and password are filled and both boxes are checked. Leaving a filled field
 * validates it once through focusChanged, guarded by the shared disableFocus flag. Tapping sign-up
 * revalidates email, then password, and hands the email and raw password to the observer only if
 * both pass.
 */
package ch.privirix.threesixty.app.views.registration.germany;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.calvetro.androidutils.TextLink;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class RegistrationAccountView extends BaseView<RegistrationAccountView.RegistrationAccountViewObserver, RegistrationAccountView.ViewContainer>
{
    private static final int FIELD_EMAIL = 0;
    private static final int FIELD_PASSWORD = 1;

    /**
     * Set when a focus loss has run validation, and cleared by updateSignUpButton on the next edit
     * or checkbox change. Repeated focus losses with no edit in between therefore do not validate
     * again.
     */
    private boolean disableFocus;

    public RegistrationAccountView(RegistrationAccountViewObserver observer)
    {
        super(R.layout.screen_germany_registration_account, observer, new ViewContainer());
    }

    @Override
    public void initialize()
    {
        ui.registrationContainer.closeKeyboardOnTouchOutside();

        ui.inputEmail.onTextChanged(text -> updateSignUpButton(ui.inputLayoutEmail));
        ui.inputEmail.setOnFocusChangeListener((v, hasFocus) -> focusChanged(hasFocus, FIELD_EMAIL));

        ui.inputPassword.onTextChanged(text ->
        {
            updatePasswordInfoTextColor(R.color.dark);
            updateSignUpButton(ui.inputLayoutPassword);
        });

        ui.inputPassword.setOnFocusChangeListener((v, hasFocus) -> focusChanged(hasFocus, FIELD_PASSWORD));

        // Checkbox changes pass null because there is no field error to clear.
        ui.checkTermsAndConditions.setOnCheckedChangeListener((buttonView, isChecked) -> updateSignUpButton(null));
        ui.checkDataProtection.setOnCheckedChangeListener((buttonView, isChecked) -> updateSignUpButton(null));

        TextLink tacLink = new TextLink(ui.linkTermsAndConditions, string(R.string.register_newaccount_tac));

        // Text between asterisks becomes a blue bold link to the normal terms, and text between
        // percent signs a link to the BFS terms. Both sections are added before format applies
        // them.
        tacLink.add(new TextLink.TextSection("\\*[^\\*]*\\*").callback(text -> observer.onTermsAndConditionsNormal()).color(color(R.color.blue)).bold(true));
        tacLink.add(new TextLink.TextSection("\\%[^\\%]*\\%").callback(text -> observer.onTermsAndConditionsBFS()).color(color(R.color.blue)).bold(true));
        tacLink.format();

        TextLink dataProtection = new TextLink(ui.linkDataProtection, string(R.string.register_newaccount_bfs_termsandcondition));
        // This pattern is greedy, so everything from the first asterisk to the last one counts as
        // a single link.
        dataProtection.add(new TextLink.TextSection("\\*.*\\*").callback(text -> observer.onDataProtection()).color(color(R.color.blue)).bold(true));
        dataProtection.format();
    }

    private void focusChanged(boolean hasFocus, int field)
    {
        // Only losing focus triggers validation. Empty fields are skipped so that no warning
        // appears before the user has typed.
        if (!hasFocus && !disableFocus)
        {
            // Set before the check, so once one field has been validated, another field losing
            // focus with no edit in between is not validated.
            disableFocus = true;

            switch (field)
            {
                case FIELD_EMAIL:
                    if (ui.inputEmail.isFilled())
                    {
                        checkEmail();
                    }

                    break;

                case FIELD_PASSWORD:
                    if (ui.inputPassword.isFilled())
                    {
                        checkPassword();
                    }

                    break;
            }
        }
    }

    private void updatePasswordInfoTextColor(int color)
    {
        ui.passwordRulesInformation.setTextColor(context().getColor(color));
    }

    /**
     * inputLayout is the edited field whose error is cleared, or null.
     */
    private void updateSignUpButton(CustomInputLayout inputLayout)
    {
        disableFocus = false;

        if (inputLayout != null)
        {
            inputLayout.setError(null);
        }

        // The email is trimmed, so an email holding only spaces keeps the button disabled, while
        // the password uses the field's own isFilled test.
        ui.buttonSignUp.setEnabled(!ui.inputEmail.getText().toString().trim().isEmpty() && ui.inputPassword.isFilled() && ui.checkTermsAndConditions.isChecked() && ui.checkDataProtection.isChecked());
    }

    public void errorMode()
    {
        gone(ui.screenLoading);
        gone(ui.registrationContainer);
    }

    public void presentationMode()
    {
        gone(ui.screenLoading);
        visible(ui.registrationContainer);
    }

    private boolean checkEmail()
    {
        if (!TextUtils.isEmpty(ui.inputEmail.getText().toString()) && ui.inputEmail.isValidEmail())
        {
            return true;
        }

        // Reached for an empty or a malformed email alike, and the same message is shown for both.
        ui.inputLayoutEmail.setError(context().getString(R.string.registration_account_invalid_email));

        return false;
    }

    private boolean checkPassword()
    {
        // The password is read with rawText, the same call that supplies the value sent on
        // sign-up.
        if (!TextUtils.isEmpty(ui.inputPassword.rawText()) && ui.inputPassword.isValidPassword())
        {
            ui.passwordRulesInformation.setTextColor(context().getColor(R.color.dark));
            return true;
        }

        // Turns the rules hint to the error color; the next password edit resets it to dark
        // through the text listener.
        updatePasswordInfoTextColor(R.color.error);
        ui.inputLayoutPassword.showWithoutErrorIcon(R.string.registration_account_password_security);
        return false;
    }

    private boolean allFieldsAreValid()
    {
        // Short-circuits: if the email fails, the password is not checked and shows no error until
        // the email passes.
        return checkEmail() && checkPassword();
    }

    @OnClick(R.id.action_register)
    public void onSignUp()
    {
        if (allFieldsAreValid())
        {
            // The email is sent as typed, without the trim used when enabling the button.
            observer.onSignUp(ui.inputEmail.getText().toString(), ui.inputPassword.rawText());
        }
    }

    public static class ViewContainer
    {
        @BindView(R.id.screen_loading)
        public View screenLoading;
        @BindView(R.id.registration_account_container)
        public CustomScrollView registrationContainer;
        @BindView(R.id.input_email)
        public CustomEditText inputEmail;
        @BindView(R.id.inputlayout_email)
        public CustomInputLayout inputLayoutEmail;
        @BindView(R.id.password_rules)
        public TextView passwordRulesInformation;
        @BindView(R.id.input_password)
        public CustomEditText inputPassword;
        @BindView(R.id.inputlayout_password)
        public CustomInputLayout inputLayoutPassword;
        @BindView(R.id.check_termsAndConditions)
        public CheckBox checkTermsAndConditions;
        @BindView(R.id.link_termsAndConditions)
        public TextView linkTermsAndConditions;
        @BindView(R.id.check_dataProtection)
        public CheckBox checkDataProtection;
        @BindView(R.id.link_dataProtection)
        public TextView linkDataProtection;
        @BindView(R.id.action_register)
        public View buttonSignUp;
    }

    public interface RegistrationAccountViewObserver
    {
        void onSignUp(String username, String password);
        void onTermsAndConditionsNormal();
        void onTermsAndConditionsBFS();
        void onDataProtection();
    }
}
