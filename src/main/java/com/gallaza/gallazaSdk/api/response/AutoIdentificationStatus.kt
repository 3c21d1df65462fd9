package com.gallaza.gallazaSdk.api.response

/** status is the name the result carries (and parcels), e.g. "APPROVED". */
enum class AutoIdentificationStatus { APPROVED, FAILED, UNVERIFIED;
    val status: String get() = name
}
