package com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies

import com.squareup.moshi.Json

/**
 * Default values: every flag is false except showDocumentSelection, isSdkWhiteLabeled and
 * isSdkFullCustomization, which default to true. personalisation has no default, so code that
 * builds this class must always pass it, even if only null. country, countriesBlacklist and
 * residencePermitAndIdCard may be null, so "not set" stays separate from false or an empty list.
 * detectionTypes defaults to an empty list instead. The JSON keys ReviewSuccessful, ReviewFailed
 * and nfc_required must keep their exact casing and underscore.
 */
class PartnerInfoDTO(
    /**
     * Boolean flag that represents whether document upload is enabled.
     */
    @field:Json(name = "canUpload") var canUpload: Boolean = false,

    /**
     * Country code for which user wants to perform scan.
     */
    @field:Json(name = "country") val country: String? = null,

    /**
     * Codes of excluded countries.
     */
    @field:Json(name = "countriesBlacklist") val countriesBlacklist: List<String>? = null,

    /**
     * Optional field.
     */
    @field:Json(name = "zoomLiveliness") var zoomLiveliness: Boolean = false,

    /**
     * Optional field.
     */
    @field:Json(name = "useZoomIdCheck") var useZoomIdCheck: Boolean = false,

    @field:Json(name = "residencePermitAndIdCard") val residencePermitAndIdCard: Boolean? = null,

    /**
     * Optional field.
     * Specifies whether to use recording.
     */
    @field:Json(name = "recordIdentification") val recordIdentification: Boolean = false,

    /**
     * Optional field.
     * Specifies whether to show document selection.
     * Default is `TRUE`.
     */
    @field:Json(name = "showDocumentSelection") var showDocumentSelection: Boolean = true,

    /**
     * Appearance settings of the SDK. Optional field.
     */
    @field:Json(name = "personalisation") var personalisation: Personalisation?,

    /**
     * Optional field.
     * Specifies whether to show successful status.
     */
    @field:Json(name = "ReviewSuccessful") var ReviewSuccessful: Boolean = false,

    /**
     * Optional field.
     * Specifies whether to show failed status.
     */
    @field:Json(name = "ReviewFailed") var ReviewFailed: Boolean = false,

    /**
     * Optional field.
     * Specifies whether to show instructions or not.
     */
    @field:Json(name = "showInstruction") var showInstruction: Boolean = false,

    /**
     * Optional field.
     * Specifies whether to skip country selection screen.
     */
    @field:Json(name = "skipCountrySelection") var skipCountrySelection: Boolean = false,

    /**
     * Optional field.
     * Specifies whether to skip document onboarding screen.
     */
    @field:Json(name = "skipDocumentOnboarding") var skipDocumentOnboarding: Boolean = false,

    /**
     * Optional field.
     * Specifies whether to skip document selection screen.
     */
    @field:Json(name = "skipDocumentSelection") var skipDocumentSelection: Boolean = false,

    /**
     * Optional field.
     * Specifies whether NFC is required.
     */
    @field:Json(name = "nfc_required") var nfc_required: Boolean = false,

    /**
     * Optional field.
     */
    @field:Json(name = "checkMiralia") var checkMiralia: Boolean = false,

    /**
     * Optional field.
     * Specifies whether to wait for step upload.
     */
    @field:Json(name = "waitForStepUpload") var waitForStepUpload: Boolean = false,

    /**
     * Optional field.
     * Indicates the order of biometric checks.
     */
    @field:Json(name = "detectionTypes") var detectionTypes: List<String> = emptyList(),

    @field:Json(name = "isSdkWhiteLabeled") var isSdkWhiteLabeled: Boolean = true,

    @field:Json(name = "isSdkFullCustomization") var isSdkFullCustomization: Boolean = true,
)
