package app.flow

/** The confirmation shown before leaving face reauthentication. */
interface ExitDialog {
    fun show()
}
