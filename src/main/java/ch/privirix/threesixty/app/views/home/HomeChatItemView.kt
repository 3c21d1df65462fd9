/*
 * Fills one chat row of the home list from a ReminderChat, its ReminderProfile and the chat's
 * unread items, and reports taps to a HomeChatItemViewObserver. initialize first binds the child
 * views into a ViewContainer through UiBinder. It then sets the divider, profile badge, title,
 * last message, date, avatar and unread badge. It must run before any ui field is read, because
 * the lateinit fields are only assigned by that bind.
 */
package ch.privirix.threesixty.app.views.home

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.formatters.DateFormat
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.reminders.ReminderChat
import ch.privirix.threesixty.app.models.reminders.ReminderProfile
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge
import ch.privirix.threesixty.app.widgets.CustomImageView

import com.calvetro.androidutils.uibinder.UiBinder
import com.calvetro.androidutils.uibinder.annotations.BindView

class HomeChatItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    /**
     * Holds the bound child views; reading any of its lateinit fields before initialize has bound
     * them throws UninitializedPropertyAccessException.
     */
    private val ui: ViewContainer = ViewContainer()

    class ViewContainer {
        @BindView(R.id.divider)
        lateinit var divider: View

        @BindView(R.id.initials)
        lateinit var initials: ViewColorProfileBadge

        @BindView(R.id.image_avatar)
        lateinit var chatLastAgentPicture: CustomImageView

        @BindView(R.id.chat_title)
        lateinit var chatTitle: TextView

        @BindView(R.id.chat_last_message)
        lateinit var chatLastMessage: TextView

        @BindView(R.id.chat_last_message_date)
        lateinit var chatLastMessageDate: TextView

        @BindView(R.id.chat_message_badge)
        lateinit var chatBadge: AppCompatTextView
    }

    interface HomeChatItemViewObserver {
        fun onChatSelected(chat: ReminderChat, profileId: Long, hasUnreadItem: Boolean)
    }

    /**
     * A new UiBinder binds the views on every call. The click listener is set here too, so it
     * captures this call's chat, profile and unread list.
     */
    fun initialize(
        chat: ReminderChat,
        profile: ReminderProfile,
        unreadItems: List<UnreadItem>,
        showDivider: Boolean,
        observer: HomeChatItemViewObserver
    ) {
        val uiBinder = UiBinder()
        uiBinder.bind(this, ui)

        ui.divider.visibility = if (showDivider) VISIBLE else GONE

        // The initials badge only appears when the user has more than one profile, so rows can be
        // told apart by profile. With a single profile the badge is hidden.
        if (Privirix.profilesManager.getProfiles().size() > 1) {
            ui.initials.init(profile.initials(), profile.hexColorCode)
        } else {
            ui.initials.visibility = GONE
        }

        ui.chatTitle.text = chat.title
        ui.chatLastMessage.text = chat.lastMessage
        val lastMessageDate = chat.lastMessageDate()
        // A chat with no last-message date gets empty date text rather than keeping whatever text
        // the view already held.
        if (lastMessageDate != null) {
            // Messages from today show the time, older ones the date
            val format = if (DateUtils.isToday(
                    lastMessageDate.millis
                )
            ) DateFormat.hoursMinutes(
                lastMessageDate, LocaleHelper.locale()
            ) else DateFormat.dateMonthYearDot(lastMessageDate, LocaleHelper.locale())
            ui.chatLastMessageDate.text = format
        } else {
            ui.chatLastMessageDate.text = ""
        }

        val lastAgent = chat.lastAgent
        // The agent photo is loaded, clipped round, only when an agent exists and has a non-empty
        // photo URL. Otherwise the bundled doctor bubble icon is shown.
        if (lastAgent != null && !lastAgent.photoUrl()
                .isNullOrEmpty()
        ) {
            ui.chatLastAgentPicture.loadRound(lastAgent.photoUrl())
        } else {
            ui.chatLastAgentPicture.setImageResource(R.drawable.ic_bubble_doctor)
        }

        if (!unreadItems.isEmpty()) {
            ui.chatBadge.visibility = VISIBLE
            // Null counts add zero, so counts 2, null and 3 show "5". The badge is shown for any
            // non-empty list, even if the sum is 0.
            val sum = unreadItems.sumOf { it.chatItemCount ?: 0L }
            ui.chatBadge.text = sum.toString()
        } else {
            ui.chatBadge.visibility = GONE
        }

        setOnSafeClickListener {
            // hasUnreadItem is true whenever the unread list is non-empty, regardless of the
            // summed counts.
            observer.onChatSelected(chat, profile.id, !unreadItems.isEmpty())
        }
    }
}
