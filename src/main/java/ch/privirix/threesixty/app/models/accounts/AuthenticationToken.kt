/*
 * Holds a token string with its Joda expiration time; only the token is readable outside, yet
 * equality and toString include the expiration.
 */
package ch.privirix.threesixty.app.models.accounts

import org.joda.time.DateTime

data class AuthenticationToken(
    val token: String,
    private val expiration: DateTime
)
