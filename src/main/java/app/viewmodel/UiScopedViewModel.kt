/*
 * Gives subclasses a coroutine scope that attachScope must set before uiScope is read.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineScope

abstract class UiScopedViewModel {
    lateinit var uiScope: CoroutineScope

    fun attachScope(scope: CoroutineScope) {
        this.uiScope = scope
    }
}
