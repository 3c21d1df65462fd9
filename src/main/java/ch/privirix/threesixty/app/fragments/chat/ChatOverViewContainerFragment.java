package ch.privirix.threesixty.app.fragments.chat;

import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.events.UnreadItemDeletedEvent;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem;
import ch.privirix.threesixty.app.views.chat.ChatOverviewContainerView;
import ch.privirix.threesixty.app.views.chat.ChatOverviewView;

import com.calvetro.androidutils.FragmentBuilder;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatOverViewContainerFragment extends BaseFragment<ChatOverviewContainerView, BaseToolbarView<?, ?>, ChatOverViewContainerFragment.Parameters>
{
    public ChatOverviewView.ChatOverviewViewObserver observer;

    public static ChatOverViewContainerFragment viewInstance(List<Chat> chatList, List<UnreadItem> unreadChats)
    {
        FragmentBuilder<ChatOverViewContainerFragment> builder = new FragmentBuilder<>(ChatOverViewContainerFragment.class);
        // The casts throw ClassCastException at call time unless both lists are Serializable
        // implementations.
        builder.add(Parameters.CHATS, (Serializable) chatList);
        builder.add(Parameters.UNREAD_CHATS, (Serializable) unreadChats);

        return builder.build();
    }

    /**
     * Runs on the main thread because it rebuilds the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadItemDeletedEvent(UnreadItemDeletedEvent event)
    {
        // Builds a filtered copy of the unread items. parameters.unreadItems itself is left
        // unchanged.
        List<UnreadItem> updatedUnreadItems = parameters.unreadItems
                .stream()
                .filter(it -> !it.id().equals(event.id()))
                .collect(Collectors.toList());

        view.initialize(parameters.chatList, updatedUnreadItems);
    }

    @Override
    protected ChatOverviewContainerView viewInstance()
    {
        // The observer is read once, here, so it must be assigned before the view is created.
        return new ChatOverviewContainerView(observer);
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    public static class Parameters extends BaseParameters
    {
        public static final String CHATS = "chat.list";
        public static final String UNREAD_CHATS = "unread.chats";

        @Parameter(CHATS)
        public List<Chat> chatList;
        @Parameter(UNREAD_CHATS)
        public List<UnreadItem> unreadItems;
    }

    public void updateChatsList(List<Chat> chatList, List<UnreadItem> unreadChats)
    {
        // If the view or parameters are not ready yet, the call is dropped and the new lists are
        // not stored.
        if (view != null && parameters != null)
        {
            parameters.chatList = chatList;
            parameters.unreadItems = unreadChats;
            view.initialize(parameters.chatList, parameters.unreadItems);
        }
    }
}
