/*
 * Renders one chat conversation screen. The header shows title, profile badge and last agent, and
 * the message list is rebuilt as ViewMessage rows inside a scroll view. The bottom area is either
 * a text input or a set of action buttons chosen by the chat's status. initialize wires the input
 * watcher and the scroll-to-bottom handling, then may send a pending message right away. Button
 * clicks and ViewMessage callbacks are forwarded to ChatViewObserver.
 */
package ch.privirix.threesixty.app.views.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.chat.Message;
import ch.privirix.threesixty.app.models.chat.TriageAnswer;
import ch.privirix.threesixty.app.utils.OnSingleClickListener;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.imageview.ShapeableImageView;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.List;

public class ChatView extends BaseView<ChatView.ChatViewObserver, ChatView.ViewContainer> implements ViewMessage.ViewMessageObserver
{
    /**
     * The same observer passed to the base class, stored under its own name so ChatViewObserver
     * methods can be called on it.
     */
    private final ChatViewObserver viewObserver;

    /**
     * Mirrors the input text on every change and is read by send(). It stays null until the first
     * text change.
     */
    private String newMessageText;

    public ChatView(ChatViewObserver viewObserverParameter)
    {
        super(R.layout.screen_chat, viewObserverParameter, new ViewContainer());
        viewObserver = viewObserverParameter;
    }

    /**
     * Converts density-independent pixels to pixels for the current display. Example: 200 dp at
     * density 2.0 gives 400 px.
     */
    private float dpToPx(Context context, float valueInDp)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    public void initialize(Chat chat, Boolean focusInputFromNoDraftConversation, String message, List<TriageAnswer> triageAnswers)
    {
        // On every global layout, this compares the full root view height with rlRootView's
        // height. When rlRootView is more than 200 dp shorter, the message list is scrolled to its
        // bottom. The listener is added on each initialize call.
        ui.rlRootView.getViewTreeObserver().addOnGlobalLayoutListener(() ->
        {
            int heightDiff = ui.rlRootView.getRootView().getHeight() - ui.rlRootView.getHeight();
            if (heightDiff > dpToPx(context(), 200))
            {
                // Posting delays the scroll until the pending layout pass has sized the scroll
                // content.
                ui.svChatMessagesScroll.post(() -> ui.svChatMessagesScroll.fullScroll(View.FOCUS_DOWN));
            }
        });
        // Messages are rebuilt before the header and input state are set. The later post to the
        // bottom then scrolls over the filled list.
        setUpMessages(chat.getMessages(), chat);
        ui.tvChatTitle.setText(chat.getTitle());
        ui.layoutColorProfileBadge.init(chat.getProfile().initials(), chat.getProfile().hexColorCode());
        chatLastAgent(chat);

        // The send icon and the attachment icon swap visibility: any text shows send, empty text
        // shows attachment. Attachment stays disabled while the chat has no id.
        ui.etNewMessage.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                // ignored
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (!s.toString().isEmpty())
                {
                    ui.fBntChatMessageSendIcon.setVisibility(View.VISIBLE);
                    ui.ivChatMessageAttachmentIcon.setVisibility(View.GONE);
                    newMessageText = s.toString();
                }
                else
                {
                    newMessageText = s.toString();
                    ui.fBntChatMessageSendIcon.setVisibility(View.GONE);
                    ui.ivChatMessageAttachmentIcon.setVisibility(View.VISIBLE);
                    ui.ivChatMessageAttachmentIcon.setEnabled(chat.getId() != null);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // ignored
            }

        });

        // Sets the attachment state before any typing, with the same id rule the watcher applies
        // on empty text.
        ui.ivChatMessageAttachmentIcon.setEnabled(chat.getId() != null);

        ui.svChatMessagesScroll.post(() -> ui.svChatMessagesScroll.fullScroll(View.FOCUS_DOWN));
        chatEndOfConversation(chat);

        if (focusInputFromNoDraftConversation)
        {
            ui.etNewMessage.requestFocus();
        }

        // A non-empty preset message is sent at once. Otherwise, a non-empty triage answer list
        // triggers sendMessage with an empty string. When both are null or empty, nothing is sent.
        if (message != null && !message.isEmpty())
        {
            viewObserver.sendMessage(message);
        }
        else
        {
            if (triageAnswers != null && !triageAnswers.isEmpty())
            {
                viewObserver.sendMessage("");
            }
        }
        ui.ivChatMessageAttachmentIcon.setOnClickListener(new OnSingleClickListener(v -> viewObserver.onAddAttachment()));
    }

    /**
     * Fills the last-agent label. With no agent the label is hidden; a doctor agent also loads a
     * photo. The label is shown only when first and last names are both non-empty. Example: names
     * X and Y with role R give "X Y, R"; with no role, "X Y".
     */
    private void chatLastAgent(Chat chat)
    {
        if (chat.getLastAgent() == null)
        {
            ui.tvChatLastAgent.setVisibility(View.GONE);
        }
        else
        {
            if (chat.hasLastAgentDoctor())
            {
                setPicture(chat.getLastAgent().photoUrl());
            }
            String rolLastAgent = "";

            // A null role becomes an empty string, so no comma suffix is added below.
            rolLastAgent = chat.getLastAgent().role() != null ? chat.getLastAgent().role().toString() : "";

            if (!chat.getLastAgent().firstName().isEmpty() && !chat.getLastAgent().lastName().isEmpty())
            {
                ui.tvChatLastAgent.setVisibility(View.VISIBLE);
                rolLastAgent = !rolLastAgent.equals("") ? ", " + rolLastAgent : "";
                ui.tvChatLastAgent.setText(String.format("%s %s%s", chat.getLastAgent().firstName(), chat.getLastAgent().lastName(), rolLastAgent));
            }
        }
    }

    /**
     * Ended chats hide text input, show the button section and the questions button, then add
     * buttons by status. Statuses not matched here add nothing more. A non-ended ARCHIVED chat
     * hides input but adds no buttons. Every other chat keeps text input and hides the button
     * section.
     */
    private void chatEndOfConversation(Chat chat)
    {
        if (chat.isEndOfConversation())
        {
            ui.clChatTextInputSection.setVisibility(View.GONE);
            ui.llChatButtonInputSection.setVisibility(View.VISIBLE);
            ui.llChatButtonQuestions.setVisibility(View.VISIBLE);

            // The constant is on the left of equals, so a null status simply matches nothing.
            if (Chat.Status.CLOSED_BY_SYSTEM.equals(chat.getStatus()))
            {
                ui.llChatButtonResolved.setVisibility(View.VISIBLE);
            }
            else if (Chat.Status.CLOSED_BY_USER_WITH_OBC.equals(chat.getStatus()))
            {
                ui.buttonCloseGoBooking.setVisibility(View.VISIBLE);
            }
            else if (Chat.Status.CLOSED_BY_USER.equals(chat.getStatus()))
            {
                ui.llChatButtonClose.setVisibility(View.VISIBLE);
            }
            else if (Chat.Status.CLOSED_BY_PRIVIRIX.equals(chat.getStatus()))
            {
                ui.llChatButtonResolved.setVisibility(View.VISIBLE);
            }
            else if (Chat.Status.CLOSED_BY_PRIVIRIX_WITH_OBC.equals(chat.getStatus()))
            {
                // CLOSED_BY_PRIVIRIX_WITH_OBC is the only status that shows two extra buttons.
                ui.llChatButtonBookAppointment.setVisibility(View.VISIBLE);
                ui.llChatButtonResolved.setVisibility(View.VISIBLE);
            }
        }
        else if (Chat.Status.ARCHIVED.equals(chat.getStatus()))
        {
            ui.clChatTextInputSection.setVisibility(View.GONE);
            ui.llChatButtonInputSection.setVisibility(View.VISIBLE);
        }
        else
        {
            ui.clChatTextInputSection.setVisibility(View.VISIBLE);
            ui.llChatButtonInputSection.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the message rows from scratch, setting per message a date header, joiner state,
     * spacing and avatar visibility.
     */
    private void setUpMessages(List<Message> messages, Chat chat)
    {
        if (!messages.isEmpty())
        {
            // Flags the final message on the Message object itself, before any row is built.
            messages.get(messages.size() - 1).setIsLastMessage(true);
        }
        // Clearing first means a second call replaces the rows instead of appending duplicates.
        ui.llMessagesContainer.removeAllViews();
        visible(ui.llMessagesContainer);

        if (messages.isEmpty())
        {
            return;
        }
        Message previousMessage = null;
        // Holds the latest position, short of the last, whose message has a joiner. Once it is
        // 0 or above, every later message is rendered with the joiner flag set to true.
        int messageIndexWithJoiner = -1;
        for (Message message : messages)
        {
            int position = messages.indexOf(message);
            if (message.hasJoiner() && messages.indexOf(message) < messages.size() - 1)
            {
                messageIndexWithJoiner = position;
            }
            // A date header goes on the first message and on any message whose day of year differs
            // from the one before it.
            if (previousMessage == null || !message.date().dayOfYear().equals(previousMessage.date().dayOfYear()))
            {
                message.setHasHeaderDate(true);
            }
            ViewMessage viewMessage = (ViewMessage) inflate(R.layout.item_message);
            viewMessage.setViewMessageObserver(this);
            viewMessage.initialize(message, chat, messageIndexWithJoiner >= 0);
            // Every row except the last looks at the following message (named lastMessage here)
            // for spacing. The last row gets neither call below and keeps ViewMessage's own
            // defaults.
            if (position < messages.size() - 1)
            {
                Message lastMessage = messages.get(position + 1);
                boolean enabledMargin = true;
                // Margin is dropped when the next message has the same sender (compared with ==)
                // and they are not both joiners. Example: same sender, neither has a joiner, gives
                // no space and no avatar or tail.
                if (lastMessage.sender() == message.sender() && (!lastMessage.hasJoiner() || !message.hasJoiner()))
                {
                    enabledMargin = false;
                }
                // Spacing needs both the same day and margin enabled. The non-short-circuit &
                // still evaluates both sides.
                viewMessage.showSpaceBetweenMessage(message.date().dayOfYear().equals(lastMessage.date().dayOfYear()) & enabledMargin);
                viewMessage.showAvatarAndTailBubbleMessage(enabledMargin);
            }
            ui.llMessagesContainer.addView(viewMessage);
            previousMessage = message;
        }
    }

    /**
     * Loads the agent photo with Glide as a circle crop. A failed load shows the ic_m_logo
     * drawable instead.
     */
    private void setPicture(String photoUrl)
    {
        Glide.with(context())
                .load(photoUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(new SimpleTarget<Drawable>()
                {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
                    {
                        // Padding is cleared only when a photo loads; the fallback image keeps the
                        // view's existing padding.
                        ui.ivChatLastAgentPhoto.setPadding(0, 0, 0, 0);
                        ui.ivChatLastAgentPhoto.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable)
                    {
                        super.onLoadFailed(errorDrawable);
                        ui.ivChatLastAgentPhoto.setImageDrawable(context().getDrawable(R.drawable.ic_m_logo));
                    }
                });
    }

    @OnClick(R.id.btn_back)
    public void onClickBack()
    {
        viewObserver.closeChat();
    }

    @OnClick(R.id.fBntChatMessageSendIcon)
    public void send()
    {
        // Sends the mirrored text and then clears the input. Clearing fires onTextChanged with
        // empty text, which resets newMessageText to "" and brings back the attachment icon.
        viewObserver.sendMessage(newMessageText);
        ui.etNewMessage.setText("");
    }

    @OnClick(R.id.llChatButtonBookAppointment)
    public void onBookingChatButton()
    {
        viewObserver.bookAppointment();
    }

    @OnClick(R.id.llChatButtonResolved)
    public void onButtonResolved()
    {
        // Swaps the resolved button for the close button before notifying the observer.
        ui.llChatButtonClose.setVisibility(View.VISIBLE);
        ui.llChatButtonResolved.setVisibility(View.GONE);
        viewObserver.onClosedByIssueResolved();
    }

    @OnClick(R.id.llChatButtonQuestions)
    public void onFurtherQuestionsButton()
    {
        viewObserver.onFurtherQuestions();
    }

    @OnClick(R.id.llChatButtonCloseGoBooking)
    public void onButtonBookAppointment()
    {
        // Hides the close-and-book button before notifying the observer.
        ui.buttonCloseGoBooking.setVisibility(View.GONE);
        viewObserver.onClosedByBooking();
    }

    @OnClick(R.id.llChatButtonClose)
    public void onButtonClosedByUser()
    {
        // The close button and the back button both end in closeChat.
        viewObserver.closeChat();
    }

    /**
     * ViewMessage rows report these two buttons here, and they are passed on unchanged.
     */
    @Override
    public void onButtonCallPrivirix()
    {
        viewObserver.onButtonCallPrivirix();
    }

    @Override
    public void onButtonBackHome()
    {
        viewObserver.onButtonBackHome();
    }

    public static class ViewContainer
    {
        @BindView(R.id.etNewMessage)
        public AppCompatEditText etNewMessage;
        @BindView(R.id.llMessagesContainer)
        public LinearLayoutCompat llMessagesContainer;
        @BindView(R.id.clChatTextInputSection)
        public ConstraintLayout clChatTextInputSection;
        @BindView(R.id.ivChatLastAgentPhoto)
        public CustomImageView ivChatLastAgentPhoto;
        @BindView(R.id.tvChatTitle)
        public TextView tvChatTitle;
        @BindView(R.id.layoutColorProfileBadge)
        public ViewColorProfileBadge layoutColorProfileBadge;
        @BindView(R.id.tvChatLastAgent)
        public TextView tvChatLastAgent;
        @BindView(R.id.fBntChatMessageSendIcon)
        public ShapeableImageView fBntChatMessageSendIcon;
        @BindView(R.id.ivChatMessageAttachmentIcon)
        public CustomImageView ivChatMessageAttachmentIcon;
        @BindView(R.id.rlRootView)
        public View rlRootView;
        @BindView(R.id.svChatMessagesScroll)
        public CustomScrollView svChatMessagesScroll;
        @BindView(R.id.llChatButtonQuestions)
        public LinearLayout llChatButtonQuestions;
        @BindView(R.id.llChatButtonResolved)
        public LinearLayout llChatButtonResolved;
        @BindView(R.id.llChatButtonClose)
        public LinearLayout llChatButtonClose;
        @BindView(R.id.llChatButtonBookAppointment)
        public LinearLayout llChatButtonBookAppointment;
        @BindView(R.id.llChatButtonCloseGoBooking)
        public LinearLayout buttonCloseGoBooking;
        @BindView(R.id.llChatButtonInputSection)
        public LinearLayout llChatButtonInputSection;
    }

    /**
     * Actions the chat screen delegates. Each call comes from a button, from initialize, or from a
     * ViewMessage row.
     */
    public interface ChatViewObserver
    {
        void onFurtherQuestions();

        void onClosedByIssueResolved();

        void closeChat();

        void bookAppointment();

        /**
         * Can receive an empty string from initialize when only triage answers are present, and
         * null from send() before any typing.
         */
        void sendMessage(String message);

        void onAddAttachment();

        void onClosedByBooking();

        void onButtonBackHome();

        void onButtonCallPrivirix();
    }
}
