/*
 * Bundles the cropping step's inputs into one immutable value: the captured photo, its crop area
 * and rectangle, the camera preview size, SDK settings, the camera library and flags. Changes go
 * through copy, and currentDocumentStep may be null.
 */
package app.cropping

import app.geometry.ViewSize
import app.photo.CameraLibrary
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.presentation.model.PhotoToCroppingType
import io.fotoapparat.result.BitmapPhoto

data class CroppingModel(
    val gallazaSettings: GallazaSettingsV2,
    val hasPartnerEnabledZoom: Boolean,
    val croppingArea: CroppingArea,
    val rectangleCoordinates: RectangleCoordinates,
    val bitmapPhoto: BitmapPhoto,
    val cameraPreviewSize: ViewSize,
    val photoToCroppingType: PhotoToCroppingType,
    val isImageUploaded: Boolean,
    val ratio: Double,
    val currentDocumentStep: String?,
    val cameraLibraryEnum: CameraLibrary
)
