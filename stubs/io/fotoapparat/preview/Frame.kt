/* Stand-in for Fotoapparat (camera library, formerly on JCenter, served by no registry): a preview frame, NV21 data of the given size. */
package io.fotoapparat.preview

import io.fotoapparat.parameter.Resolution

class Frame(val size: Resolution, val image: ByteArray, val rotation: Int)

/* Stand-in for Fotoapparat (camera library, formerly on JCenter, served by no registry): the receiver of the preview frames, called on the camera's thread. */
fun interface FrameProcessor {
    fun process(frame: Frame)
}
