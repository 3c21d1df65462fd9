package com.gallaza.gallazaSdk.api.logging

/**
 * Configuration for the SDK logging.
 */
class GallazaSDKLoggingSettings
{
    enum class GallazaSDKLoggingEnum
    {
        /**
         * enable full logging
         */
        FULL,

        /**
         * disable full logging
         */
        NONE
    }

    // Being a var inside an object, this tag is shared process-wide and can be reassigned at
    // runtime.
    object GallazaSDKLoggingConstants
    {
        /**
         * logging tag of the liveness feature
         */
         var gallazaLivenessFeatureLogging : String = "gallazaSDKLiveness"
    }
}
