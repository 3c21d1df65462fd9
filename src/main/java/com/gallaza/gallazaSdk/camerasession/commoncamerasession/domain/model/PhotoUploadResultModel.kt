package com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.ErrorMessage
import com.squareup.moshi.Json

/**
 * Only success is required; canContinue and errorMessage default to null, so null means the caller
 * never supplied that value.
 */
class PhotoUploadResultModel(success: Boolean, canContinue: Boolean? = null, errorMessage: ErrorMessage? = null)
{
    /**
     * indicates if picture has been uploaded successfully
     */
    @Json(name = "success")
    var success: Boolean = success

    /**
     * specifies if user is allowed to continue with verification if he is unable to succeed all face detections
     */
    @Json(name = "canContinue")
    var canContinue: Boolean? = canContinue

    @Json(name = "errorMessage")
    var errorMessage: ErrorMessage? = errorMessage
}
