/*
 * Runs a dialog that asks for a symptom name with a length-limited input and reports the typed
 * text or a cancel to its observer. initialize fills the labels and wires the input so that OK is
 * enabled only while the trimmed text is non-empty.
 */
package ch.privirix.threesixty.app.views.dialog;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class AddSymptomDialogView extends BaseView<AddSymptomDialogView.AddSymptomDialogViewObserver, AddSymptomDialogView.ViewContainer>
{
    public interface AddSymptomDialogViewObserver
    {
        void onOk(String text);

        void onCancel();
    }

    public static class ViewContainer
    {
        @BindView(R.id.dialog_title)
        public CustomTextView title;

        @BindView(R.id.dialog_message)
        public CustomTextView message;

        @BindView(R.id.dialog_submessage)
        public CustomTextView submessage;

        @BindView(R.id.dialog_input)
        public CustomEditText input;

        @BindView(R.id.button_ok)
        public CustomTextView buttonOk;
    }

    public AddSymptomDialogView(AddSymptomDialogViewObserver observer)
    {
        super(R.layout.dialog_add_symptom, observer, new ViewContainer());
    }

    /**
     * Must run before the dialog is used. Until the first text change this code does not set the
     * OK button's enabled state.
     */
    public void initialize(String title, String text, String submessage, Integer symptomNameCharactersLimit)
    {
        ui.title.setText(title);
        ui.message.setText(text);
        // Lets a long message scroll inside its text view instead of growing the dialog.
        ui.message.setMovementMethod(new ScrollingMovementMethod());
        ui.submessage.setText(submessage);
        ui.input.limit(symptomNameCharactersLimit);

        // Whitespace-only input such as "   " trims to empty and keeps OK disabled.
        ui.input.onTextChanged(s -> ui.buttonOk.setEnabled(!TextUtils.isEmpty(s.trim())));
    }

    @OnClick(R.id.button_ok)
    public void onOk()
    {
        // Passes the input as typed; any leading or trailing spaces are not trimmed here.
        observer.onOk(ui.input.text());
    }

    @OnClick(R.id.button_cancel)
    public void onCancel()
    {
        observer.onCancel();
    }
}
