/*
 * Sealed parent for the notification action types that can be clicked.
 */
package ch.privirix.threesixty.app.helpers

sealed class NotificationActionClickHelper
