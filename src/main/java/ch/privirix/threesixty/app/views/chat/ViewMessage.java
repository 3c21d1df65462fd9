/*
 * Renders one chat message row. initialize binds the child views into ViewContainer and resets the
 * optional sections to GONE. It then shows one body chosen by message type: call and home buttons
 * for LIMITED, a status notice for STATUS, or a text or attachment bubble otherwise. It finally
 * adds joiner and date headers, which can appear with any body. Button clicks go to the
 * ViewMessageObserver set beforehand, and the show* methods only toggle spacing, avatar and bubble
 * tails on views that initialize has already bound.
 */
package ch.privirix.threesixty.app.views.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.chat.Message;
import ch.privirix.threesixty.app.utils.OnSingleClickListener;
import ch.privirix.threesixty.app.utils.ThumbnailManager;
import ch.privirix.threesixty.app.utils.binding.BindingExtKt;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.calvetro.androidutils.Clipboard;
import com.calvetro.androidutils.HtmlText;
import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.io.File;

public class ViewMessage extends LinearLayout
{
    /**
     * Holds the bound child views. Its fields stay null until initialize runs UiBinder, so the
     * other methods that touch ui must not be called before initialize.
     */
    private final ViewContainer ui = new ViewContainer();

    public ViewMessage(Context context)
    {
        super(context);
    }

    public ViewMessage(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewMessage(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Receives the LIMITED-message button clicks. It must be set before those buttons are tapped,
     * because the click lambdas dereference it without a null check.
     */
    private ViewMessageObserver viewMessageObserver;

    public void setViewMessageObserver(ViewMessageObserver viewMessageObserver)
    {
        this.viewMessageObserver = viewMessageObserver;
    }

    /* -----------------------------------------------------------------------------------------
     * initialize
     * ---------------------------------------------------------------------------------------*/

    public void initialize(Message message, Chat chat, boolean showImage)
    {
        // Binding happens here rather than in a constructor, so each call binds the views again by
        // their ids.
        new UiBinder().bind(this, ui);

        // Every optional section starts GONE so that a second initialize on the same view never
        // keeps a section shown for an earlier message. The branches below turn on only what this
        // message needs.
        ui.llButtonsContainer.setVisibility(View.GONE);
        ui.tvNotificationMessage.setVisibility(View.GONE);
        ui.llMessageLayoutOrientation.setVisibility(View.GONE);
        ui.clAttachmentLayoutOwner.setVisibility(View.GONE);
        ui.tvHeaderMessageDate.setVisibility(View.GONE);
        ui.tvHeaderMessageJoiner.setVisibility(View.GONE);
        ui.spaceLabel.setVisibility(View.GONE);

        // A null type skips both checks and falls through to the normal bubble branch.
        if ((message.type() != null) &&
                (Message.Type.LIMITED == message.type()))
        {
            ui.llButtonsContainer.setVisibility(View.VISIBLE);

            // The observer field is read when the click happens, not when the listener is
            // attached, so setting it later still takes effect.
            ui.btnChatCall.setOnClickListener(new OnSingleClickListener(view -> viewMessageObserver.onButtonCallPrivirix()));
            ui.btnBackHome.setOnClickListener(new OnSingleClickListener(view -> viewMessageObserver.onButtonBackHome()));
        }
        else if ((message.type() != null) &&
                (Message.Type.STATUS == message.type()))
        {
            ui.tvNotificationMessage.setVisibility(View.VISIBLE);
            ui.spaceLabel.setVisibility(View.VISIBLE);
            ui.tvNotificationMessage.setText(notificationMessage(message.statusChange()));
        }
        else
        {
            ui.llMessageLayoutOrientation.setVisibility(View.VISIBLE);
            ui.clMessageLayoutParticipant.setVisibility(View.VISIBLE);
            // messageFromSenderLayout runs before messageTypeLayout, so it fills all three time
            // labels, including the attachment one. For attachments, messageTypeLayout then hides
            // the text bubbles that were just shown.
            messageNewLayout(message);
            messageFromSenderLayout(message, chat, showImage);
            messageTypeLayout(message, chat, showImage);
        }

        // The joiner and date headers are applied after the body branch, so they can accompany any
        // message type. Each of them also reveals spaceLabel.
        messageHasJoiner(message);

        if (message.hasHeaderDate())
        {
            ui.tvHeaderMessageDate.setText(message.headerMessage());
            ui.tvHeaderMessageDate.setVisibility(View.VISIBLE);
            ui.spaceLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the join header only when both names are non-empty. With first name F, last name L and
     * a null role, the text becomes the joined string followed by "F L, " with a trailing blank,
     * because the role is replaced by an empty string.
     */
    private void messageHasJoiner(Message message)
    {
        if (message.hasJoiner())
        {
            String joinerRole = "";

            if (message.joiner().role() != null)
            {
                joinerRole = message.joiner().role().toString();
            }

            if (!message.joiner().lastName().isEmpty() && !message.joiner().firstName().isEmpty())
            {
                ui.tvHeaderMessageJoiner.setVisibility(View.VISIBLE);
                ui.spaceLabel.setVisibility(View.VISIBLE);
                ui.tvHeaderMessageJoiner.setText(String.format("%s %s %s%s %s", getContext().getString(R.string.messaging_chat_joined), message.joiner().firstName(), message.joiner().lastName(), ", ", joinerRole));
            }
        }
    }

    /**
     * For a message flagged as new, the chat_message view is hidden, and a main-looper Handler
     * makes it visible again 2000 ms later.
     */
    private void messageNewLayout(Message message)
    {
        if (message.isMessageNew())
        {
            ui.message.setVisibility(View.GONE);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> ui.message.setVisibility(View.VISIBLE), 2000);
        }
    }

    /**
     * For attachments, this picks the first available preview. It tries the file ThumbnailManager
     * returns for this chat id and attachment id, then the attachment card's file when it is a
     * picture, and otherwise a labelled icon by attachment type. An empty attachmentId leaves only
     * the attachment layout with its time label. Non-attachment messages go back through
     * messageFromSenderLayout.
     */
    private void messageTypeLayout(Message message, Chat chat, boolean showImage)
    {
        if ((message.type() != null) &&
                Message.Type.ATTACHMENT.equals(message.type()))
        {
            ui.clAttachmentLayoutOwner.setVisibility(View.VISIBLE);
            ui.clMessageLayoutParticipant.setVisibility(View.GONE);
            ui.clMessageLayoutOwner.setVisibility(View.GONE);
            ui.tvAttachmentOwner.setVisibility(View.GONE);
            ui.cvAttachmentThumbnail.setVisibility(View.GONE);
            if (!message.attachmentId().isEmpty())
            {
                ThumbnailManager thumbnailManager = new ThumbnailManager(this.getContext());
                File file = thumbnailManager.loadChatAttachment(chat.getId(), message.attachmentId());
                if (file != null)
                {
                    ui.cvAttachmentThumbnail.setVisibility(View.VISIBLE);
                    ui.ivAttachmentThumbnail.load(file);
                }
                else
                {
                    if ((message.attachmentCard() != null) && (message.attachmentCard().isPicture()))
                    {
                        ui.cvAttachmentThumbnail.setVisibility(View.VISIBLE);
                        ui.ivAttachmentThumbnail.load(message.attachmentCard().file());
                    }
                    else
                    {
                        setMessageLayoutByAttachmentType(message.attachmentType());
                    }
                }
            }
        }
        else
        {
            messageFromSenderLayout(message, chat, showImage);
        }
    }

    /**
     * Fills the time labels and picks the bubble side by sender. PATIENT goes to the owner bubble
     * with plain text. AGENT, AUTOMATIC and a null sender go to the participant bubble, rendered
     * as HTML.
     */
    private void messageFromSenderLayout(Message message, Chat chat, boolean showImage)
    {
        String date = DateFormat.hoursMinutes(message.date(), LocaleHelper.locale());
        ui.tvMessageTimeOwner.setText(date);
        ui.tvAttachmentTimeOwner.setText(date);
        ui.tvMessageTimeParticipant.setText(date);
        String messageStringFormat = "";

        if (!message.text().isEmpty())
        {
            // Newlines become <br> because the participant text is parsed as HTML, where plain
            // line breaks collapse into spaces; "a\nb" becomes "a<br>b". The owner bubble uses the
            // raw text and needs no conversion.
            messageStringFormat = message.text().replace("\n", "<br>");
        }

        ui.clMessageLayoutOwner.setVisibility(GONE);
        ui.clMessageLayoutParticipant.setVisibility(GONE);

        if (message.sender()!=null)
        {
            if (Message.Sender.PATIENT == message.sender())
            {
                ui.clMessageLayoutOwner.setVisibility(VISIBLE);
                ui.tvMessageOwner.setText(message.text());
            }
            else if (Message.Sender.AGENT == message.sender())
            {
                ui.clMessageLayoutParticipant.setVisibility(VISIBLE);
                ui.tvMessageParticipant.setText(HtmlText.from(messageStringFormat));
                // The agent photo is used only when showImage is set and the chat's last agent has
                // a non-empty photoUrl. Otherwise the default bubble drawable is loaded, which
                // also replaces any image left from an earlier binding.
                if (showImage &&
                        (chat.getLastAgent()!=null) &&
                        (!chat.getLastAgent().photoUrl().isEmpty()))
                {
                    BindingExtKt.loadImageUrl(ui.ivParticipantLogo, chat.getLastAgent().photoUrl());
                }
                else
                {
                    BindingExtKt.loadImageSrc(ui.ivParticipantLogo, R.drawable.ic_bubble_doctor);
                }
            }
            else if (Message.Sender.AUTOMATIC == message.sender())
            {
                ui.clMessageLayoutParticipant.setVisibility(VISIBLE);
                ui.tvMessageParticipant.setText(HtmlText.from(messageStringFormat));
            }
        }
        else
        {
            ui.clMessageLayoutParticipant.setVisibility(VISIBLE);
            ui.tvMessageTimeParticipant.setText(date);
            ui.tvMessageParticipant.setText(HtmlText.from(messageStringFormat));
        }

        // A long press copies the label's current text to the clipboard and shows a toast.
        // Returning true consumes the event, so no regular click follows.
        ui.tvMessageParticipant.setOnLongClickListener(e -> {
            Clipboard clipboard = new Clipboard(this.getContext());
            clipboard.copy(ui.tvMessageParticipant.getText().toString());
            Toast.makeText(this.getContext(), R.string.toast_copied, Toast.LENGTH_SHORT).show();
            return true;
        });

        ui.tvMessageOwner.setOnLongClickListener(e -> {
            Clipboard clipboard = new Clipboard(this.getContext());
            clipboard.copy(ui.tvMessageOwner.getText().toString());
            Toast.makeText(this.getContext(), R.string.toast_copied, Toast.LENGTH_SHORT).show();
            return true;
        });
    }

    /**
     * Toggles the gap under this row. GONE removes the gap's space entirely instead of leaving it
     * blank.
     */
    void showSpaceBetweenMessage(boolean isVisible)
    {
        ui.spaceMessageItem.setVisibility((isVisible ? VISIBLE : View.GONE));
    }

    /**
     * The avatar is hidden with INVISIBLE so its width stays reserved and bubbles line up with
     * rows that do show it. The tails use GONE and free their space.
     */
    void showAvatarAndTailBubbleMessage(boolean isVisible)
    {
        ui.ivParticipantLogo.setVisibility((isVisible ? VISIBLE : View.INVISIBLE));
        ui.ivBubbleTailLeft.setVisibility((isVisible ? VISIBLE : View.GONE));
        ui.ivBubbleTailRight.setVisibility((isVisible ? VISIBLE : View.GONE));
        ui.ivBubbleTailRightAttachment.setVisibility((isVisible ? VISIBLE : View.GONE));
    }

    public static class ViewContainer
    {
        @BindView(R.id.chat_message) public ViewMessage message;
        @BindView(R.id.btnChatCall) public Button btnChatCall;
        @BindView(R.id.btnBackHome) public Button btnBackHome;
        @BindView(R.id.tvNotificationMessage) public TextView tvNotificationMessage;
        @BindView(R.id.llButtonsContainer) public LinearLayoutCompat llButtonsContainer;
        @BindView(R.id.llMessageLayoutOrientation) public LinearLayoutCompat llMessageLayoutOrientation;
        @BindView(R.id.clMessageLayoutOwner) public ConstraintLayout clMessageLayoutOwner;
        @BindView(R.id.clMessageLayoutParticipant) public ConstraintLayout clMessageLayoutParticipant;
        @BindView(R.id.clAttachmentLayoutOwner) public ConstraintLayout clAttachmentLayoutOwner;
        @BindView(R.id.tvAttachmentOwner) public TextView tvAttachmentOwner;
        @BindView(R.id.tvMessageOwner) public TextView tvMessageOwner;
        @BindView(R.id.ivParticipantLogo) public ShapeableImageView ivParticipantLogo;
        @BindView(R.id.tvMessageParticipant) public TextView tvMessageParticipant;
        @BindView(R.id.ivAttachmentThumbnail) public CustomImageView ivAttachmentThumbnail;
        @BindView(R.id.cvAttachmentThumbnail) public MaterialCardView cvAttachmentThumbnail;
        @BindView(R.id.tvMessageTimeOwner) public TextView tvMessageTimeOwner;
        @BindView(R.id.tvAttachmentTimeOwner) public TextView tvAttachmentTimeOwner;
        @BindView(R.id.tvMessageTimeParticipant) public TextView tvMessageTimeParticipant;
        @BindView(R.id.ivBubbleTailLeft) public ImageView ivBubbleTailLeft;
        @BindView(R.id.ivBubbleTailRight) public ImageView ivBubbleTailRight;
        @BindView(R.id.ivBubbleTailRightAttachment) public ImageView ivBubbleTailRightAttachment;
        @BindView(R.id.tvHeaderMessageDate) public TextView tvHeaderMessageDate;
        @BindView(R.id.tvHeaderMessageJoiner) public TextView tvHeaderMessageJoiner;
        @BindView(R.id.spaceLabel) public View spaceLabel;
        @BindView(R.id.spaceMessageItem) public View spaceMessageItem;
    }

    /**
     * The value -1 marks no match, so an unlisted attachment type leaves tvAttachmentOwner hidden.
     * attachmentType must be non-null, since a switch on a null enum throws NullPointerException.
     * The icon is drawn at its intrinsic size to the left of the label.
     */
    private void setMessageLayoutByAttachmentType(Message.AttachmentType attachmentType)
    {
        int icon = -1;
        int text = -1;

        switch (attachmentType)
        {
            case IMAGE:
                text = R.string.dialog_photo_camera;
                icon = R.drawable.icon_images_square;
                break;
            case AUDIO:
                text = R.string.dialog_photo_audio;
                icon = R.drawable.icon_microphone;
                break;
            case VIDEO:
                text = R.string.dialog_photo_video;
                icon = R.drawable.ic_message_attachment_video;
                break;
            case DOCUMENT:
                text = R.string.messaging_attachments_kind_document;
                icon = R.drawable.icon_file_text;
                break;
        }

        if (text != -1)
        {
            ui.tvAttachmentOwner.setVisibility(View.VISIBLE);
            ui.tvAttachmentOwner.setText(text);
            Drawable drawable = ContextCompat.getDrawable(getContext(), icon);
            ui.tvAttachmentOwner.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Maps a status change to its localized notice. A value not listed yields an empty string, and
     * a null argument throws NullPointerException from the switch.
     */
    private String notificationMessage(Message.StatusChange statusChange)
    {
        switch (statusChange)
        {
            case OPEN:
                return getContext().getString(R.string.messaging_chat_status_open);
            case CLOSED_BY_SYSTEM:
                return getContext().getString(R.string.messaging_chat_status_closedBySystem);
            case CLOSED_BY_USER:
                return getContext().getString(R.string.messaging_chat_status_closedByUser);
            case CLOSED_BY_PRIVIRIX:
                return getContext().getString(R.string.messaging_chat_status_closedByPrivirix);
            case CLOSED_BY_USER_WITH_OBC:
                return getContext().getString(R.string.messaging_chat_status_closedByUserWithOBC);
            case CLOSED_BY_PRIVIRIX_WITH_OBC:
                return getContext().getString(R.string.messaging_chat_status_closedByPrivirixWithOBC);
        }
        return "";
    }

    /**
     * Callbacks for the two buttons shown on LIMITED messages: the call button and the back-home
     * button.
     */
    public interface ViewMessageObserver
    {
        void onButtonCallPrivirix();

        void onButtonBackHome();
    }
}
