package app.logging

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.logging.GallazaSDKLoggingSettings

/**
 * The SDK's logger: every event is kept in the LogCollector, and while the settings ask for FULL
 * logging it is also passed to the host's logging handler, if one is set.
 */
class InternalLoggingHandler {
    /** The same as logEvent, under the name the camera screens call. */
    fun log(loggingType: String, message: String, authToken: String?) = logEvent(loggingType, message, authToken)


    fun logEvent(loggingType: String, message: String, authToken: String?, throwable: Throwable? = null) {
        LogCollector.getInstance().add(loggingType, if (throwable == null) message else "$message\n${throwable.stackTraceToString()}")
        val controller = GallazaController.getInstance()
        if (controller.settings.gallazaSDKLoggingEnum == GallazaSDKLoggingSettings.GallazaSDKLoggingEnum.FULL) {
            controller.gallazaLoggingHandler?.logEvent(loggingType, message, authToken ?: "")
        }
    }
}
