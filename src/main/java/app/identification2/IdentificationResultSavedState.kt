/*
 * Writes the current identification result from the store into a SavedStateHandle under a fixed
 * key, so it can be restored after the process is recreated.
 */
package app.identification2

import androidx.lifecycle.SavedStateHandle
import app.identity.results.IdentificationResultStore

class IdentificationResultSavedState(private val repository: IdentificationResultStore) {
    fun saveToSavedState(savedStateHandle: SavedStateHandle){
        savedStateHandle[IDENTIFICATION_RESULT_DATA_KEY] = repository.result
    }

    companion object {
        private const val IDENTIFICATION_RESULT_DATA_KEY = "IDENTIFICATION_RESULT_DATA_KEY"
    }
}
