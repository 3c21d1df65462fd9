/*
 * Lets callers get the backend and config-tool hosts without knowing which implementation supplies
 * them.
 */
package ch.privirix.threesixty.app.api.base.host

interface Host {
    val backedUrl: String
    val configToolUrl: String
}
