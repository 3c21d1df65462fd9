/*
 * When no session is active, refreshes the document list from the initial loading data. Fragment
 * removal and clearing both flags happen on every call.
 */
package gallaza.flow

import app.viewmodel.GallazaViewModel

/**
 * Resets in-memory session data.
 */
internal class SessionResetAction(
    private val gallazaMainViewModel: GallazaViewModel,
    private val removeFragmentsBySDKRequirementsUseCase: RemoveFragmentsUseCase,
) : SessionResetContract {
    override fun execute() {
        if (!gallazaMainViewModel.isSessionActive()) {
            gallazaMainViewModel.initialLoadingData?.documentTypes?.let { docs ->
                if (docs.isNotEmpty()) {
                    // An empty or null list leaves the current documents as they are. A null flow
                    // store throws here.
                    gallazaMainViewModel.identificationFlowStore!!.availableDocuments = docs
                    gallazaMainViewModel.documentTypes = docs
                }
            }
        }
        removeFragmentsBySDKRequirementsUseCase.execute()

        gallazaMainViewModel.booleanFlag = false
        gallazaMainViewModel.flag = false
    }
}
