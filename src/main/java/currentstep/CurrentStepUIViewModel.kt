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

    var cameraSessionTitle: StepTextViewModel,
    val documentResultTitle: StepTextViewModel,
    val uploadSessionTitle: UploadTitle,

    val photoResultDetailsCardTitles: PhotoResultDetailsCardTitlesViewModel,
    val shouldShowUploadButton: Boolean,
    val isRectangleVisibleInCamera: Boolean,
    val canUploadPDFAdditionalStep: Boolean,
    val canUploadPictureAdditionalStep: Boolean,

) {
    /** Whether the step is a photo the document camera takes, rather than the NFC or bank login step. */
    val isPhotoStep: Boolean
        get() = currentStep != Step.NFC.jsonName && currentStep != Step.MIRALIA.jsonName

    // The same values under the names the document camera reads them by.
    val instruction: InstructionEnum get() = instructionEnum
    val stepTitle: StepTextViewModel get() = cameraSessionTitle
    val aspectRatio: Float get() = documentCameraFrameRatio
    val isUploadVisible: Boolean get() = shouldShowUploadButton
    val useRectangle: Boolean get() = isRectangleVisibleInCamera

    /** The torch is offered for the photos of a document, not for the face. */
    val isTorchEnabled: Boolean get() = isPhotoStep && currentStep != Step.FACE.jsonName

    /** Photo steps keep sending frames while the camera shows them. */
    val isLivePreview: Boolean get() = isPhotoStep

}
