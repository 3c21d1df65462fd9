package com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.ErrorMessage
import com.squareup.moshi.Json

/**
 * Only success is required; canContinue and errorMessage default to null, so null means the caller
 * never supplied that value.
 */
class PhotoUploadResultModel
{
    /**
     * indicates if picture has been uploaded successfully
     */
    @Json(name = "success")
    var success: Boolean

    /**
     * specifies if user is allowed to continue with verification if he is unable to succeed all face detections
     */
    @Json(name = "canContinue")
    var canContinue: Boolean? = null

    @Json(name = "errorMessage")
    var errorMessage: ErrorMessage? = null

    constructor(success: Boolean, canContinue: Boolean? = null, errorMessage: ErrorMessage? = null)
    {
        this.success = success
        this.canContinue = canContinue
        this.errorMessage = errorMessage
    }
}
