/*
 * A cancellable text-input dialog for adding a symptom, opened with the keyboard up. show builds
 * the title and a submessage formatted with the limit, instance stores all four values as builder
 * parameters, and onInitialize reads them back to fill the view. The view reports OK or cancel to
 * this class, which closes itself both times and passes the entered text to the callback on OK
 * only.
 */
package ch.privirix.threesixty.app.dialogs;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseDialog;
import ch.privirix.threesixty.app.views.dialog.AddSymptomDialogView;

import com.calvetro.androidutils.FragmentBuilder;
import com.calvetro.androidutils.base.DialogDisplayer;

public class AddSymptomDialog extends BaseDialog<AddSymptomDialogView, AddSymptomDialog.AddSymptomDialogCallback> implements AddSymptomDialogView.AddSymptomDialogViewObserver {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_SUBMESSAGE = "submessage";
    private static final String EXTRA_LIMIT = "limit";
    /**
     * Leaves the callback unset, so onOk's null check skips notifying anyone.
     */
    public AddSymptomDialog() {
        super();
    }

    public AddSymptomDialog(AddSymptomDialogCallback callback) {
        super();
        this.callback = callback;
    }

    /**
     * The callback goes to the constructor, not the builder, so it is held only on this instance.
     */
    private static AddSymptomDialog instance(String title, String message, String submessage, Integer limit, AddSymptomDialogCallback callback) {

        AddSymptomDialog dialog = new AddSymptomDialog(callback);
        FragmentBuilder builder = new FragmentBuilder(dialog);
        builder.add(EXTRA_TITLE, title);
        builder.add(EXTRA_MESSAGE, message);
        builder.add(EXTRA_SUBMESSAGE, submessage);
        builder.add(EXTRA_LIMIT, limit);

        return (AddSymptomDialog) builder.build();
    }

    public static void show(DialogDisplayer displayer, String message, Integer limit, AddSymptomDialogCallback callback) {
        String title = displayer.string(R.string.dialog_addSymptom_title);
        // The limit is formatted into the submessage here and also passed to the view separately.
        String submessage = displayer.string(R.string.dialog_addSymptom_submessage, limit);
        instance(title, message, submessage , limit, callback).display(displayer);
    }

    @Override
    protected void onInitialize(AddSymptomDialogView view) {

        String title = this.parameter(EXTRA_TITLE,"");
        String message = this.parameter(EXTRA_MESSAGE,"");
        String submessage = this.parameter(EXTRA_SUBMESSAGE,"");
        // Falls back to 0 when no limit was stored.
        Integer limit = this.parameter(EXTRA_LIMIT,0);
        view.initialize(title, message, submessage, limit);
    }

    @Override
    public void onOk(String text) {
        // Closes before notifying, so the dialog is already dismissed when the callback runs.
        this.close();

        if (this.callback != null) {
            this.callback.onOk(text);
        }
    }
 
    @Override
    public void onCancel() {
        this.close();
    }

    @Override
    protected AddSymptomDialogView viewInstance() {
        return new AddSymptomDialogView(this);
    }

    @Override
    protected String dialogTag() {
        return "dialog.prompt";
    }

    @Override
    protected boolean isDialogCancelable() {
        return true;
    }

    @Override
    protected boolean openKeyboard() {
        return true;
    }

    public interface AddSymptomDialogCallback {

        void onOk(String text);
    }
}
