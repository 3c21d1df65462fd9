package identification.results.update

/**
 * Events of the results screen.
 */
sealed class ResultsEvent {
    /**
     * Events carry no data, so each is a single shared instance.
     */
    object Confirmed : ResultsEvent()

    object Cancelled : ResultsEvent()

    object Dismissed : ResultsEvent()
}
