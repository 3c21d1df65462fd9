/*
 * Contract for reacting to an integer retry code.
 */
package gallaza.flow

internal interface RetryCodeHandler {
    fun handleRetryCode(retryCode: Int)
}
