/*
 * A no-argument, no-result action that callers can pass as a lambda.
 */
package gallaza.flow

internal fun interface ActionCallback {
    fun run()
}
