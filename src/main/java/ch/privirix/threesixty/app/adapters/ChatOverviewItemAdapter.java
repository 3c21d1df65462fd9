/*
 * Shows one RecyclerView row per chat and pairs each chat with the unread items that refer to it.
 * The chat and unread lists are the caller's own objects, held without copying. The caller must
 * therefore notify the adapter after changing them.
 */
package ch.privirix.threesixty.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem;
import ch.privirix.threesixty.app.views.chat.ChatOverviewView;
import ch.privirix.threesixty.app.views.chat.ViewChatOverviewItem;

import java.util.List;
import java.util.stream.Collectors;

public class ChatOverviewItemAdapter extends RecyclerView.Adapter<ChatOverviewItemAdapter.ViewHolder>
{
    private final List<Chat> chatList;
    private final List<UnreadItem> unreadItems;
    private final ChatOverviewView.ChatOverviewViewObserver observer;

    public ChatOverviewItemAdapter(List<Chat> chatList, List<UnreadItem> unreadItems, ChatOverviewView.ChatOverviewViewObserver observer)
    {
        this.chatList = chatList;
        this.unreadItems = unreadItems;
        this.observer = observer;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        final Chat item = chatList.get(position);
        // Scans every unread item on each bind and keeps those whose unreadItemId equals the chat
        // id as text; a chat with no match gets an empty list. A null chat id throws here.
        holder.bind(item, unreadItems.stream().filter(unreadItem -> unreadItem.unreadItemId().equals(item.getId().toString())).collect(Collectors.toList()), observer);
    }

    @Override
    public int getItemCount()
    {
        return chatList.size();
    }

    /**
     * ViewHolder of a chat item. Populate the view with chat data.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder(View itemView)
        {
            super(itemView);
        }

        /**
         * Requires the root of item_chat to be a ViewChatOverviewItem, otherwise the cast fails;
         * all rendering is delegated to its initialize.
         */
        public void bind(Chat chat, List<UnreadItem> unreadItems, ChatOverviewView.ChatOverviewViewObserver observer)
        {
            ((ViewChatOverviewItem) itemView).initialize(chat, unreadItems, observer);
        }
    }
}
