/*
 * Backs the onboarding screen. It holds the confirmation document data as LiveData and the current
 * step text as Compose state, and it decides which center image or instruction video to show for
 * each step. loadConfirmationData runs the mapper and sets the result directly through value,
 * which LiveData allows only on the main thread. createCenterImageResource calls countSteps, so
 * the step count shown with a video follows the same face and liveness rules. The getters return
 * the mutable holders themselves, so callers can write to them as well as observe them.
 */
package onboarding.viewmodel

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.ConfirmationDocumentDataUIViewModel
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.OnBoardingCenterImageUIViewModel
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo
import com.gallazaSdk.R

import java.util.Locale

import app.document.DocumentIconResolver
import app.document.model.IdentificationSession
import confirmation2.ConfirmationDocumentDataMapper
import currentstep.StepTextViewModel

class OnBoardingViewModel : ViewModel() {
    private val confirmationMapper: ConfirmationDocumentDataMapper

    private val confirmationData = MutableLiveData<ConfirmationDocumentDataUIViewModel>()
    /**
     * The state starts with empty text and 0 until a real step is set.
     */
    private val stepState = mutableStateOf<StepTextViewModel>(
        StepTextViewModel.StepNotDefinedViewModel("", 0)
    )

    fun getConfirmationData(): MutableLiveData<ConfirmationDocumentDataUIViewModel> {
        return confirmationData
    }

    fun getStepState(): MutableState<StepTextViewModel> {
        return stepState
    }

    fun loadConfirmationData(
        documentTypeClass: IdentificationSession,
        partnerInfo: PartnerInfo,
        locale: Locale
    ) {
        confirmationData.value =
            confirmationMapper.buildViewModel(documentTypeClass, partnerInfo, locale)
    }

    /**
     * For example, the face step gives 5 when zoomLiveliness is true and 4 when it is false. Every
     * other step, null included, gives 3.
     */
    fun countSteps(step: String?, partnerInfo: PartnerInfo): Int {
        return if (step == Step.FACE.jsonName) {
            if (partnerInfo.zoomLiveliness) {
                5
            } else {
                4
            }
        } else {
            3
        }
    }

    fun createCenterImageResource(
        step: String?,
        context: Context,
        partnerInfo: PartnerInfo,
        documentTypeClass: IdentificationSession,
    ): OnBoardingCenterImageUIViewModel {
        // Steps are matched by their jsonName strings, and a null step falls through to the last
        // branch.
        return if (step == Step.FACE.jsonName) {
            if (partnerInfo.showInstruction) {
                // The liveness video is tagged with Step.LIVENESS.jsonName instead of the incoming
                // face step.
                if (partnerInfo.zoomLiveliness ?: false) {
                    val uri = Uri.parse(
                        "android.resource://" + context.packageName + "/" + R.raw.gallaza_instructions_liveness_generic
                    )
                    OnBoardingCenterImageUIViewModel.DocumentVideo(
                        uri,
                        countSteps(step, partnerInfo),
                        Step.LIVENESS.jsonName
                    )
                } else {
                    val uri = Uri.parse(
                        "android.resource://" + context.packageName + "/" + R.raw.gallaza_instructions_face_generic
                    )
                    OnBoardingCenterImageUIViewModel.DocumentVideo(
                        uri,
                        countSteps(step, partnerInfo),
                        step
                    )
                }
            } else {
                // When instructions are turned off, the face step shows a static icon and no step
                // count.
                OnBoardingCenterImageUIViewModel.DocumentImage(
                    R.drawable.gallaza_ic_face_step_v2,
                    step
                )
            }
        } else if (step == Step.FRONT.jsonName) {
            if (partnerInfo.showInstruction) {
                val uri = Uri.parse(
                    "android.resource://" + context.packageName + "/" + R.raw.gallaza_instructions_document_generic
                )
                OnBoardingCenterImageUIViewModel.DocumentVideo(
                    uri,
                    countSteps(step, partnerInfo),
                    step
                )
            } else {
                // The front icon depends on the session's document type.
                val docResId = DocumentIconResolver.getFrontIcon(
                    documentTypeClass.documentTypeData.documentType
                )
                OnBoardingCenterImageUIViewModel.DocumentImage(docResId, step)
            }
        } else if (step == Step.BACK.jsonName) {
            // The back step always shows an image, whatever the showInstruction setting.
            val docResId = DocumentIconResolver.getBackIcon(
                documentTypeClass.documentTypeData.documentType
            )
            OnBoardingCenterImageUIViewModel.DocumentImage(docResId, step)
        } else {
            // Any step that is not face, front or back, null included, gets the generic document
            // image.
            OnBoardingCenterImageUIViewModel.DocumentImage(
                R.drawable.ic_gallaza_ic_onboarding_other_document_image,
                step
            )
        }
    }

    init {
        // Property initializers and init blocks run in the order they appear, so confirmationData
        // and stepState are set up first and the mapper is assigned here, before any method can
        // use it.
        confirmationMapper = ConfirmationDocumentDataMapper()
    }
}
