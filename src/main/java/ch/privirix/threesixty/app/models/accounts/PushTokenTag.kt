/*
 * Lists the five tags a push token can carry, from silent to dev.
 */
package ch.privirix.threesixty.app.models.accounts

enum class PushTokenTag
{
    SILENT,
    PUSH,
    VIDEOCALL,
    SANDBOX,
    DEV
}
