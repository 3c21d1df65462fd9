package app.document

import app.document.model.IdentificationStep
import app.document.model.UploadStep

internal object StepListMapper {

    /**
     * Maps list of [IdentificationStep] to its view list item representation.
     *
     * @return List of [UploadStep]
     */
    fun toStepListItems(combinedSteps: List<IdentificationStep>): List<UploadStep> {
        val listItems = mutableListOf<UploadStep>()

        // Order is preserved and every step starts as WaitingToUpload. An empty input gives an
        // empty list.
        combinedSteps.forEach { step: IdentificationStep ->
            listItems.add(UploadStep.WaitingToUpload(step))
        }

        return listItems
    }
}
