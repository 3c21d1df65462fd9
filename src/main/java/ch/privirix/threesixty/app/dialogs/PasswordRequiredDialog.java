/*
 * A cancellable password prompt, opened with the keyboard up and used by two presets,
 * deleteAccount and level2Required. Each preset picks the title, message and button labels.
 * instance stores them as builder parameters, and onInitialize reads them into the view. The view
 * reports confirm, reset or cancel here. Each of these closes the dialog first, and confirm and
 * reset then call the matching callback method if a callback was set.
 */
package ch.privirix.threesixty.app.dialogs;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseDialog;
import ch.privirix.threesixty.app.views.dialog.PasswordRequiredDialogView;

import com.calvetro.androidutils.FragmentBuilder;
import com.calvetro.androidutils.base.DialogDisplayer;

public class PasswordRequiredDialog extends BaseDialog<PasswordRequiredDialogView, PasswordRequiredDialog.PasswordRequiredDialogCallback> implements PasswordRequiredDialogView.PasswordRequiredDialogViewObserver
{
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_RESET_PASSWORD = "reset";
    private static final String EXTRA_CONFIRM = "confirm";

    public PasswordRequiredDialog()
    {
        super();
    }

    public PasswordRequiredDialog(PasswordRequiredDialogCallback callback)
    {
        super();
        this.callback = callback;
    }

    /**
     * resetPassword may be null; deleteAccount passes null for it.
     */
    private static PasswordRequiredDialog instance(String title, String message, String resetPassword, String confirm, PasswordRequiredDialogCallback callback)
    {
        PasswordRequiredDialog dialog = new PasswordRequiredDialog(callback);
        FragmentBuilder builder = new FragmentBuilder(dialog);
        builder.add(EXTRA_TITLE, title);
        builder.add(EXTRA_MESSAGE, message);
        builder.add(EXTRA_RESET_PASSWORD, resetPassword);
        builder.add(EXTRA_CONFIRM, confirm);

        return (PasswordRequiredDialog) builder.build();
    }

    public static void deleteAccount(DialogDisplayer displayer, PasswordRequiredDialogCallback callback)
    {
        String title = displayer.string(R.string.dialog_deleteAccount_title);
        String message = displayer.string(R.string.dialog_deleteAccount_message);
        String delete = displayer.string(R.string.button_delete);
        // No reset label is passed here, unlike level2Required, and the confirm button uses the
        // delete label.
        instance(title, message, null, delete, callback).display(displayer);
    }

    public static void level2Required(DialogDisplayer displayer, PasswordRequiredDialogCallback callback)
    {
        String title = displayer.string(R.string.dialog_sessionExpiredPassword_title);
        // The message is formatted with the application name.
        String message = displayer.string(R.string.dialog_sessionExpiredPassword_message, Privirix.applicationName());
        String reset = displayer.string(R.string.login_resetPassword);
        String confirm = displayer.string(R.string.button_continue);

        instance(title, message, reset, confirm, callback).display(displayer);
    }

    @Override
    protected void onInitialize(PasswordRequiredDialogView view)
    {
        String title = this.parameter(EXTRA_TITLE, "");
        String message = this.parameter(EXTRA_MESSAGE, "");
        // Falls back to an empty string when no reset label was stored.
        String reset = this.parameter(EXTRA_RESET_PASSWORD, "");
        String confirm = this.parameter(EXTRA_CONFIRM, "");

        view.initialize(title, message, reset, confirm);
    }

    @Override
    public void onConfirm(String password)
    {
        // Closes before passing on the password, so the callback runs after dismissal.
        this.close();

        if (this.callback != null)
        {
            this.callback.onConfirm(password);
        }
    }

    @Override
    public void onCancel()
    {
        this.close();
    }

    @Override
    public void onReset()
    {
        // The view's reset action is forwarded as onResetPassword on the callback.
        this.close();

        if (this.callback != null)
        {
            this.callback.onResetPassword();
        }
    }

    @Override
    protected PasswordRequiredDialogView viewInstance()
    {
        return new PasswordRequiredDialogView(this);
    }

    @Override
    protected String dialogTag()
    {
        return "dialog.password.required";
    }

    @Override
    protected boolean isDialogCancelable()
    {
        return true;
    }

    @Override
    protected boolean openKeyboard()
    {
        return true;
    }

    /**
     * Both methods are abstract, so every caller must handle confirm and reset.
     */
    public interface PasswordRequiredDialogCallback
    {
        void onConfirm(String password);

        void onResetPassword();
    }
}
