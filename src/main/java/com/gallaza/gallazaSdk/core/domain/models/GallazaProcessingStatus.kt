package com.gallaza.gallazaSdk.core.domain.models

/** Processing state of an identification, as the backend writes it in processingStatus. */
enum class GallazaProcessingStatus(val status: String) {
    NOT_STARTED("NOT_STARTED"), PROCESSING("PROCESSING"), FINISHED("FINISHED")
}
