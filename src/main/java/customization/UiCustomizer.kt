package customization

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.api.ui.GallazaComposableViews
import com.gallaza.gallazaSdk.api.ui.GallazaUISettingsV2

/**
 * The host app's own composables for the SDK screens, with the UI settings they are shown with.
 */
class UiCustomizer(
    val activity: AppCompatActivity,
    val composableViews: GallazaComposableViews,
    val viewModel: GallazaViewModel,
    val uiSettings: GallazaUISettingsV2,
    val layoutInflater: LayoutInflater,
)
