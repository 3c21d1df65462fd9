/*
 * Holds two shared delay values, one fixed and one that callers can reassign at runtime.
 */
package app.core

object AppConstants {
    val FIXED_DELAY = 1200

    @Suppress("MemberVisibilityCanBePrivate")
    var delay = 1000
}
