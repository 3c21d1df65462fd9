/*
 * Holds a chat reminder's summary. The last message date is kept as text, and lastMessageDate()
 * turns it into a DateTime on demand.
 */
package ch.privirix.threesixty.app.models.reminders

import android.text.TextUtils
import ch.privirix.threesixty.app.models.chat.Agent
import ch.privirix.threesixty.app.models.chat.Type
import java.io.Serializable
import org.joda.time.DateTime

class ReminderChat(var chatId: Long = 0,
                   var title: String? = null,
                   var lastMessage: String? = null,
                   var type: Type? = null,
                   var lastMessageDate: String? = null,
                   var lastAgent: Agent? = null): Serializable {

    fun lastMessageDate(): DateTime? {
        // Null or empty text yields null instead of a parse attempt. Any other text is parsed with
        // Joda.
        return if (TextUtils.isEmpty(lastMessageDate)) null else DateTime.parse(lastMessageDate)
    }
}
