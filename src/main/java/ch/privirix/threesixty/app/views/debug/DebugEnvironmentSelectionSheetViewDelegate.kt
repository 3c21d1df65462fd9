/*
 * Callback contract through which the environment sheet reports the tapped Server and itself to
 * its owner.
 */
package ch.privirix.threesixty.app.views.debug

import ch.privirix.threesixty.app.app.Server

interface DebugEnvironmentSelectionSheetViewDelegate {
    fun debugEnvironmentSelectionSheetViewDidSelectEnvironment(
        debugEnvironmentSelectionSheetView: DebugEnvironmentSelectionSheetView,
        environment: Server)
}
