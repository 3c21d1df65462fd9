/*
 * Lists home reminders as chat rows, one row per reminder. For each position it selects the unread
 * items belonging to that reminder's chat. It passes them to a HomeChatItemView, together with a
 * divider flag and the shared observer.
 */
package ch.privirix.threesixty.app.adapters.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.models.reminders.HomeReminder
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem
import ch.privirix.threesixty.app.views.home.HomeChatItemView

class HomeChatAdapter(
    private val reminders: List<HomeReminder>,
    private val unreadItems: List<UnreadItem>,
    private val observer: HomeChatItemView.HomeChatItemViewObserver
) : RecyclerView.Adapter<HomeChatAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view is initialized only when the reminder has both a chat and a profile; otherwise
         * the item view is left untouched.
         */
        fun bind(reminder: HomeReminder, unreadItems: List<UnreadItem>, showDivider: Boolean) {
            reminder.chat?.let { chat ->
                reminder.profile?.let { profile ->
                    reminder.chat?.let {
                        (itemView as HomeChatItemView).initialize(
                            chat,
                            profile,
                            unreadItems,
                            showDivider,
                            observer
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_home_chat, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Matches by string form: chatId is turned into text and compared with unreadItemId(), and
        // a null chat gives the text "null".
        val f = unreadItems.filter { it.unreadItemId() == reminders.get(position).chat?.chatId.toString() }
        // The divider appears on every row but the last, e.g. with 3 items positions 0 and 1 get
        // one and position 2 does not, while a single item gets none.
        holder.bind(reminders[position], f, (itemCount > 1) && (position < (itemCount - 1)))
    }

    override fun getItemCount(): Int = reminders.size

}
