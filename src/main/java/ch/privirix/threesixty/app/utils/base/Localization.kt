package ch.privirix.threesixty.app.utils.base

/**
 * The app locale switch is the library's Localization; this name is kept for the Kotlin callers.
 */
typealias Localization = com.calvetro.androidutils.Localization
