/*
 * Runs a dialog that asks for a password and reports confirm, cancel or reset to its observer.
 * initialize sets the labels, removes the reset button when it has no label, and enables confirm
 * only while the trimmed input is non-empty.
 */
package ch.privirix.threesixty.app.views.dialog;

import android.text.TextUtils;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class PasswordRequiredDialogView extends BaseView<PasswordRequiredDialogView.PasswordRequiredDialogViewObserver, PasswordRequiredDialogView.ViewContainer>
{
    public interface PasswordRequiredDialogViewObserver
    {
        void onConfirm(String value);

        void onCancel();

        void onReset();
    }

    public static class ViewContainer
    {
        @BindView(R.id.dialog_title)
        public CustomTextView title;

        @BindView(R.id.dialog_message)
        public CustomTextView message;

        @BindView(R.id.dialog_input)
        public CustomEditText input;

        @BindView(R.id.button_ok)
        public CustomTextView buttonConfirm;

        @BindView(R.id.button_reset)
        public CustomTextView buttonReset;
    }

    public PasswordRequiredDialogView(PasswordRequiredDialogViewObserver observer)
    {
        super(R.layout.dialog_password_required, observer, new ViewContainer());
    }

    /**
     * The confirm label is always set, while the reset button is gone whenever reset is empty or
     * null.
     */
    public void initialize(String title, String message, String reset, String ok)
    {
        ui.title.setText(title);
        ui.message.setText(message);

        ui.buttonConfirm.setText(ok);

        if (!TextUtils.isEmpty(reset))
        {
            ui.buttonReset.setText(reset);
        } else
        {
            // gone also removes the button's space from the layout, so the remaining buttons close
            // up.
            gone(ui.buttonReset);
        }

        // Input of only spaces keeps confirm disabled. Before the first edit, this code leaves the
        // button's state as the layout defines it.
        ui.input.onTextChanged(text -> ui.buttonConfirm.setEnabled(!TextUtils.isEmpty(text.trim())));
    }

    @OnClick(R.id.button_ok)
    public void onConfirm()
    {
        // The value is passed without trimming, so spaces the user typed are kept.
        observer.onConfirm(ui.input.text());
    }

    @OnClick(R.id.button_cancel)
    public void onCancel()
    {
        observer.onCancel();
    }

    @OnClick(R.id.button_reset)
    public void onReset()
    {
        observer.onReset();
    }
}
