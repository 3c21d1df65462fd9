/*
 * Collects an email address for a password reset and hands it to the observer only once it passes
 * a format check. A text watcher keeps the send button enabled only while the field is not empty,
 * and the tap handler then validates the format, showing an inline error or hiding the keyboard.
 * initialize must run before the send button is used, since it attaches that watcher and fills in
 * the address.
 */
package ch.privirix.threesixty.app.views.auth;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

/**
 * View used to request reset password
 */
public class ResetPasswordView extends BaseView<ResetPasswordView.ResetPasswordViewObserver, ResetPasswordView.ViewContainer>
{
    public interface ResetPasswordViewObserver
    {
        void onResetPassword(String email);

        void onCancel();
    }

    public static class ViewContainer
    {
        @BindView(R.id.inputlayout_email)
        public CustomInputLayout inputLayoutEmail;

        @BindView(R.id.input_email)
        public EditText inputEmail;

        @BindView(R.id.button_send)
        public View buttonSend;
    }

    public ResetPasswordView(ResetPasswordViewObserver observer)
    {
        super(R.layout.screen_reset_password, observer, new ViewContainer());
    }

    public void initialize(String mail)
    {
        // The watcher is attached before the address is filled in, so the prefilled value already
        // sets the button's enabled state.
        ui.inputEmail.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // This checks only for empty text: an input such as abc enables the button, and
                // the format is checked later in validForm.
                ui.buttonSend.setEnabled(!TextUtils.isEmpty(editable));
            }
        });

        ui.inputEmail.setText(mail);
    }

    @OnClick(R.id.button_send)
    public void onResetPassword()
    {
        String mail = ui.inputEmail.getText().toString();

        // An invalid address stops here, and the observer hears nothing until a valid one is sent.
        if (validForm(mail))
        {
            observer.onResetPassword(mail);
        }
    }

    @OnClick(R.id.button_cancel)
    public void onCancel()
    {
        observer.onCancel();
    }

    private boolean validForm(String email)
    {
        // Any earlier error is cleared first, so a message only ever reflects the latest attempt.
        ui.inputLayoutEmail.hide();

        // validate empty and formatting
        if (TextUtils.isEmpty(email) || !isValidEmail(email))
        {
            ui.inputLayoutEmail.show(R.string.resetPassword_invalid_email);
            return false;
        }
        else
        {
            // The keyboard is hidden only on success; after a failure it stays open so the user
            // can correct the entry.
            hideKeyboard();
        }

        return true;
    }

    private boolean isValidEmail(String email)
    {
        // Uses the platform's email pattern, which needs the whole string to match; abc fails,
        // while a local part with an @ sign and a dotted domain passes.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
