package app.liveness2

/** Follows the liveness errors of face reauthentication. */
interface ZoomErrorHandler {
    fun observeZoomErrors()
}

/** Follows the results of the liveness session. */
interface ZoomResultsHandler {
    fun observeZoomResults()
}
