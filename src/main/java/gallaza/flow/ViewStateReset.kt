package gallaza.flow

/**
 * Resets ViewModel boolean/live data states that could keep previous navigation state.
 */
interface ViewStateReset {

    /**
     * Clears flags left from an earlier screen so they are not read as current state.
     */
    fun resetViewState()
}
