/*
 * Shows the attachment-source dialog and turns each button tap into one call on its observer, the
 * host that acts on the choice. The constructor sets the layout, initialize then hides the buttons
 * that the dialog's mode rules out, and the click methods only forward to the observer.
 */
package ch.privirix.threesixty.app.views.dialog;

import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.dialogs.SelectAttachmentDialog;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class SelectAttachmentDialogView extends BaseView<SelectAttachmentDialogView.SelectAttachmentDialogViewObserver, SelectAttachmentDialogView.ViewContainer>
{
    public SelectAttachmentDialogView(SelectAttachmentDialogViewObserver observer)
    {
        super(R.layout.dialog_select_attachment, observer, new ViewContainer());
    }

    /**
     * Only ONLY_PICTURE and NO_AUDIO change the layout. ONLY_PICTURE leaves just gallery, camera
     * and cancel, NO_AUDIO hides only the audio button, and any other mode keeps every button
     * visible.
     */
    public void initialize(SelectAttachmentDialog.Mode mode)
    {
        if (mode == SelectAttachmentDialog.Mode.ONLY_PICTURE)
        {
            gone(ui.audio);
            gone(ui.video);
            gone(ui.document);
        }

        if (mode == SelectAttachmentDialog.Mode.NO_AUDIO)
        {
            gone(ui.audio);
        }
    }

    @OnClick(R.id.button_gallery)
    public void onGallery()
    {
        observer.onGallery();
    }

    @OnClick(R.id.button_camera)
    public void onCamera()
    {
        observer.onCamera();
    }

    @OnClick(R.id.button_audio)
    public void onAudio()
    {
        observer.onAudio();
    }

    @OnClick(R.id.button_video)
    public void onVideo()
    {
        observer.onVideo();
    }

    @OnClick(R.id.button_cancel)
    public void onCancel()
    {
        observer.onCancel();
    }

    @OnClick(R.id.button_pdf)
    public void onDocument()
    {
        observer.onDocument();
    }

    /**
     * Holds only the buttons that a mode can hide; gallery, camera and cancel are reached solely
     * through their click bindings.
     */
    public static class ViewContainer
    {
        @BindView(R.id.button_audio) public View audio;
        @BindView(R.id.button_video) public View video;
        @BindView(R.id.button_pdf) public View document;
    }

    public interface SelectAttachmentDialogViewObserver
    {
        void onGallery();

        void onCamera();

        void onAudio();

        void onVideo();

        void onDocument();

        void onCancel();
    }
}
