/*
 * Relays lifecycle events to a WithLifecycleScope target, so that a target such as a ViewModel can
 * react to them. No callback runs until an instance is added as an observer to a Lifecycle.
 */
package ch.privirix.threesixty.app.utils.extension.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

/**
 * Each annotated method maps one event, from ON_CREATE through ON_DESTROY, to the target method of
 * the same name, with no logic of its own.
 */
internal class LifecycleScopeImpl(private val target: WithLifecycleScope) : LifecycleScope {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        target.onCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        target.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        target.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        target.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        target.onStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        target.onDestroy()
    }
}
