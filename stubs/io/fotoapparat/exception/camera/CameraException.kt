package io.fotoapparat.exception.camera

/* Stand-in for Fotoapparat (camera library, formerly on JCenter, served by no registry): a camera failure. */
class CameraException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
