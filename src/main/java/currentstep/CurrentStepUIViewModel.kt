package currentstep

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
)
