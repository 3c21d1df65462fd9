/*
 * Abstracts which coroutine dispatcher callers run on, so implementations can swap it.
 */
package app.core

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {

    val dispatcher: CoroutineDispatcher

}
