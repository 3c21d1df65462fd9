/*
 * Turns a user exit into a single cancellation: the first exit publishes ResultsRoute.Exit and
 * cancels identification, and later ones are ignored.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import identification2.IdentificationCancellation
import identification.results.route.ResultsRoute

public class UserExitViewModel {
    public val exitState: MutableLiveData<ResultsRoute> = MutableLiveData()
    public lateinit var handleOnUserExitEventUseCase: IdentificationCancellation

    public fun observeExitState(): LiveData<ResultsRoute> = exitState

    public fun onUserExit() {
        // exitState being null means no exit has happened yet; once it holds Exit, repeated calls
        // do nothing.
        when (exitState.value) {
            null -> {
                exitState.value = ResultsRoute.Exit
                handleOnUserExitEventUseCase.cancelIdentification()

            }
            ResultsRoute.Exit -> Unit
        }
    }
}
