package ch.privirix.threesixty.app.utils.gallaza

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.helpers.LocaleHelper
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaLocaleEnum
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaSDKLoggingSettings
import java.util.Locale

/**
 * Handles the gallaZa SDK
 */
class GallazaDisplayer(
    authToken: String
) {
    private val gallazaController = GallazaController.getInstance()
    /**
     * Built once per instance, so the language is read at construction. valueOf throws
     * IllegalArgumentException when the upper-cased code, e.g. "de" to "DE", names no
     * GallazaLocaleEnum constant. Logging is NONE in production, FULL otherwise.
     */
    private val gallazaSettingsV2 = GallazaSettingsV2.GallazaBuilderV2()
        .withAuthToken(authToken)
        .withSelectedLocale(
            GallazaLocaleEnum.valueOf(
                LocaleHelper.language().code().uppercase(Locale.getDefault())
            )
        )
        .withLogging(
            if (Privirix.isProd()) GallazaSDKLoggingSettings.GallazaSDKLoggingEnum.NONE
            else GallazaSDKLoggingSettings.GallazaSDKLoggingEnum.FULL
        )
        .build()

    /**
     * Presents the gallaZa activity for the given authToken
     *
     * @param context               activity from where the gallaZa is presented
     */
    fun presentActivity(context: Activity, resultLauncher: ActivityResultLauncher<Intent>) {
        // Every call reuses the settings built at construction, including the auth token.
        gallazaController.initializeGallazaSDKV2WithManual(context, resultLauncher, gallazaSettingsV2)
    }
}
