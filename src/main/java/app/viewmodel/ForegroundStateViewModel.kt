/*
 * Turns the listener's background flag into a foreground flag: after observeForeground registers
 * backgroundState as a source, each change is inverted and written to foregroundState.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.gallaza.gallazaSdk.idenfycore.extensions.livedataextensions.ForegroundBackgroundListener

class ForegroundStateViewModel {

    val foregroundListener = ForegroundBackgroundListener()
    val foregroundState = MediatorLiveData<Boolean>()

    /** Mirrors the listener's state into [foregroundState]. */
    fun observeForeground() {
        with(foregroundState) {
            // A null background value stays null rather than becoming false; a second call would
            // add the same source with a new lambda, which MediatorLiveData rejects.
            addSource(foregroundListener.backgroundState) { background -> updateForegroundState(background?.not()) }
        }
    }

    private fun updateForegroundState(foreground: Boolean?) {
        this.foregroundState.value = foreground
    }
}
