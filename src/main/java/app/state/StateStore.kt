package app.state

/** Counts the result screens laid over the identification flow. */
interface StateStore {
    fun initialize()
    fun onFragmentShown()
    fun onFragmentRemoved()
}
