package com.gallaza.gallazaSdk.api.response

/** status is the name the result carries (and parcels), e.g. "WAITING". */
enum class ManualIdentificationStatus { APPROVED, FAILED, WAITING, INACTIVE;
    val status: String get() = name
}
