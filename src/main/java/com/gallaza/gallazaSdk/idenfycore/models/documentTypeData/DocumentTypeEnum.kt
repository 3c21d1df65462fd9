/*
 * Lists the document kinds as plain constants with no stored values. Each name is its own text,
 * and reordering changes the ordinals.
 */
package com.gallaza.gallazaSdk.idenfycore.models.documentTypeData

enum class DocumentTypeEnum {
    ID_CARD,
    PASSPORT,
    OTHER,
    DRIVER_LICENSE,
    RESIDENCE_PERMIT,
    VISA,
    BORDER_CROSSING,
    ASYLUM,
    NATIONAL_PASSPORT,
    INTERNATIONAL_PASSPORT,
    PROVISIONAL_DRIVER_LICENSE,
    VOTER_CARD,
    OLD_ID_CARD,
    TRAVEL_CARD,
    PHOTO_CARD,
    MILITARY_CARD,
    PROOF_OF_AGE_CARD,
    DIPLOMATIC_ID,
    PAN_CARD,
    AADHAAR
}
