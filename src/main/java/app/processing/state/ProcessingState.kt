package app.processing.state

interface ProcessingState {

    var flag: Boolean

    fun setFrontProcessingId(value: String)

    fun hasReachedLimit(): Boolean

    fun increment()

    fun reset()

    /**
     * Returns true only when the given id equals the one last set.
     */
    fun matchesFrontId(frontProcessingId: String): Boolean
}
