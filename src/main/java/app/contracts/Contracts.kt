package app.contracts

/** Starts showing the liveness loading and alert dialogs as the view model asks. */
interface AlertObserverContract {
    fun observeAlertState()
}

/** Reports a liveness failure that leaves no retries. */
interface ErrorHandlerContract {
    fun handleError()
}

/** Clears the liveness session so the flow can start the current document again. */
interface FlowResetContract {
    fun clearSession()
}
