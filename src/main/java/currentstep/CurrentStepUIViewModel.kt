package currentstep

import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.idenfycore.presentation.models.InstructionEnum

/**
 * Only the first four properties are var and can be reassigned. The rest are fixed at
 * construction.
 */
data class CurrentStepUIViewModel(
    var documentCameraFrameRatio: Float,
    var instructionEnum: InstructionEnum,
    var currentStep: String,

    var cameraSessionTitleV2: StepTextViewModel,
    val documentResultTitleV2: StepTextViewModel,
    val uploadSessionTitleV2: UploadTitle,

    val photoResultDetailsCardTitles: PhotoResultDetailsCardTitlesViewModel,
    val shouldShowUploadButton: Boolean,
    val isRectangleVisibleInCamera: Boolean,
    val canUploadPDFAdditionalStep: Boolean,
    val canUploadPictureAdditionalStep: Boolean,

) {
    /** Whether the step is a photo the document camera takes, rather than the NFC or bank login step. */
    val isPhotoStep: Boolean
        get() = currentStep != Step.NFC.jsonName && currentStep != Step.MIRALIA.jsonName
}
