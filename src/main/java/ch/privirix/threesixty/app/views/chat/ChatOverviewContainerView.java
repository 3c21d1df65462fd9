/*
 * Shows a list of chats in a vertical RecyclerView. The list is filled through
 * ChatOverviewItemAdapter, with chat clicks routed to the overview observer.
 */
package ch.privirix.threesixty.app.views.chat;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.ChatOverviewItemAdapter;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.List;

public class ChatOverviewContainerView extends BaseView<ChatOverviewView.ChatOverviewViewObserver, ChatOverviewContainerView.ViewContainer>
{
    public ChatOverviewContainerView(ChatOverviewView.ChatOverviewViewObserver observer)
    {
        super(R.layout.chat_overview_container_view, observer, new ViewContainer());
    }

    /**
     * Builds a new adapter on each call, so calling again swaps out the whole list. The unread
     * items and the observer go to the adapter with the chats.
     */
    public void initialize(List<Chat> chats, List<UnreadItem> unreadItems)
    {
        ChatOverviewItemAdapter chatOverviewItemAdapter = new ChatOverviewItemAdapter(chats, unreadItems, observer);
        ui.container.setAdapter(chatOverviewItemAdapter);
        // A vertical LinearLayoutManager lays the chats out one below another. The container has
        // no layout manager until this call.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        ui.container.setLayoutManager(linearLayoutManager);
    }

    public static class ViewContainer
    {
        @BindView(R.id.chat_list_container)
        public RecyclerView container;

    }
}
