/*
 * An attachment-source picker offering gallery, camera, audio, video and document choices. Which
 * choices it offers depends on a Mode stored as a builder parameter. create builds and shows the
 * dialog in one call, and onInitialize reads the mode back, defaulting to ALL, and passes it to
 * the view. Each choice closes the dialog and then forwards to the matching callback method;
 * cancel only closes.
 */
package ch.privirix.threesixty.app.dialogs;

import ch.privirix.threesixty.app.base.BaseDialog;
import ch.privirix.threesixty.app.views.dialog.SelectAttachmentDialogView;

import com.calvetro.androidutils.FragmentBuilder;
import com.calvetro.androidutils.base.DialogDisplayer;

public class SelectAttachmentDialog extends BaseDialog<SelectAttachmentDialogView, SelectAttachmentDialog.SelectAttachmentDialogCallback> implements SelectAttachmentDialogView.SelectAttachmentDialogViewObserver
{
    private static final String EXTRA_MODE = "mode";

    public SelectAttachmentDialog()
    {
        super();
    }

    public SelectAttachmentDialog(SelectAttachmentDialogCallback callback)
    {
        super();
        this.callback = callback;
    }

    /**
     * Only the mode goes into the builder; the callback stays on this instance.
     */
    private static SelectAttachmentDialog instance(Mode mode, SelectAttachmentDialogCallback callback)
    {
        SelectAttachmentDialog dialog = new SelectAttachmentDialog(callback);
        FragmentBuilder builder = new FragmentBuilder(dialog);
        builder.add(EXTRA_MODE, mode);

        return (SelectAttachmentDialog) builder.build();
    }

    public static void create(DialogDisplayer displayer, Mode mode, SelectAttachmentDialogCallback callback)
    {
        instance(mode, callback).display(displayer);
    }

    @Override
    public void onGallery()
    {
        // Closes before forwarding, the same order used by the other four choices.
        this.close();

        if (this.callback != null)
        {
            this.callback.onGallery();
        }
    }

    @Override
    public void onCamera()
    {
        this.close();

        if (this.callback != null)
        {
            this.callback.onCamera();
        }
    }

    @Override
    public void onAudio()
    {
        this.close();

        if (this.callback != null)
        {
            this.callback.onAudio();
        }
    }

    @Override
    public void onVideo()
    {
        this.close();

        if (this.callback != null)
        {
            this.callback.onVideo();
        }
    }

    @Override
    public void onDocument()
    {
        this.close();

        if (this.callback != null)
        {
            this.callback.onDocument();
        }
    }

    @Override
    public void onCancel()
    {
        this.close();
    }

    @Override
    protected SelectAttachmentDialogView viewInstance()
    {
        return new SelectAttachmentDialogView(this);
    }

    @Override
    protected void onInitialize(SelectAttachmentDialogView view)
    {
        // The explicit type argument makes parameter return a Mode; ALL is used when none was
        // stored.
        view.initialize(this.<Mode>parameter(EXTRA_MODE, Mode.ALL));
    }

    @Override
    protected String dialogTag()
    {
        return "dialog.selectAttachment.normal";
    }

    @Override
    protected boolean isDialogCancelable()
    {
        return true;
    }

    /**
     * Passed to the view, which decides which choices each value shows.
     */
    public enum Mode
    {
        ONLY_PICTURE,
        NO_AUDIO,
        ALL
    }

    /**
     * Every method has an empty default body, so a caller implements only the choices it handles
     * and the rest do nothing.
     */
    public interface SelectAttachmentDialogCallback
    {
        default void onGallery()
        {

        }

        default void onCamera()
        {

        }

        default void onAudio()
        {

        }

        default void onVideo()
        {

        }

        default void onDocument()
        {

        }
    }
}
