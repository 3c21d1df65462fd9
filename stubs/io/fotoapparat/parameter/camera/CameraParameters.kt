/* Stand-in for Fotoapparat (camera library, formerly on JCenter, served by no registry): the parameters a running camera uses. */
package io.fotoapparat.parameter.camera

import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.Resolution

data class CameraParameters(val previewResolution: Resolution, val focusMode: FocusMode)
