/*
 * Applies the selected locale from newly applied settings by setting the JVM default locale and
 * updating the base context's resource configuration. A null selection leaves both unchanged.
 */
package gallaza.flow

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import java.util.Locale

internal class LocaleSettingsApplier(
    private val activity: AppCompatActivity,
) : SettingsListener {
    override fun onSettingsApplied(gallazaSettings: GallazaSettingsV2) {
        if (gallazaSettings.selectedLocale != null) {
            val configuration: Configuration = activity.getResources().getConfiguration()
            // The whole selectedLocale string is passed to Locale as its language argument.
            val locale = Locale(gallazaSettings.selectedLocale)
            Locale.setDefault(locale)
            configuration.locale = locale
            activity.getBaseContext().getResources().updateConfiguration(
                configuration, activity.getBaseContext().getResources().getDisplayMetrics()
            )
        }
    }
}
