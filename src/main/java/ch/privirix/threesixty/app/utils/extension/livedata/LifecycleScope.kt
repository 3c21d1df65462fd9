/*
 * Gives ViewModels that also implement WithLifecycleScope a delegated property that returns a
 * lifecycle observer, built on the first read and cached after that.
 */
package ch.privirix.threesixty.app.utils.extension.livedata

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

interface LifecycleScope : LifecycleObserver

fun <T> lifecycleScope(): ReadOnlyProperty<T, LifecycleScope> where T : ViewModel, T : WithLifecycleScope =
    object : ReadOnlyProperty<T, LifecycleScope> {
        private var lifecycleScopeHandler: LifecycleScope? = null

        // The first read wraps the owning ViewModel in LifecycleScopeImpl and stores it, so later
        // reads return that same observer.
        override fun getValue(thisRef: T, property: KProperty<*>): LifecycleScope = lifecycleScopeHandler
            ?: LifecycleScopeImpl(thisRef).also {
                lifecycleScopeHandler = it
            }
    }
