/* Stand-in for Fotoapparat (camera library, formerly on JCenter, served by no registry): the camera parameters. */
package io.fotoapparat.parameter

import device.StandInCamera

enum class FocusMode { Fixed, Auto, ContinuousFocusPicture, ContinuousFocusVideo }

/* Stand-in for Fotoapparat (camera library, formerly on JCenter, served by no registry): which camera. */
enum class LensPosition(internal val facing: StandInCamera.Facing) {
    Front(StandInCamera.Facing.FRONT),
    Back(StandInCamera.Facing.BACK),
}

/* Stand-in for Fotoapparat (camera library, formerly on JCenter, served by no registry): a size in pixels. */
data class Resolution(@JvmField val width: Int, @JvmField val height: Int)
