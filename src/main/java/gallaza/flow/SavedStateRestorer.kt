package gallaza.flow

import androidx.lifecycle.SavedStateHandle

/**
 * Restores state from [androidx.lifecycle.SavedStateHandle] for recreation.
 */
internal interface SavedStateRestorer {
    /**
     * Implementations either apply the saved flow state or fall back to default setup.
     */
    fun restoreState(savedStateHandle: SavedStateHandle)
}
