package gallaza.flow

/** Moves on after the country step according to how many documents are offered. */
interface CountryFlowNavigator {
    fun navigateByCountryFlag()
}

/** Leaves document selection when it is skipped. */
interface DocumentSelectionContract {
    fun execute()
}

/** Checks which screen is on top and offers restart or close for a back press. */
interface FlowResetContract {
    fun checkNavigationState()
}

/** The restart-identification confirmation dialog. */
interface RestartDialogView {
    fun onContinue()
    fun onCancel()
}

/** Follows the identification result and the session end. */
interface ResultObserverContract {
    fun startObserving()
}

/** Makes the steps the identification result asks to take again the flow's steps. */
interface RetakeStepsContract {
    fun restoreRetakeSteps()
}

/** Goes back to the first SDK screen after the state was restored. */
interface SessionResetContract {
    fun execute()
}

/** Handles a successful identification event. */
interface SuspectedIdentificationListener {
    fun onSuccessEvent()
    fun cancelPendingCallbacks()
}

/** Removes the screens that cannot be restored, so the flow starts again from its first screen. */
fun interface RemoveFragmentsUseCase {
    fun execute()
}
