package identification.flow

/** Publishes the documents offered for the current identification. */
interface IdentificationPresenter {
    fun observeIdentificationState()
}
