/*
 * Creates the ID check launcher once, when the holder is constructed, from the given activity and
 * main view model.
 */
package app.flow2

import androidx.appcompat.app.AppCompatActivity
import app.viewmodel.GallazaMainViewModel
import liveness.flow.ZoomIdCheckLauncher
import liveness.flow.ZoomIdCheckLauncherImpl

class GallazaPresenterHolder(
    activity: AppCompatActivity,
    gallazaMainViewModel: GallazaMainViewModel,
) {
    val presenter: ZoomIdCheckLauncher = ZoomIdCheckLauncherImpl(activity, gallazaMainViewModel)
}
