/*
 * Builds the LivenessLauncher once, at construction, from the activity and both view models. It is
 * exposed only through the LivenessStarter interface.
 */
package app.di

import androidx.appcompat.app.AppCompatActivity
import app.viewmodel.GallazaViewModel
import gallaza.flow.LivenessLauncher
import gallaza.flow.LivenessStarter
import liveness.LivenessViewModel

class StepControllerHolder(
    activity: AppCompatActivity,
    gallazaMainViewModel: GallazaViewModel,
    livenessesViewModel: LivenessViewModel
) {

    /**
     * The liveness view model is passed before the main view model, in the reverse of this
     * constructor's order.
     */
    val stepController: LivenessStarter = LivenessLauncher(
        activity,
        livenessesViewModel,
        gallazaMainViewModel,
    )

}
