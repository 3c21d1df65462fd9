package app.logging

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.logging.GallazaSDKLoggingSettings

/**
 * The SDK's logger: every event is kept in the LogCollector, and while the settings ask for FULL
 * logging it is also passed to the host's logging handler, if one is set.
 */
class InternalLoggingHandler {
    fun logEvent(tag: String, message: String, token: String?, throwable: Throwable? = null) {
        LogCollector.getInstance().add(tag, if (throwable == null) message else "$message\n${throwable.stackTraceToString()}")

        val controller = GallazaController.getInstance()
        if (controller.settings.gallazaSDKLoggingEnum == GallazaSDKLoggingSettings.GallazaSDKLoggingEnum.FULL) {
            controller.gallazaLoggingHandler?.logEvent(tag, message, token ?: "")
        }
    }
}
