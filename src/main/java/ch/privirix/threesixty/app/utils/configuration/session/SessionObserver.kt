package ch.privirix.threesixty.app.utils.configuration.session

/**
 * This interface is meant to handle session level updates.
 */
interface SessionObserver {

    /**
     * Invoked whenever a level two update gets triggered
     *
     * @param result - the result reached or not
     */
    fun onLevelTwo(result: Boolean) {

    }

}
