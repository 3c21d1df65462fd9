package app.photo

import android.content.Context
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallazaSdk.R

/** The instruction lines the onboarding screens show for a capture step. */
object DescriptionFactory {

    /** Every instruction line drawn on the screen for a step, for a photo of it or its liveness check. */
    fun getDescriptions(ctx: Context, stepName: String?, isPhoto: Boolean): List<String> {
        val ids = when {
            stepName == Step.FACE.jsonName && !isPhoto -> listOf(
                R.string.gallaza_camera_onboarding_view_liveness_instruction_1,
                R.string.gallaza_camera_onboarding_view_liveness_instruction_2,
                R.string.gallaza_camera_onboarding_view_liveness_instruction_3,
            )
            stepName == Step.FACE.jsonName -> listOf(
                R.string.gallaza_camera_onboarding_view_face_instruction_1,
                R.string.gallaza_camera_onboarding_view_face_instruction_2,
                R.string.gallaza_camera_onboarding_view_face_instruction_3,
            )
            else -> listOf(
                R.string.gallaza_camera_onboarding_view_document_instruction_1,
                R.string.gallaza_camera_onboarding_view_document_instruction_2,
                R.string.gallaza_camera_onboarding_view_document_instruction_3,
            )
        }
        return ids.map { ctx.getString(it) }
    }

    /** The lines for the current step; a face step is a liveness check when the partner uses liveness. */
    fun createDescriptions(context: Context, currentStep: String?, zoomLiveliness: Boolean): List<String> =
        getDescriptions(context, currentStep, isPhoto = !(currentStep == Step.FACE.jsonName && zoomLiveliness))

    /**
     * The line that goes with the instruction video at the given second: each line stays for three
     * seconds, then the next one follows, round and round.
     */
    fun createDescription(context: Context, step: String?, seconds: Int): String {
        val lines = getDescriptions(context, step, isPhoto = true)
        return lines[(seconds.coerceAtLeast(0) / 3) % lines.size]
    }
}
