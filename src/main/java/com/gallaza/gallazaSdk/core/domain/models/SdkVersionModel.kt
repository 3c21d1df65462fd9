package com.gallaza.gallazaSdk.core.domain.models

import com.squareup.moshi.Json

/**
 * The one to respond with current version of face tec, particular sdk modules of core
 */
internal class SdkVersionModel(
    authToken: String,
    gallazaCoreSDKVersion: String,
    gallazaLivenessSDKModuleVersion: String,
    faceTecSDKVersion: String
)
{
    // The @Json names fix the serialized keys, so renaming a property leaves the JSON key
    // unchanged.
    @Json(name = "authToken")
    var authToken: String = authToken

    @Json(name = "gallazaCoreSDKVersion")
    var gallazaCoreSDKVersion: String = gallazaCoreSDKVersion

    @Json(name = "gallazaLivenessSDKModuleVersion")
    var gallazaLivenessSDKModuleVersion: String = gallazaLivenessSDKModuleVersion

    @Json(name = "faceTecSDKVersion")
    var faceTecSDKVersion: String = faceTecSDKVersion
    // All four values are required and non-null, with no defaults.
}
