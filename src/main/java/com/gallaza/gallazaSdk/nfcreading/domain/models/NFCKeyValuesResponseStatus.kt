package com.gallaza.gallazaSdk.nfcreading.domain.models

/** Status of the NFC key values request; rawValue is the backend's status string. */
enum class NFCKeyValuesResponseStatus(val rawValue: String) {
    Processing("PROCESSING"), Finished("FINISHED"), CannotAnalise("CANNOT_ANALYSE")
}
