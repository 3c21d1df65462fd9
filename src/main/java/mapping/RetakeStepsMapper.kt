package mapping

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step

class RetakeStepsMapper {

    fun toRetakeSteps(retakeSteps: RetakeSteps): List<Step> {
        val steps: MutableList<Step> = ArrayList()

        // A step is retaken only when its flag is explicitly false, and a null or true flag skips
        // it. The output order is always miralia, front, back, face.
        if (retakeSteps.miralia != null && !retakeSteps.miralia!!) {
            steps.add(Step.MIRALIA)
        }

        if (retakeSteps.front != null && !retakeSteps.front!!) {
            steps.add(Step.FRONT)
        }

        if (retakeSteps.back != null && !retakeSteps.back!!) {
            steps.add(Step.BACK)
        }

        if (retakeSteps.face != null && !retakeSteps.face!!) {
            steps.add(Step.FACE)
        }
        return steps
    }
}
