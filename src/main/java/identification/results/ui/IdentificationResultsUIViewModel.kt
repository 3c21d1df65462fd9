/*
 * Results screen model mapping string keys to uploaded-photo states, plus a progress count
 * defaulting to zero.
 */
package identification.results.ui

import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import java.util.HashMap

data class IdentificationResultsUIViewModel(
    val uploadedPhotosStates: MutableMap<String, IdentificationResultsUploadedPhotosState<Int>>,
    val progressOfSuccess: Int = 0
)
