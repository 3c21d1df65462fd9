/*
 * Contract for reacting to one Zoom session event.
 */
package app.photos

import upload.ZoomEvent

interface ZoomSessionResultHandler {
    fun handleZoomResult(zoomSessionResult: ZoomEvent)
}
