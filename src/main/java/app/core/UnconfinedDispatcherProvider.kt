/*
 * Supplies Dispatchers.Unconfined, which runs a coroutine in the calling thread until its first
 * suspension.
 */
package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Suppress("EXPERIMENTAL_API_USAGE")
class UnconfinedDispatcherProvider: DispatcherProvider {

    override val dispatcher: CoroutineDispatcher get() = Dispatchers.Unconfined

}
