/*
 * Backs ItemClickable with one shared flow: notifyItemClick emits into it, and itemClick exposes
 * it read-only.
 */
package ch.privirix.threesixty.app.utils.base

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class ItemClickableImpl<T> : ItemClickable<T> {

    /**
     * Has no replay or buffer, so a click emitted while nothing collects is lost.
     */
    private val _itemClick = MutableSharedFlow<T>()
    override val itemClick: SharedFlow<T> = _itemClick

    override suspend fun notifyItemClick(data: T) = _itemClick.emit(data)
}
