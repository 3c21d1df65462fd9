package app.photo

import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.CameraXPhotoTakingType

/** The camera library that took a photo. */
sealed class CameraLibrary {
    data class CameraXLibrary(val cameraXPhotoTakingType: CameraXPhotoTakingType) : CameraLibrary()
    object FotoapparatLibrary : CameraLibrary()
}


