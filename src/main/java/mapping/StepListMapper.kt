/*
 * Converts identification steps to Step values by enum name, keeping their order. AdditionalStep
 * entries are dropped, and a SimpleStep name with no matching Step constant makes valueOf throw
 * IllegalArgumentException.
 */
package mapping

import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import app.document.model.IdentificationStep

object StepListMapper {

    fun toStepList(combinedStepList: List<IdentificationStep>): List<Step> {
        val stepList = mutableListOf<Step>()

        for (step in combinedStepList) {
            when (step) {
                is IdentificationStep.SimpleStep -> stepList.add(Step.valueOf(step.name))
                is IdentificationStep.AdditionalStep -> {}
            }
        }
        return stepList
    }
}
