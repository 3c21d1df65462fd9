/*
 * Wraps the partner info, SDK settings and a config store, and answers the identification flow's
 * yes/no questions about onboarding, redirects, liveness, document selection and result handling.
 * Most answers read partnerInfo, which is a var and can be replaced, so each call reflects the
 * object held at that moment. UI answers read uiSettings, which is captured once at construction.
 * Callers set availableDocuments and flowType from outside. isSingleDocumentSkipped and
 * isDocumentNotFound depend on availableDocuments being filled first.
 */
package app.flow

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.models.GallazaOnBoardingViewTypeEnum
import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum
import com.gallaza.gallazaSdk.api.ui.GallazaUISettingsV2
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.IssuingCountryInPartnerInfo
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import com.gallaza.gallazaSdk.navigation.domain.models.GallazaFlowType
import app.document.model.IdentificationSession
import app.document.model.IdentificationStep
import app.session.GallazaConfigStore

class GallazaSessionConfig(
    var partnerInfo: PartnerInfo,
    val gallazaSettings: GallazaSettingsV2,
    private val storeUserDetails: GallazaConfigStore
) {

    /**
     * Copied from gallazaSettings in init; the onboarding, spinner and support checks read this
     * reference rather than gallazaSettings.
     */
    private var uiSettings: GallazaUISettingsV2

    private var documentType = DocumentTypeEnum.ID_CARD
    var zoomIdCheckInitialization: ZoomIdCheckInitializationParentVC =
        ZoomIdCheckInitializationParentVC.DocumentsSelection

    init {
        uiSettings = gallazaSettings.gallazaUISettingsV2
    }

    /**
     * Empty until the caller assigns it, so isSingleDocumentSkipped returns false before then.
     */
    var availableDocuments: List<IdentificationSession> = emptyList()

    var flowType: GallazaFlowType = GallazaFlowType.REGULAR

    /**
     * Renames the private getter on the JVM so it does not clash with the public
     * getIssuingCountrySkippedState() function, which has the same signature; the value is
     * recomputed on every read.
     */
    @get:JvmName("currentIssuingCountrySkippedState")
    private val issuingCountrySkippedState: IssuingCountrySkippedEnum

        get() =
            // Country selection counts as skipped if either the settings or the partner info skip it
            // and a country is provided
            if ((gallazaSettings.issuingCountrySkippedEnum == IssuingCountrySkippedEnum.IssuingCountrySkipped &&
                        partnerInfo.country != IssuingCountryInPartnerInfo.IssuingCountryNotProvided) ||
                (partnerInfo.skipCountrySelection &&
                        partnerInfo.country != IssuingCountryInPartnerInfo.IssuingCountryNotProvided)
            ) {
                IssuingCountrySkippedEnum.IssuingCountrySkipped
            } else {
                // Also reached when a skip flag is set but no country is given, e.g.
                // skipCountrySelection true with IssuingCountryNotProvided gives NotSkipped.
                IssuingCountrySkippedEnum.IssuingCountryNotSkipped
            }

    fun getAuthToken(): String {
        return gallazaSettings.authToken
    }
    /**
     * Only the SINGLE view type gives true. At most one of this and isMultipleOnboardingView is
     * true. Both are false when onboarding is skipped or the type is none of the three handled
     * values.
     */
    fun isSingleOnboardingView(): Boolean {
        // No onboarding
        if (partnerInfo.skipDocumentOnboarding) {
            return false
        }

        return when (uiSettings.gallazaOnBoardingViewTypeEnum) {
            GallazaOnBoardingViewTypeEnum.SINGLE -> true //Single onboarding
            else -> false
        }
    }

    fun isImmediateRedirect(): Boolean {
        return partnerInfo.personalisation.immediateRedirect
    }

    fun isZoomLiveliness(): Boolean {
        return partnerInfo.zoomLiveliness
    }

    fun isMultipleOnboardingView(): Boolean {
        // No onboarding
        if (partnerInfo.skipDocumentOnboarding) {
            return false
        }

        return when (uiSettings.gallazaOnBoardingViewTypeEnum) {
            GallazaOnBoardingViewTypeEnum.MULTIPLE_STATIC, GallazaOnBoardingViewTypeEnum.MULTIPLE_DYNAMIC -> true //Multiple onboarding
            else -> false
        }
    }

    fun isRecordIdentification(): Boolean {
        return partnerInfo.recordIdentification
    }

    fun isReviewFailed(): Boolean {
        return partnerInfo.ReviewFailed
    }

    fun isReviewSuccessful(): Boolean {
        return partnerInfo.ReviewSuccessful
    }

    fun shouldShowErrorSpinner(): Boolean {
        //If identification is not immediate redirect, this value does not matter
        if (isImmediateRedirect()) {
            return uiSettings.gallazaIdentificationResultsUISettingsV2.isShowErrorSpinnerImmediateRedirect
        }

        return true
    }

    fun shouldShowSuccessSpinner(): Boolean {
        //If identification is not immediate redirect, this value does not matter
        if (isImmediateRedirect()) {
            return uiSettings.gallazaIdentificationResultsUISettingsV2.isShowSuccessSpinnerImmediateRedirect
        }

        return true
    }

    /**
     * True only when the partner skips selection and exactly one document is offered; zero or
     * several documents give false.
     */
    fun isSingleDocumentSkipped(): Boolean {
        return partnerInfo.skipDocumentSelection && availableDocuments.size == 1
    }

    /**
     * True while the store's secondFlag is false; once setStepUploadPending sets that flag, this
     * returns false.
     */
    fun isDocumentUploadPending(): Boolean {
        return !storeUserDetails.internalSettings.secondFlag
    }

    fun getIssuingCountrySkippedState(): IssuingCountrySkippedEnum {
        return issuingCountrySkippedState
    }

    fun isDocumentSelectionShown(): Boolean {
        return partnerInfo.isShowDocumentSelection
    }

    fun isZoomIdCheckUsed(): Boolean {
        return partnerInfo.useZoomIdCheck
    }

    fun setStepUploadPending() {
        storeUserDetails.internalSettings.secondFlag = true
    }

    fun isWaitForStepUpload(): Boolean {
        return partnerInfo.waitForStepUpload
    }

    fun isAdditionalSupportEnabled(): Boolean {
        // An explicit UI setting wins; when it is null, support is on only without immediate
        // redirect, e.g. null with immediateRedirect true gives false.
        return uiSettings.isAdditionalSupportEnabled ?: !isImmediateRedirect()
    }

    /**
     * Needs both a registered in-process results handler on the global callback controller and the
     * current document being on its last step.
     */
    fun isInProcessIdentification(currentDocument: IdentificationSession): Boolean {
        return GallazaCallbackController.gallazaInProcessIdentificationResultsHandler != null &&
                currentDocument.isLastStep()
    }

    fun isZoomLivelinessForDocument(currentDocument: IdentificationSession?): Boolean {
        // A null document gives false even when liveness is enabled.
        return partnerInfo.zoomLiveliness && (currentDocument != null && currentDocument.isNextStepFace())
    }

    fun isFaceStep(step: IdentificationStep): Boolean {
        // Compares by name so the app's step type can be checked against the SDK's Step.FACE
        // constant.
        return partnerInfo.zoomLiveliness && step.name == Step.FACE.name

    }

    fun isDocumentNotFound(
        authenticationResultResponseInternal: AuthenticationResultResponseInternal
    ): Boolean {
        //If skipping of document selection and country is used, we cannot be certain that document is not found
        if (isSingleDocumentSkipped()
            && getIssuingCountrySkippedState() == IssuingCountrySkippedEnum.IssuingCountrySkipped
        ) {
            return false
        }

        // An exact, case-sensitive match on the English message, so any other wording, including
        // extra whitespace, gives false.
        return authenticationResultResponseInternal.errorMessage.en == "We could not find document in a given photo."
    }

    fun setDocumentType(dte: DocumentTypeEnum) {
        documentType = dte
    }
}
