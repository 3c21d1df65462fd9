/*
 * A change-password form that slides in, validates three password fields and passes the current
 * and new password to the observer. Every text change refreshes the confirm button, and changes to
 * the new or confirmation field also refresh the match warnings. Focus changes re-run the security
 * and match checks, and a confirm tap runs the full rule check before onConfirmChanges is called.
 * Several checks share the same warning labels, so which label is visible depends on which check
 * ran last.
 */
package ch.privirix.threesixty.app.views.settings;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class SettingsPasswordView extends BaseView<SettingsPasswordView.SettingsPasswordViewObserver, SettingsPasswordView.ViewContainer>
{
    public SettingsPasswordView(SettingsPasswordViewObserver observer)
    {
        super(R.layout.screen_settings_password, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        slideUpAnimation();
        ui.formContainer.closeKeyboardOnTouchOutside();

        // The current field only re-evaluates the confirm button, while the new and confirmation
        // fields also re-run the typing-time match check.
        ui.inputPasswordCurrent.onTextChanged((text) -> this.updateConfirmButton());
        ui.inputPasswordNew.onTextChanged((text) -> this.passwordChanged());
        ui.inputPasswordConfirm.onTextChanged((text) -> this.passwordConfirmationChanged());

        // Leaving the new field triggers the rule check, and any focus change on either field
        // re-runs the looser focus-time match check.
        ui.inputPasswordNew.setOnFocusChangeListener((View v, boolean hasFocus) -> this.newPasswordFocusChanged(hasFocus));
        ui.inputPasswordConfirm.setOnFocusChangeListener((View v, boolean hasFocus) -> this.newPasswordConfirmationFocusChanged());
    }

    @OnClick(R.id.action_confirm)
    public void onConfirmChanges()
    {
        // The texts are read before validForm clears focus, which also fires the focus listeners
        // and may change the warnings shown.
        String currentPassword = ui.inputPasswordCurrent.rawText();
        String newPassword = ui.inputPasswordNew.rawText();

        if (this.validForm())
        {
            observer.onConfirmChanges(currentPassword, newPassword);
        }
    }

    @OnClick(2131361948)
    public void onCancel()
    {
        // The slide-out starts before onCancel is called, so it is already running when the
        // observer reacts.
        this.slideDownAnimation();
        observer.onCancel();
    }

    /**
     * Clears focus from all fields, then returns the result of checkPasswordRules; the keyboard is
     * hidden only when the form passes.
     */
    private boolean validForm()
    {
        ui.inputPasswordCurrent.clearFocus();
        ui.inputPasswordNew.clearFocus();
        ui.inputPasswordConfirm.clearFocus();

        if (!this.checkPasswordRules())
        {
            return false;
        }

        hideKeyboard();

        return true;
    }

    public void slideUpAnimation()
    {
        Animation slideUp = AnimationUtils.loadAnimation(context(), R.anim.slide_up_in);

        ui.formContainer.startAnimation(slideUp);
    }

    public void slideDownAnimation()
    {
        Animation slideDown = AnimationUtils.loadAnimation(context(), R.anim.slide_down_out);

        ui.formContainer.startAnimation(slideDown);
    }

    private boolean checkPasswordRules()
    {
        ui.inputPasswordCurrent.clearFocus();
        ui.inputPasswordNew.clearFocus();
        ui.inputPasswordConfirm.clearFocus();

        String currentPassword = ui.inputPasswordCurrent.rawText();
        String newPassword = ui.inputPasswordNew.rawText();
        String confirmPassword = ui.inputPasswordConfirm.rawText();

        // The checks stop at the first failure, so at most one new warning is shown per tap: the
        // rules first, then a confirmation mismatch, then reuse of the current password.
        if (!ui.inputPasswordNew.isValidPassword())
        {
            ui.passwordsSecurityNew.setTextColor(color(R.color.error));
            visible(ui.passwordsSecurityNew);

            return false;
        }
        else if (!newPassword.equals(confirmPassword))
        {
            visible(ui.passwordsDontMatch);
            return false;
        }
        else if (currentPassword.equals(newPassword))
        {
            visible(ui.passwordsSame);
            return false;
        }

        return true;
    }

    private void newPasswordFocusChanged(boolean hasFocus)
    {
        if (!hasFocus)
        {
            this.checkPasswordSecurity();
        }

        this.checkPasswordMatchFocus();
    }

    private void newPasswordConfirmationFocusChanged()
    {
        this.checkPasswordMatchFocus();
    }

    private void passwordChanged()
    {
        this.updateConfirmButton();
        this.checkPasswordMatchTyping();
    }

    private void passwordConfirmationChanged()
    {
        this.updateConfirmButton();
        this.checkPasswordMatchTyping();
    }

    /**
     * An empty new field counts as no error, so the rules label is hidden rather than shown in the
     * error color.
     */
    private void checkPasswordSecurity()
    {
        if (!TextUtils.isEmpty(ui.inputPasswordNew.rawText()))
        {
            if (!ui.inputPasswordNew.isValidPassword())
            {
                ui.passwordsSecurityNew.setTextColor(color(R.color.error));
                visible(ui.passwordsSecurityNew);
            }
            else
            {
                ui.passwordsSecurityNew.setTextColor(color(R.color.dark));
                gone(ui.passwordsSecurityNew);
            }
        }
        else
        {
            ui.passwordsSecurityNew.setTextColor(color(R.color.dark));
            gone(ui.passwordsSecurityNew);
        }
    }

    /**
     * Both warnings are cleared first and shown again only when the new password meets the rules,
     * so an invalid new password shows neither.
     */
    private void checkPasswordMatchTyping()
    {
        gone(ui.passwordsSame);
        gone(ui.passwordsDontMatch);

        boolean isValidNewPassword = ui.inputPasswordNew.isValidPassword();
        if (isValidNewPassword)
        {
            String passwordCurrent = ui.inputPasswordCurrent.rawText();
            String passwordNew = ui.inputPasswordNew.rawText();

            boolean passwordsNotEqual = this.passwordsDontMatch();
            if (passwordsNotEqual)
            {
                visible(ui.passwordsDontMatch);
            }
            else
            {
                // Reached whenever the two new fields are not flagged as differing, which includes
                // a confirmation that is still being typed, so the same-as-current warning can
                // show before the confirmation is complete.
                boolean passwordsEqual = passwordCurrent.equals(passwordNew);
                if (passwordsEqual)
                {
                    visible(ui.passwordsSame);
                }
            }
        }
    }

    private boolean passwordsDontMatch()
    {
        //Required to exclude false positive warnings when typing
        String passwordNew = ui.inputPasswordNew.rawText();
        String confirmPassword = ui.inputPasswordConfirm.rawText();
        // Flags a mismatch only when both fields are non-empty and of equal length: new "abcdef12"
        // with confirmation "abcd" gives no warning, while "abcdef13", of the same length, does.
        return (!TextUtils.isEmpty(passwordNew) && !TextUtils.isEmpty(confirmPassword) && passwordNew.length() == confirmPassword.length() && !passwordNew.equals(confirmPassword));
    }

    private void checkPasswordMatchFocus()
    {
        gone(ui.passwordsSame);
        gone(ui.passwordsDontMatch);

        boolean isValidNewPassword = ui.inputPasswordNew.isValidPassword();
        if (isValidNewPassword)
        {
            String passwordCurrent = ui.inputPasswordCurrent.rawText();
            String passwordNew = ui.inputPasswordNew.rawText();
            String passwordNewConfirm = ui.inputPasswordConfirm.rawText();

            // Unlike the typing check, this one has no length condition, so "abcdef12" against
            // "abcd" is flagged once focus moves.
            boolean passwordsNotEqual = !TextUtils.isEmpty(passwordNew) && !TextUtils.isEmpty(passwordNewConfirm) && !passwordNew.equals(passwordNewConfirm);
            if (passwordsNotEqual)
            {
                visible(ui.passwordsDontMatch);
            }
            else
            {
                boolean passwordsEqual = passwordCurrent.equals(passwordNew);
                if (passwordsEqual)
                {
                    visible(ui.passwordsSame);
                }
            }
        }
    }

    private void updateConfirmButton()
    {
        // isFilled is checked for each field, so the button stays disabled while any of the three
        // is unfilled; it says nothing about validity, which onConfirmChanges checks.
        boolean formFilled = ui.inputPasswordCurrent.isFilled() && ui.inputPasswordNew.isFilled() && ui.inputPasswordConfirm.isFilled();

        ui.buttonConfirmChanges.setEnabled(formFilled);
    }

    public static class ViewContainer
    {
        @BindView(R.id.form_container)
        public CustomScrollView formContainer;

        @BindView(R.id.password_rules)
        public TextView passwordsSecurityNew;

        @BindView(R.id.password_same)
        public TextView passwordsSame;

        @BindView(R.id.password_dontMatch)
        public View passwordsDontMatch;

        @BindView(R.id.action_confirm)
        public View buttonConfirmChanges;

        @BindView(R.id.input_password_current)
        public CustomEditText inputPasswordCurrent;

        @BindView(R.id.input_password_new)
        public CustomEditText inputPasswordNew;

        @BindView(R.id.input_password_confirm)
        public CustomEditText inputPasswordConfirm;
    }

    public interface SettingsPasswordViewObserver
    {
        void onCancel();

        void onConfirmChanges(String currentPassword, String newPassword);
    }
}
