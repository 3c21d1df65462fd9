/*
 * Connects the view model's alert choices to the loading dialog once observeAlertState is called,
 * with observation tied to the activity's lifecycle. OptionOne dismisses the current dialog,
 * OptionTwo shows the loading alert, and any other choice is ignored.
 */
package liveness.flow

import androidx.appcompat.app.AppCompatActivity
import app.choice.Choice
import app.contracts.AlertObserverContract
import app.viewmodel.GallazaViewModel
import livedata.EventObserver

internal class LivenessAlertObserver(
    private val activity: AppCompatActivity,
    private val mainViewModel: GallazaViewModel,
    private val alertUseCase: LivenessAlertUseCase,
) : AlertObserverContract {

    override fun observeAlertState() {
        mainViewModel.alertChoice.observe(activity, EventObserver {
            if (it == Choice.OptionOne) {
                alertUseCase.getAlertDialog()?.dismiss()
            } else if (it == Choice.OptionTwo) {
                alertUseCase.showLoadingAlert()
            }
        })
    }
}
