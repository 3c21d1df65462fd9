/*
 * Names the two push token issuers: Apple's APNS and Firebase.
 */
package ch.privirix.threesixty.app.models.accounts

enum class PushTokenIssuer
{
    APNS,
    FIREBASE,
}
