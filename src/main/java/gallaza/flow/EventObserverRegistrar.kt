/*
 * Contract for registering event observers bound to a lifecycle owner.
 */
package gallaza.flow

import androidx.lifecycle.LifecycleOwner

internal interface EventObserverRegistrar {
    fun observeEvents(lifecycleOwner: LifecycleOwner)
}
