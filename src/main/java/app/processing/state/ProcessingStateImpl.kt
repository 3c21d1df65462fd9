/*
 * Tracks an attempt counter, a flag and the last front processing id. The counter starts at 0,
 * increment adds one and reset sets it back to 0.
 */
package app.processing.state

class ProcessingStateImpl: ProcessingState {
    override var flag: Boolean = false

    private var attempts: Int = 0
    private var frontProcessingId: String? = null

    override fun setFrontProcessingId(value: String) {
        frontProcessingId = value
    }

    // The limit is reached after exactly 10 attempts
    override fun hasReachedLimit(): Boolean {
        return attempts == 10
    }

    override fun increment() {
        attempts++
    }

    override fun reset() {
        attempts = 0
    }

    override fun matchesFrontId(frontProcessingId: String): Boolean {
        // Until setFrontProcessingId is called the stored id is null, and a non-null argument
        // never equals null, so this returns false.
        return frontProcessingId == this.frontProcessingId
    }
}
