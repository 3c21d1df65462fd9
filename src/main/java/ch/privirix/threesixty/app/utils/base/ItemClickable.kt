/*
 * Contract for publishing item clicks as a flow that observers collect.
 */
package ch.privirix.threesixty.app.utils.base

import kotlinx.coroutines.flow.SharedFlow

interface ItemClickable<T> {
    val itemClick: SharedFlow<T>
    suspend fun notifyItemClick(data: T)
}
