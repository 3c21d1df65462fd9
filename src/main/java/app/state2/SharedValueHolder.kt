package app.state2

/**
 * Holds a single shared string value.
 */
object SharedValueHolder {
    /**
     * One instance per process, shared by all callers; null until first assigned.
     */
    var sharedValue: String? = null
}
