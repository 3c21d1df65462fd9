/* Stand-in for Fotoapparat (camera library, formerly on JCenter, served by no registry): a camera failure. */
package io.fotoapparat.exception.camera

class CameraException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
