package com.gallaza.gallazaSdk.CoreSdkInitialization

/** Identification status; status is the value the backend sends. */
enum class GallazaIdentificationStatus(val status: String) {
    APPROVED("APPROVED"), DENIED("DENIED"), SUSPECTED("SUSPECTED"), REVIEWING("REVIEWING"), UNVERIFIED("UNVERIFIED")
}
