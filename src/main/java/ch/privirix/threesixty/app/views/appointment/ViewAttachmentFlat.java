/*
 * Renders one attachment as a flat tile whose preview depends on its kind. A picture loads its
 * file as an image, audio and documents show a type icon (documents also show the file name), and
 * a video tries a frame thumbnail and also shows the video icon. initialize binds child views into
 * the ViewContainer and must come before update. update first hides every preview view so a reused
 * view starts blank. It then shows only what the current kind needs, wires delete and retry to the
 * observer, and maps the progress value to an idle, failed or uploading state.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.AttachmentFlatAdapter;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.io.File;
import java.io.IOException;

public class ViewAttachmentFlat extends LinearLayout
{
    private final ViewContainer ui = new ViewContainer();

    public ViewAttachmentFlat(Context context)
    {
        super(context);
    }

    public ViewAttachmentFlat(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewAttachmentFlat(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void initialize()
    {
        UiBinder binder = new UiBinder();
        binder.bind(this, this.ui);
    }

    public void update(AttachmentCard attachment, boolean showDeleteButton, AttachmentFlatAdapter.AttachmentFlatAdapterObserver observer)
    {
        // Resetting all three preview views here lets each branch below turn on only its own
        // views. An attachment that is none of the four kinds ends with no preview at all.
        ui.attachmentImage.setVisibility(View.INVISIBLE);
        ui.icAttachmentType.setVisibility(View.GONE);
        ui.attachmentPlaceholderName.setVisibility(View.GONE);

        if (attachment.isPicture())
        {
            showAttachmentImage();
            ui.attachmentImage.load(attachment.file());
        }
        else if (attachment.isAudio())
        {
            showAttachmentType(R.drawable.ic_attachment_audio);
        }
        else if (attachment.isVideo())
        {
            // A null thumbnail leaves the image view hidden, so only the type icon shows.
            Bitmap thumbnail = createVideoThumbnail(attachment.file());

            if (thumbnail != null)
            {
                showAttachmentImage();
                ui.attachmentImage.load(thumbnail);
            }

            showAttachmentType(R.drawable.ic_attachment_video);
        }
        else if (attachment.isDocument())
        {
            showAttachmentType(R.drawable.ic_attachment_documents);
            ui.attachmentPlaceholderName.setText(attachment.file().getName());
            ui.attachmentPlaceholderName.setVisibility(View.VISIBLE);
        }

        // Both listeners are set on every update whatever the progress; only the visibility calls
        // below vary by state.
        ui.attachmentDelete.setOnClickListener(v -> observer.onDeleteAttachment(attachment));
        ui.buttonRetry.setOnClickListener(v -> observer.onRetryAttachment(attachment));

        Integer progress = attachment.progress();

        if ((progress == null) || (progress == 100))
        {
            // The delete button is shown only when showDeleteButton is true.
            ui.attachmentDelete.setVisibility(showDeleteButton ? View.VISIBLE : View.INVISIBLE);

            ui.layerRetry.setVisibility(View.INVISIBLE);
            ui.progress.setVisibility(View.INVISIBLE);
        }
        else if (progress == -1)
        {
            // While an upload is failed or still running, delete stays visible even when
            // showDeleteButton is false.
            ui.attachmentDelete.setVisibility(View.VISIBLE);
            ui.layerRetry.setVisibility(View.VISIBLE);
            ui.progress.setVisibility(View.VISIBLE);
            ui.progress.setProgress(0);
            ui.progress.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.error));
        }
        else
        {
            ui.attachmentDelete.setVisibility(View.VISIBLE);
            ui.layerRetry.setVisibility(View.INVISIBLE);
            ui.progress.setVisibility(View.VISIBLE);
            ui.progress.setProgress(progress);
            ui.progress.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.stroke));
        }
    }

    private void showAttachmentType(int attachmentPlaceholder)
    {
        ui.icAttachmentType.setVisibility(View.VISIBLE);
        ui.icAttachmentType.setImageResource(attachmentPlaceholder);
    }

    /**
     * Clears padding, tint, color filter and background so a loaded picture or video frame is
     * drawn without padding or tinting.
     */
    private void showAttachmentImage()
    {
        ui.attachmentImage.setVisibility(View.VISIBLE);
        ui.attachmentImage.setPadding(0, 0, 0, 0);
        ui.attachmentImage.setImageTintList(null);
        ui.attachmentImage.setColorFilter(null);
        ui.attachmentImage.setBackground(null);
    }

    /**
     * Asks ThumbnailUtils for a frame of the video sized to fit 120 by 120 pixels. An IOException
     * while reading the file is swallowed and yields null, which update treats as no thumbnail.
     */
    Bitmap createVideoThumbnail(File file)
    {
        Bitmap thumbnail = null;

        try
        {
            thumbnail = ThumbnailUtils.createVideoThumbnail(file, new Size(120, 120), null);
        }
        catch (IOException e)
        {
            // do nothing
        }

        return thumbnail;
    }

    public static class ViewContainer
    {
        @BindView(R.id.attachment_image)
        public CustomImageView attachmentImage;

        @BindView(R.id.attachment_placeholder_name)
        public CustomTextView attachmentPlaceholderName;

        @BindView(R.id.icAttachmentType)
        public CustomImageView icAttachmentType;

        @BindView(R.id.button_retry)
        public View buttonRetry;

        @BindView(R.id.progress)
        public CustomProgressBar progress;

        @BindView(R.id.layer_retry)
        public View layerRetry;

        @BindView(R.id.attachment_delete)
        public View attachmentDelete;
    }
}
