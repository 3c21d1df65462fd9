/*
 * Rebuilds the view model's step list from the retake steps in the stored authentication result,
 * then resets document analysis. A stored authentication result and a non-null results data store
 * are required, otherwise the !! throws.
 */
package gallaza.flow

import app.document.model.IdentificationStep
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step

internal class RetakeStepsHandler(
    private val gallazaMainViewModel: GallazaViewModel
) : RetakeStepsContract {
    override fun restoreRetakeSteps() {
        val authResult = gallazaMainViewModel.storeIdentificationCallbackStatusRegular.getAuthResult()!!

        val retakeSteps = authResult.retakeSteps
        val retakeStepList = gallazaMainViewModel.getRetakeSteps(retakeSteps)

        gallazaMainViewModel.identificationResultsDataStore!!.setRetakeSteps(retakeSteps)


        val stepModels =
            retakeStepList.map { step -> IdentificationStep.SimpleStep(step.toString()) }.toMutableList()

        // For example, nfcFailed false with nfcRetry true appends an NFC step after the retake
        // steps.
        if (!authResult.nfcFailed && authResult.nfcRetry) {
            stepModels.add(IdentificationStep.SimpleStep(Step.NFC.name))
        }

        gallazaMainViewModel.steps = stepModels
        gallazaMainViewModel.resetDocumentAnalyzation()
    }
}
