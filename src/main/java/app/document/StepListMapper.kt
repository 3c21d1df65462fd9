package app.document

import app.document.model.Step2
import app.document.model.UploadStep

internal object StepListMapper {

    /**
     * Maps list of [Step2] to its view list item representation.
     *
     * @return List of [UploadStep]
     */
    fun toStepListItems(combinedSteps: List<Step2>): List<UploadStep> {
        val listItems = mutableListOf<UploadStep>()

        // Order is preserved and every step starts as WaitingToUpload. An empty input gives an
        // empty list.
        combinedSteps.forEach { step: Step2 ->
            listItems.add(UploadStep.WaitingToUpload(step))
        }

        return listItems
    }
}
