/*
 * Publishes button states through a BehaviorSubject, so a late subscriber gets the latest state.
 * Loading emits AllButtonsDisabled, success emits AllButtonsEnabled, and failure emits
 * CameraSessionButtonsEnabled. No value is emitted before the first call.
 */
package app.state

import app.cropping.ButtonsState
import io.reactivex.subjects.BehaviorSubject

internal class DefaultScreenStateStore : ScreenStateStore {

    override val state: BehaviorSubject<ButtonsState> = BehaviorSubject.create()

    override fun showLoading() {
        state.onNext(ButtonsState.AllButtonsDisabled())
    }

    override fun showSuccess() {
        state.onNext(ButtonsState.AllButtonsEnabled())
    }

    override fun showFailure() {
        state.onNext(ButtonsState.CameraSessionButtonsEnabled())
    }

}
