/*
 * Carries one nullable, mutable verification token string.
 */
package ch.privirix.threesixty.app.models.accounts

data class VerificationTokenBody(var verificationToken: String? = null)
