package ch.privirix.threesixty.app.models.accounts

/**
 * The server's id of a registered push token.
 */
data class PushNotificationId(val id: String?)
