package com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult

import com.squareup.moshi.Json

/**
 * Authentication result as returned by the server.
 */
class AuthenticationResultResponseInternalDTO(
    /** Status of processing */
    @field:Json(name = "processingStatus")
    var processingStatus: String? = null,

    /** Number of attempts left */
    @field:Json(name = "attemptsLeft")
    var attemptsLeft: String? = null,

    /** Is document supported. */
    @field:Json(name = "documentSupported")
    var documentSupported: Boolean? = null,

    /** Status of identification */
    @field:Json(name = "identificationStatus")
    var identificationStatus: String? = null,

    /** Does the chosen country match the document */
    @field:Json(name = "countryMatch")
    var countryMatch: Boolean? = null,

    /** Error message if failed somewhere */
    @field:Json(name = "errorMessage")
    var errorMessage: ErrorMessage? = null,

    /** MRZ was found. */
    @field:Json(name = "mrzFound")
    var mrzFound: Boolean? = null,

    /** List of sides that need to be retaken. */
    @field:Json(name = "retakeSteps")
    var retakeSteps: RetakeStepsDTO? = null,

    /** Is zoom liveliness enabled */
    @field:Json(name = "zoomLiveliness")
    var zoomLiveliness: Boolean? = null,

    /** Is the identification manually reviewed. */
    @field:Json(name = "manualReviewed")
    var manualReviewed: Boolean? = null,

    /** Is the identification manually approved. */
    @field:Json(name = "manualApproved")
    var manualApproved: Boolean? = null,

    /** Does identification need to be manually reviewed. */
    @field:Json(name = "willBeManuallyReviewed")
    var willBeManuallyReviewed: Boolean? = null,

    /** Try again for an NFC check. */
    @field:Json(name = "nfcRetry")
    var nfcRetry: Boolean? = null,

    /** Fail during an NFC check. */
    @field:Json(name = "nfcFailed")
    var nfcFailed: Boolean? = null,

    /** Status of miralia */
    @field:Json(name = "miraliaStatus")
    var miraliaStatus: String? = null
)
