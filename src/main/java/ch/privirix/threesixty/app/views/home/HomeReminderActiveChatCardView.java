/*
 * Home-screen card that reminds the user of their latest active chat. It shows the chat profile's
 * colour badge and a reminder text, which names the last agent when that agent has a last name. It
 * also loads the agent's photo through Glide as a circle crop, with the app logo as fallback. A
 * tap asks the observer to open that chat. The constructor hands one observer to the base view,
 * but the click listener uses the observer given to initialize.
 */
package ch.privirix.threesixty.app.views.home;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class HomeReminderActiveChatCardView extends BaseView<HomeView.HomeViewObserver, HomeReminderActiveChatCardView.ViewContainer>
{
    public HomeReminderActiveChatCardView(HomeView.HomeViewObserver observer)
    {
        super(R.layout.item_home_reminder_active_chat_card, observer, new ViewContainer());
    }

    public void initialize(Chat chat, HomeView.HomeViewObserver observer)
    {
        ui.colorProfileBadge.init(chat.getProfile().initials(), chat.getProfile().hexColorCode());

        // Null when there is no last agent or the agent has no last name; this picks between the
        // two reminder strings below.
        final String lastAgentName = chat.getLastAgent() == null || chat.getLastAgent().lastName() == null ?
                null :
                chat.getLastAgent().lastName();

        if (lastAgentName == null)
        {
            ui.chatReminderText.setText(context().getString(R.string.messaging_overview_reminder_noDoctor));
        }
        else
        {
            ui.chatReminderText.setText(string(R.string.messaging_overview_reminder, lastAgentName));
        }

        // Without an agent photo URL no image load starts, and the image view keeps what the
        // layout gives it.
        if (chat.getLastAgent() != null && chat.getLastAgent().photoUrl() != null)
        {
            setPicture(chat.getLastAgent().photoUrl());
        }

        // The listener captures this method's chat and observer, and it reads the chat id, profile
        // id and type only when the row is tapped.
        ui.charReminderLayout.setOnClickListener(v -> observer.onOpenLatestActiveChat(chat.getId(), chat.getProfile().id(), false, chat.getType()));
    }

    /**
     * Glide loads the URL asynchronously and delivers a circle-cropped drawable to one of the two
     * callbacks below.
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
                        // Padding is cleared only for a loaded photo, so the photo fills the view,
                        // while the fallback logo keeps the layout's padding.
                        ui.chatReminderAgentImage.setPadding(0,0,0,0);
                        ui.chatReminderAgentImage.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable)
                    {
                        super.onLoadFailed(errorDrawable);
                        // If the load fails, the app logo is shown in place of the agent's photo.
                        ui.chatReminderAgentImage.setImageDrawable(context().getDrawable(R.drawable.ic_m_logo));
                    }
                });
    }

    public static class ViewContainer
    {
        @BindView(R.id.chat_reminder_agent_image) public CustomImageView chatReminderAgentImage;
        @BindView(R.id.color_profile_badge) public ViewColorProfileBadge colorProfileBadge;
        @BindView(R.id.chat_reminder_text) public TextView chatReminderText;
        @BindView(R.id.chat_reminder_active_chat) public LinearLayout charReminderLayout;
    }
}
