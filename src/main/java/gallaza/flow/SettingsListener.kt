/*
 * A public single-method callback that receives the settings once they have been applied.
 */
package gallaza.flow

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2

fun interface SettingsListener {
    fun onSettingsApplied(gallazaSettings: GallazaSettingsV2)
}
