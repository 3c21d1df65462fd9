/*
 * Error identifiers whose string form is exactly the constant's name, because toString returns the
 * stored value, so renaming a constant or its value changes what is printed.
 */
package com.gallaza.gallazaSdk.idenfycore.domain.networkrepo

enum class GallazaErrorIdentifier(private val value: String) {
    TOKEN_NOT_VALID("TOKEN_NOT_VALID"),
    ASSERTION_ERROR("ASSERTION_ERROR"),
    TOO_MANY_REATTEMPTS("TOO_MANY_REATTEMPTS"),
    GALLAZA_NETWOR_ERROR("GALLAZA_NETWOR_ERROR"),
    LIVENESS_SDK_NOT_INTEGRATED("LIVENESS_SDK_NOT_INTEGRATED"),
    LIVENESS_SDK_UNKNOWN_FAILURE("LIVENESS_SDK_UNKNOWN_FAILURE"),
    LIVENESS_SDK_TIMEOUT("LIVENESS_SDK_TIMEOUT");

    override fun toString(): String {
        return value
    }
}
