package com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult

import com.squareup.moshi.Json

/**
 * List of sides that need to be retaken
 */
class RetakeStepsDTO(
    /**
     * Front photo
     */
    @field:Json(name = "FRONT")
    var FRONT: Boolean? = null,

    /**
     * Back photo
     */
    @field:Json(name = "BACK")
    var BACK: Boolean? = null,

    /**
     * Face photo
     */
    @field:Json(name = "FACE")
    var FACE: Boolean? = null,

    /**
     * Miralia
     */
    @field:Json(name = "MIRALIA")
    var MIRALIA: Boolean? = null
)
