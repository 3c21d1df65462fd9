package mapping

import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import app.document.model.Step2

object StepListMapper {

    fun toStepList(combinedStepList: List<Step2>): List<Step> {
        val stepList = mutableListOf<Step>()

        for (step in combinedStepList) {
            // Keeps simple steps in their order and drops additional ones. valueOf throws
            // IllegalArgumentException for a name with no Step constant.
            when (step) {
                is Step2.SimpleStep -> stepList.add(Step.valueOf(step.name))
                is Step2.AdditionalStep -> {}
            }
        }
        return stepList
    }
}
