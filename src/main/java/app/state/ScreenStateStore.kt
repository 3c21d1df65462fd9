/*
 * Exposes button state as a BehaviorSubject, changed through three status methods.
 */
package app.state

import app.cropping.ButtonsState
import io.reactivex.subjects.BehaviorSubject

interface ScreenStateStore {

    val state: BehaviorSubject<ButtonsState>

    fun showLoading()

    fun showSuccess()

    fun showFailure()
}
