/*
 * Holds the type, chat id and profile id for a chat-message notification action.
 */
package ch.privirix.threesixty.app.helpers

data class ChatMessageSent(
    val type: String,
    val chatId: String,
    val profileId: String
) : NotificationActionClickHelper()
