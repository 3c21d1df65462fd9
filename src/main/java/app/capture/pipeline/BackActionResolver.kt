/*
 * Contract for deciding where the back action from a camera session goes.
 */
package app.capture.pipeline

import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum

interface BackActionResolver {
    fun resolveBackAction(): HandleBackActionFromCameraSessionEnum
}
