package outcome

/** The answer to the camera permission request, as the camera screens act on it. */
sealed class Outcome {
    /** Nothing to do: the result was for another request or permission. */
    object Idle : Outcome()

    /** Granted. */
    object Success : Outcome()

    /** Refused, and Android would show the rationale: the permission is asked again. */
    object Failure : Outcome()

    /** Refused for good ("don't ask again"). */
    object Loading : Outcome()

    /** The request was interrupted while the activity was being restored. */
    object Cancelled : Outcome()
}
