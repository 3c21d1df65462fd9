package app.events

/**
 * Single shared instance, so callers invoke these hooks directly without constructing a logger.
 */
object EventLogger {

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
