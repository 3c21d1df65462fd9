/*
 * Observer that unwraps Event values and invokes the callback only for content not yet handled.
 */
package livedata

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<out T>> {

    override fun onChanged(event: Event<out T>) {

        event?.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
