/*
 * Crops a captured camera photo to the on-screen cropping area, choosing the processing routine
 * from the kind of capture. The cropping area is first converted to a RectF. The photo, preview
 * size and camera library are then handed to BitmapProcessor, which returns the cropped Bitmap.
 */
package app.capture.pipeline

import android.graphics.Bitmap
import android.graphics.RectF

import com.gallaza.gallazaSdk.camerasession.commoncamerasession.presentation.model.PhotoToCroppingType

import io.fotoapparat.result.BitmapPhoto

import app.cropping.CroppingArea
import app.geometry.ViewSize
import app.photo.CameraLibrary
import app.image.BitmapProcessor

class CroppingAreaBitmapCropper() {

    fun cropBitmap(
            croppingArea: CroppingArea,
            bitmapPhoto: BitmapPhoto,
            cameraPreviewSize: ViewSize,
            photoToCroppingType: PhotoToCroppingType,
            angle: Double,
            cameraLibraryEnum: CameraLibrary
    ): Bitmap {
        // This local RectF shadows the parameter of the same name and takes startX, startY, width
        // and height as its four values, in that order.
        val croppingArea = RectF(
                croppingArea.startX,
                croppingArea.startY,
                croppingArea.width,
                croppingArea.height
        )

        return when (photoToCroppingType) {
            // Only the rectangle document case passes the rotation angle, as
            // activeCameraDirection, and it sets no flip flag.
            PhotoToCroppingType.DOCUMENT_RECTANGLE -> {
                BitmapProcessor.cropBitmapByLibrary(
                        bitmapPhoto = bitmapPhoto,
                        cameraCameraViewSize = cameraPreviewSize,
                        visibleArea = croppingArea,
                        activeCameraDirection = angle,
                        cameraLibraryEnum = cameraLibraryEnum
                )
            }

            // Face captures are cropped with the flip flag set, while document captures without a
            // rectangle use the same routine unflipped.
            PhotoToCroppingType.FACE -> {
                BitmapProcessor.cropBitmapWithFlip(
                        bitmapPhoto = bitmapPhoto,
                        cameraCameraViewSize = cameraPreviewSize,
                        visibleArea = croppingArea,
                        isCameraFlipped = true,
                        cameraLibraryEnum = cameraLibraryEnum
                )
            }

            PhotoToCroppingType.DOCUMENT_NO_RECTANGLE -> {

                BitmapProcessor.cropBitmapWithFlip(
                        bitmapPhoto = bitmapPhoto,
                        cameraCameraViewSize = cameraPreviewSize,
                        visibleArea = croppingArea,
                        isCameraFlipped = false,
                        cameraLibraryEnum = cameraLibraryEnum
                )
            }
        }
    }

}
