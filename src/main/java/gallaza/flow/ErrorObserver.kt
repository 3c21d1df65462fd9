/*
 * A single-method contract for starting error observation, which a lambda can implement.
 */
package gallaza.flow

internal fun interface ErrorObserver {
    fun observeErrors()
}
