/*
 * A message-only loading dialog with no user actions: its view is built without an observer, and
 * there is no callback. create builds an instance without showing it. show also displays it and
 * returns it so the caller can close it later.
 */
package ch.privirix.threesixty.app.dialogs;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseDialog;
import ch.privirix.threesixty.app.views.dialog.LoadingDialogView;

import com.calvetro.androidutils.FragmentBuilder;
import com.calvetro.androidutils.base.DialogDisplayer;

public class LoadingDialog extends BaseDialog<LoadingDialogView, Void>
{
    private static final String EXTRA_MESSAGE = "message";

    public static LoadingDialog instance(String message)
    {
        LoadingDialog dialog = new LoadingDialog();
        FragmentBuilder builder = new FragmentBuilder(dialog);
        builder.add(EXTRA_MESSAGE, message);

        return (LoadingDialog) builder.build();
    }

    /**
     * These static methods are synchronized on the class, so concurrent callers build dialogs one
     * at a time.
     */
    public static synchronized LoadingDialog create(DialogDisplayer displayer)
    {
        // Uses the default loading text resource.
        return create(displayer, R.string.dialog_loading);
    }

    public static synchronized LoadingDialog create(DialogDisplayer displayer, int message)
    {
        return LoadingDialog.instance(displayer.string(message));
    }

    public static synchronized LoadingDialog show(DialogDisplayer displayer)
    {
        LoadingDialog dialog = create(displayer);
        dialog.display(displayer);

        return dialog;
    }

    @Override
    protected void onInitialize(LoadingDialogView view)
    {
        String message = this.parameter(EXTRA_MESSAGE, "");
        view.initialize(message);
    }

    @Override
    protected LoadingDialogView viewInstance()
    {
        // No observer is passed, so the view has nothing to report back to.
        return new LoadingDialogView();
    }

    @Override
    protected String dialogTag()
    {
        return "dialog.loading";
    }
}
