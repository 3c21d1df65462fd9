package ch.privirix.threesixty.app.views.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem;
import ch.privirix.threesixty.app.utils.OnSingleClickListener;
import ch.privirix.threesixty.app.utils.extension.ContextExtKt;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.List;

/**
 * One row of the chat overview: profile badge, title, agent picture, unread count, last message,
 * date and topic tag. Child views are bound only when initialize runs.
 */
public class ViewChatOverviewItem extends LinearLayout {

    /**
     * Created empty in every constructor. Its fields stay null until initialize binds them.
     */
    private final ViewContainer ui;

    public ViewChatOverviewItem(Context context) {
        super(context);
        this.ui = new ViewContainer();
    }

    public ViewChatOverviewItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.ui = new ViewContainer();
    }

    public ViewChatOverviewItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.ui = new ViewContainer();
    }

    public void initialize(@NonNull Chat chat, @NonNull List<UnreadItem> chatUpdates, @NonNull ChatOverviewView.ChatOverviewViewObserver observer) {
        UiBinder uiBinder = new UiBinder();
        uiBinder.bind(this, ui);

        // Old tags are cleared first, so initializing the same row again does not stack topic
        // tags.
        ui.topics.removeAllViews();
        ui.colorProfileBadge.init(chat.getProfile().initials() , chat.getProfile().hexColorCode());

        //Set title
        ui.chatTitle.setText(chat.getTitle());

        // The agent photo is used only when an agent exists and its URL is non-empty. The padding
        // is reset to 0 here because the logo branch may have padded this view before.
        if (chat.getLastAgent() != null && !chat.getLastAgent().photoUrl().isEmpty()) {
            ui.chatLastAgentPicture.setPadding(0, 0, 0, 0);
            setPicture(chat.getLastAgent().photoUrl());
        } else {
            // The logo fallback is inset by 4dp on every side.
            final int padding = ContextExtKt.dpToPixel(getContext(), 4);
            ui.chatLastAgentPicture.setPadding(padding, padding, padding, padding);
            ui.chatLastAgentPicture.setImageDrawable(getContext().getDrawable(R.drawable.ic_m_logo));
        }

        //Set indicator
        if (chat.isUpdated() || !chatUpdates.isEmpty()) {
            ui.chatBadge.setVisibility(VISIBLE);

            Long newUpdates = chatUpdates.stream().mapToLong(UnreadItem::getChatItemCount).sum();

            ui.chatBadge.setText(String.valueOf(newUpdates));
        } else {
            ui.chatBadge.setVisibility(GONE);
        }

        //Set last message
        if ((chat.lastMessage() != null) && (chat.lastMessage().text() != null)) {
            ui.chatLastMessage.setText(chat.lastMessage().text());
        }

        //Set date
        if ((chat.lastMessage() != null) && (chat.lastMessage().date() != null)) {
            // Messages from today show the time of day; older ones show the date. Both use the app
            // locale.
            boolean isToday = DateUtils.isToday(chat.lastMessage().date().getMillis());

            ui.chatLastMessageDate.setText(isToday ?
                    DateFormat.hoursMinutes(chat.lastMessage().date(), LocaleHelper.locale()) :
                    DateFormat.dateMonthYearDot(chat.lastMessage().date(), LocaleHelper.locale()));
        }

        if (chat.getType() != null) {
            // The tag is inflated without a parent and added to the topic container below.
            AppCompatTextView topic = (AppCompatTextView) inflate(getContext(), R.layout.view_chat_topic_tag, null);
            String formattedTitle = getContext().getString(chat.getType().getBadgeTitle());
            topic.setText(formattedTitle);
            topic.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), chat.getType().getBadgeColor()));
            ui.topics.addView(topic);
            ui.topics.setVisibility(VISIBLE);
        } else {
            ui.topics.setVisibility(GONE);
        }

        // The second argument is always false here. The third tells whether the chat had unread
        // items at bind time.
        setOnClickListener(new OnSingleClickListener(view ->
                observer.onChatSelected(chat, false, !chatUpdates.isEmpty())));
    }

    /**
     * Loads the photo circle-cropped. If loading fails, the logo is shown instead of leaving the
     * previous image.
     */
    private void setPicture(String photoUrl) {
        final RequestOptions options = RequestOptions.circleCropTransform();

        Glide.with(getContext())
                .load(photoUrl)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        ui.chatLastAgentPicture.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ui.chatLastAgentPicture.setImageDrawable(getContext().getDrawable(R.drawable.ic_m_logo));
                    }
                });
    }

    public static class ViewContainer {

        @BindView(R.id.chat_title)
        public TextView chatTitle;

        @BindView(R.id.chat_last_agent_picture)
        public CustomImageView chatLastAgentPicture;

        @BindView(R.id.topic_container)
        public LinearLayout topics;

        @BindView(R.id.doctor_profile)
        public DoctorProfileView profile;

        @BindView(R.id.chat_last_message)
        public TextView chatLastMessage;

        @BindView(R.id.color_profile_badge)
        public ViewColorProfileBadge colorProfileBadge;

        @BindView(R.id.chat_last_message_date)
        public TextView chatLastMessageDate;

        @BindView(R.id.chat_message_badge)
        public AppCompatTextView chatBadge;

    }
}
