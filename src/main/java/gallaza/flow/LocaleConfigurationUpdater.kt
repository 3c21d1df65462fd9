/*
 * Sets the locale used by the activity's base context resources. When a locale is selected, that
 * locale replaces the one in the activity's current configuration. Otherwise the incoming
 * configuration is applied as it is.
 */
package gallaza.flow

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import java.util.Locale

class LocaleConfigurationUpdater(
    private val activity: AppCompatActivity,
    private val gallazaMainViewModel: GallazaViewModel,
) : ConfigurationListener {

    override fun applyConfiguration(newConfig: Configuration) {

        // The check reads the view model's settings, but the locale itself comes from
        // GallazaController.getInstance().settings.
        if (gallazaMainViewModel.gallazaSettings.selectedLocale != null) {
            val configuration = activity.resources.configuration
            // Locale(String) treats the whole setting as the language part.
            val locale = Locale(GallazaController.getInstance().settings.selectedLocale)
            // Changes the default locale for the whole process, which affects all default
            // formatting, not only this activity.
            Locale.setDefault(locale)
            // Changes the activity's configuration object in place, then pushes it into the base
            // context's resources.
            configuration.locale = locale

            activity.baseContext.resources.updateConfiguration(
                configuration,
                activity.baseContext.resources.displayMetrics
            )
        } else {
            activity.baseContext.resources.updateConfiguration(
                newConfig,
                activity.baseContext.resources.displayMetrics
            )
        }
    }
}
