package com.gallaza.gallazaSdk.api.logging

/**
 * Set by the host app through GallazaController.setGallazaLoggingHandler to receive the SDK's
 * log events while logging is FULL.
 */
interface GallazaLoggingHandlerUseCase {
    fun logEvent(event: String, message: String, token: String)
}
