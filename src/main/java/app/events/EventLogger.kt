package app.events

/**
 * Single shared instance, so callers invoke these hooks directly without constructing a logger.
 */
object EventLogger {

    /** The logger itself, for callers that reach it as an instance. */
    val instance: EventLogger
        get() = this

    fun logLifecycleEvent(eventName: String) {
    }

    fun logDestroyView(message: String) {
    }

    fun onEvent(eventName: String){

    }
    fun onEventWithValue(eventName: String, value: String){

    }
    fun onStart(sessionUserId: String){
    }
    fun onStop(sessionUserId: String){
    }

    fun onError(message: String){
    }

    fun onWarning(message: String){
    }
}
