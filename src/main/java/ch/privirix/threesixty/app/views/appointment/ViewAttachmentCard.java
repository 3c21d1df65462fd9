/*
 * Renders one attachment slot as a card. initialize binds the child views into a ViewContainer;
 * update is then called on each bind to set the label, switch between a camera placeholder and a
 * thumbnail, and send add, delete and retry clicks to the adapter's observer. An empty slot offers
 * only add and a filled one only delete, and the unused button's listener is cleared so a reused
 * view keeps no old action. The progress value picks one of three states: hidden, failed with
 * retry, or in progress.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.AttachmentCardAdapter;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewAttachmentCard extends LinearLayout
{
    private final ViewContainer ui = new ViewContainer();

    public ViewAttachmentCard(Context context)
    {
        super(context);
    }

    public ViewAttachmentCard(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewAttachmentCard(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Must run before update, because update reads the ViewContainer fields that the binder fills
     * from this view's children; until then those fields are null.
     */
    public void initialize()
    {
        UiBinder binder = new UiBinder();
        binder.bind(this, this.ui);
    }

    /**
     * The label shows the attachment title when showTitle is set or the slot is empty. Otherwise
     * labelRes is formatted with the one-based position, so index 0 yields the string for 1 and
     * index 2 the string for 3.
     */
    public void update(boolean showTitle, int labelRes, AttachmentCard attachment, int index, AttachmentCardAdapter.AttachmentCardAdapterObserver observer)
    {
        if (showTitle || attachment.isEmpty())
        {
            this.ui.label.setText(attachment.title());
        }
        else
        {
            this.ui.label.setText(getContext().getString(labelRes, index + 1));
        }

        if (attachment.isEmpty())
        {
            this.ui.thumbnail.setVisibility(View.GONE);
            this.ui.imageCamera.setVisibility(View.VISIBLE);
            this.ui.buttonDelete.setVisibility(View.INVISIBLE);

            this.ui.buttonAdd.setOnClickListener(v -> observer.onAddAttachment(attachment));
            this.ui.buttonDelete.setOnClickListener(null);
        }
        else
        {
            if (attachment.isPicture())
            {
                this.ui.thumbnail.load(attachment.file());
            }
            else
            {
                this.ui.thumbnail.load(R.drawable.placeholder_image);
            }

            this.ui.thumbnail.setVisibility(View.VISIBLE);
            this.ui.imageCamera.setVisibility(View.GONE);
            this.ui.buttonDelete.setVisibility(View.VISIBLE);

            this.ui.buttonAdd.setOnClickListener(null);
            this.ui.buttonDelete.setOnClickListener(v -> observer.onDeleteAttachment(attachment));
        }

        // Progress is read as follows. A null value or 100 shows nothing, -1 marks a failed
        // upload, and any other value becomes the bar position. For example, 40 draws the bar at
        // 40 on the stroke color with retry hidden.
        Integer progress = attachment.progress();

        if ((progress == null) || (progress == 100))
        {
            this.ui.layerRetry.setVisibility(View.INVISIBLE);
            this.ui.buttonRetry.setOnClickListener(null);
            this.ui.progress.setVisibility(View.INVISIBLE);
        }
        else if (progress == -1)
        {
            // On failure the retry layer is shown, the bar is reset to 0, and the bar is tinted
            // with the error color so the failed state stands apart from an upload that has not
            // yet advanced.
            this.ui.layerRetry.setVisibility(View.VISIBLE);

            this.ui.buttonRetry.setOnClickListener(v -> observer.onRetryAttachment(attachment));
            this.ui.progress.setVisibility(View.VISIBLE);
            this.ui.progress.setProgress(0);
            this.ui.progress.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.error));
        }
        else
        {
            this.ui.layerRetry.setVisibility(View.INVISIBLE);

            this.ui.buttonRetry.setOnClickListener(null);
            this.ui.progress.setVisibility(View.VISIBLE);
            this.ui.progress.setProgress(progress);
            this.ui.progress.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.stroke));
        }
    }

    public static class ViewContainer
    {
        @BindView(R.id.attachment_label)
        public TextView label;

        @BindView(R.id.attachment_thumbnail)
        public CustomImageView thumbnail;

        @BindView(R.id.button_add)
        public View buttonAdd;

        @BindView(R.id.button_delete)
        public View buttonDelete;

        @BindView(R.id.button_retry)
        public View buttonRetry;

        @BindView(R.id.progress)
        public CustomProgressBar progress;

        @BindView(R.id.image_camera)
        public View imageCamera;

        @BindView(R.id.layer_retry)
        public View layerRetry;
    }
}
