package com.gallaza.gallazaSdk.idenfycore.models.documentTypeData

/**
 * A capture step of a document. The backend names steps by these constant names.
 */
enum class Step {
    FRONT, BACK, FACE, LIVENESS, NFC, MIRALIA, PASSPORT_COVER, UTILITY_BILL, SECOND_UTILITY_BILL;

    val jsonName: String get() = name
}
