package com.gallaza.gallazaSdk.core.domain.models

import com.squareup.moshi.Json

/**
 * The one to respond with current version of face tec, particular sdk modules of core
 */
internal class SdkVersionModel
{
    // The @Json names fix the serialized keys, so renaming a property leaves the JSON key
    // unchanged.
    @Json(name = "authToken")
    var authToken: String

    @Json(name = "gallazaCoreSDKVersion")
    var gallazaCoreSDKVersion: String

    @Json(name = "gallazaLivenessSDKModuleVersion")
    var gallazaLivenessSDKModuleVersion: String

    @Json(name = "faceTecSDKVersion")
    var faceTecSDKVersion: String

    // All four values are required and non-null, with no defaults.
    constructor(
        authToken: String,
        gallazaCoreSDKVersion: String,
        gallazaLivenessSDKModuleVersion: String,
        faceTecSDKVersion: String
    )
    {
        this.authToken = authToken
        this.gallazaCoreSDKVersion = gallazaCoreSDKVersion
        this.gallazaLivenessSDKModuleVersion = gallazaLivenessSDKModuleVersion
        this.faceTecSDKVersion = faceTecSDKVersion
    }
}
