/*
 * A single-method contract for showing the close-app dialog, which a lambda can implement.
 */
package gallaza.flow

internal fun interface CloseAppDialogContract {
    fun showCloseAppDialog()
}
