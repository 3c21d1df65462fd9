/*
 * Resets a liveness attempt. clearSession empties the session cache and the stored photos, then
 * dismisses any open alert dialog. It then replays the current document's steps and navigates. The
 * cleanup runs before resetSteps, so navigate is reached with the cache and photos already empty.
 */
package liveness.flow

import app.contracts.FlowResetContract
import app.document.model.IdentificationStep
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step

internal class FlowResetUseCase(private val mainViewModel: GallazaViewModel, private val alertUseCase: LivenessAlertUseCase) : FlowResetContract {
    override fun clearSession() {
        mainViewModel.diProvider.livenessSessionCache.clear()
        mainViewModel.diProvider.uploadProgressController.clearPhotos()
        // The null check skips dismissal when no dialog has been created yet.
        alertUseCase.getAlertDialog()?.dismiss()
        resetSteps()
    }

    private fun resetSteps() {
        // Throws if no identification session is loaded. advance runs once per SimpleStep other
        // than NFC and MIRALIA, then navigate runs once.
        with(mainViewModel.currentDocumentStore.getCurrentDocumentClass()!!) {

            // Steps named NFC or MIRALIA are filtered out by name. Entries that are not SimpleStep
            // fall into the empty else branch, so neither adds an advance call.
            combinedSteps
                .filter { it.name != Step.NFC.jsonName && it.name != Step.MIRALIA.jsonName }
                .forEach { step ->
                    when (step) {
                        is IdentificationStep.SimpleStep -> advance()
                        else -> {}
                    }

                }
            mainViewModel.navigate()
        }
    }
}
