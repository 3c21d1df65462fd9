/*
 * Turns camera photos, raw preview frames and Base64 photos into upright, scaled or cropped
 * bitmaps and JPEG byte arrays. The crop entry points rotate, and sometimes mirror, a captured
 * photo with a Matrix. They then map an on-screen visible rectangle into bitmap pixels by dividing
 * by the view-to-bitmap scale, and fall back to the uncropped bitmap when the region is invalid.
 * The encode entry points fit a bitmap inside a target width and height, rotate and sometimes
 * mirror it, and compress it to JPEG in an in-memory stream. Some of them recycle their input or
 * result, so callers must check each method before reusing a bitmap they passed in.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.YuvImage
import android.util.Base64
import com.gallaza.gallazaSdk.camerasession.documentscamerasession.ui.utils.BackgroundCameraLibraryEnum
import io.fotoapparat.result.BitmapPhoto
import java.io.ByteArrayOutputStream

internal object BitmapProcessor {
    /**
     * Origin and size handed to Bitmap.createBitmap when cropBitmap cuts out a region.
     */
    internal data class RequiredBitmapConfig(val x: Int, val y: Int, val width: Int, val height: Int)

    /**
     * For CameraX the photo is always turned by its reported rotation and cropped. For Fotoapparat
     * a photo with rotation 0 is returned unchanged, and one with activeCameraDirection -1.0 is
     * rotated and mirrored but not cropped.
     */
    fun cropBitmapByLibrary(
        bitmapPhoto: BitmapPhoto,
        cameraCameraViewSize: app.geometry.ViewSize,
        visibleArea: RectF,
        activeCameraDirection: Double,
        cameraLibraryEnum: app.photo.CameraLibrary,
    ): Bitmap {
        var bitmap = bitmapPhoto.bitmap
        when (cameraLibraryEnum) {
            is app.photo.CameraLibrary.CameraXLibrary -> {
                // With a rotation of 0 the matrix stays identity, so only the crop changes the
                // image.
                val matrix = Matrix()
                if (bitmapPhoto.rotationDegrees != 0) {
                    matrix.postRotate(bitmapPhoto.rotationDegrees.toFloat())
                }
                // For 90 or 270 degrees the rotated bitmap's width and height swap, which is why
                // the crop reads them from the new bitmap rather than from the photo.
                bitmap = Bitmap.createBitmap(
                    bitmapPhoto.bitmap,
                    0,
                    0,
                    bitmapPhoto.bitmap.width,
                    bitmapPhoto.bitmap.height,
                    matrix,
                    true,
                )
                return cropBitmap(
                    bitmap,
                    bitmap.width,
                    bitmap.height,
                    visibleArea,
                    cameraCameraViewSize,
                )
            }

            app.photo.CameraLibrary.FotoapparatLibrary -> {
                if (bitmapPhoto.rotationDegrees != 0) {
                    val matrix = Matrix()
                    // Rotates by the complement of the reported angle, so a reported 90 becomes
                    // 270.
                    matrix.postRotate((360 - bitmapPhoto.rotationDegrees).toFloat())
                    if (activeCameraDirection == -1.0) {
                        // postScale after postRotate mirrors the already rotated image;
                        // createBitmap shifts the transformed bounds back to the origin, so the
                        // negative x range is fine.
                        matrix.postScale(-1f, 1f)
                    }
                    bitmap =
                        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    if (activeCameraDirection == -1.0) {
                        // The mirrored result skips the crop entirely.
                        return bitmap
                    }
                    return cropBitmap(
                        bitmap,
                        bitmap.width,
                        bitmap.height,
                        visibleArea,
                        cameraCameraViewSize,
                    )
                }
                // Zero rotation: neither rotated nor cropped, whatever the camera direction.
                return bitmap
            }
        }
    }

    /**
     * createBitmap throws when the region leaves the bitmap or has a size of 0 or less;
     * runCatching turns that, or any other exception, into the uncropped input.
     */
    private fun cropBitmap(
        bitmap: Bitmap,
        width: Int,
        height: Int,
        cameraCropRect: RectF,
        cameraViewSize: app.geometry.ViewSize,
    ): Bitmap {
        val cropBounds = computeCropBounds(width, height, cameraCropRect, cameraViewSize)
        return runCatching {
            Bitmap.createBitmap(
                bitmap,
                cropBounds.x,
                cropBounds.y,
                cropBounds.width,
                cropBounds.height,
            )
        }.getOrDefault(bitmap)
    }

    // Maps the on-screen rectangle to bitmap pixels using the view-to-bitmap scale.
    private fun computeCropBounds(
        width: Int,
        height: Int,
        cameraCropRect: RectF,
        cameraViewSize: app.geometry.ViewSize,
    ): RequiredBitmapConfig {
        // Each coefficient is view pixels per bitmap pixel: a view 1080 wide over a bitmap 2160
        // wide gives 0.5, so a left edge of 100 maps to x = 200.
        val xCoefficient = cameraViewSize.width.toDouble() / width
        val yCoefficient = cameraViewSize.height.toDouble() / height
        // Each edge is divided by its axis coefficient and truncated toward zero by toInt.
        return RequiredBitmapConfig(
            x = (cameraCropRect.left / xCoefficient).toInt(),
            y = (cameraCropRect.top / yCoefficient).toInt(),
            width = (cameraCropRect.right / xCoefficient).toInt(),
            height = (cameraCropRect.bottom / yCoefficient).toInt(),
        )
    }

    /**
     * Same flow as cropBitmapByLibrary, except that mirroring follows isCameraFlipped and the
     * Fotoapparat branch crops mirrored images too.
     */
    fun cropBitmapWithFlip(
        bitmapPhoto: BitmapPhoto,
        cameraCameraViewSize: app.geometry.ViewSize,
        visibleArea: RectF,
        isCameraFlipped: Boolean,
        cameraLibraryEnum: app.photo.CameraLibrary,
    ): Bitmap {
        var bitmap = bitmapPhoto.bitmap
        when (cameraLibraryEnum) {
            is app.photo.CameraLibrary.CameraXLibrary -> {
                val matrix = Matrix()
                if (bitmapPhoto.rotationDegrees != 0) {
                    matrix.postRotate(bitmapPhoto.rotationDegrees.toFloat())
                }
                if (isCameraFlipped) {
                    // Applied after the rotation, so the upright image is flipped left to right.
                    matrix.postScale(-1f, 1f)
                }
                bitmap = Bitmap.createBitmap(
                    bitmapPhoto.bitmap,
                    0,
                    0,
                    bitmapPhoto.bitmap.width,
                    bitmapPhoto.bitmap.height,
                    matrix,
                    true,
                )
                return cropBitmap(
                    bitmap,
                    bitmap.width,
                    bitmap.height,
                    visibleArea,
                    cameraCameraViewSize,
                )
            }

            app.photo.CameraLibrary.FotoapparatLibrary -> {
                if (bitmapPhoto.rotationDegrees != 0) {
                    val matrix = Matrix()
                    // A reported 90 degrees becomes a 270-degree turn, as in cropBitmapByLibrary.
                    matrix.postRotate((360 - bitmapPhoto.rotationDegrees).toFloat())
                    if (isCameraFlipped) {
                        matrix.postScale(-1f, 1f)
                    }
                    bitmap =
                        Bitmap.createBitmap(
                            bitmapPhoto.bitmap,
                            0,
                            0,
                            bitmapPhoto.bitmap.width,
                            bitmapPhoto.bitmap.height,
                            matrix,
                            true,
                        )
                    // Same scaling as computeCropBounds, written out inline and measured against
                    // the rotated bitmap's size.
                    val width = bitmap.width
                    val height = bitmap.height
                    val xCoefficient = cameraCameraViewSize.width.toDouble() / width
                    val yCoefficient = cameraCameraViewSize.height.toDouble() / height
                    try {
                        bitmap =
                            Bitmap.createBitmap(
                                bitmap,
                                (visibleArea.left / xCoefficient).toInt(),
                                (visibleArea.top / yCoefficient).toInt(),
                                (visibleArea.right / xCoefficient).toInt(),
                                (visibleArea.bottom / yCoefficient).toInt(),
                            )
                    } catch (e: IllegalArgumentException) {
                        // An out-of-range region leaves the rotated, uncropped bitmap as the
                        // result.
                        return bitmap
                    }
                    return bitmap
                }
                // Zero rotation: returned without rotation, mirroring or crop, even when
                // isCameraFlipped is true.
                return bitmap
            }
        }
    }

    @JvmStatic
    fun decodeYuvToBitmap(
        yuv: ByteArray?,
        width: Int,
        height: Int,
        quality: Int,
    ): Bitmap {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Reads yuv as an NV21 frame of width by height; null strides let YuvImage derive the row
        // strides from the width.
        val returnedImage = YuvImage(yuv, ImageFormat.NV21, width, height, null)
        // quality is the JPEG quality from 0 to 100 used for this intermediate encode.
        returnedImage.compressToJpeg(Rect(0, 0, width, height), quality, byteArrayOutputStream)

        val byteArray = byteArrayOutputStream.toByteArray()

        // Decode only the bounds first to pick a sample size.
        var options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, options)

        // The JPEG covers the whole frame, so its bounds equal width and height and
        // calculateInSampleSize returns 1.
        options.inSampleSize = calculateInSampleSize(options, width, height)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, options)
    }

    /**
     * Fits the bitmap into imageWidth by imageHeight while keeping its aspect ratio, rotates by
     * cameraFacingDirection degrees and returns JPEG bytes; a null width or height throws at the
     * !! operators.
     */
    @JvmStatic
    fun compressBitmapForLibrary(
        bitmap: Bitmap,
        imageQuality: Int,
        imageHeight: Float?,
        imageWidth: Float?,
        cameraFacingDirection: Float,
        cameraLibraryEnum: BackgroundCameraLibraryEnum,
    ): ByteArray {
        val stream = ByteArrayOutputStream()
        val matrix = Matrix()
        // CENTER scales uniformly: 4000 by 3000 into 1000 by 1000 uses 0.25 on both axes and
        // yields 1000 by 750.
        matrix.setRectToRect(
            RectF(
                0f,
                0f,
                bitmap.width.toFloat(),
                bitmap.height.toFloat(),
            ),
            RectF(0f, 0f, imageWidth!!, imageHeight!!),
            Matrix.ScaleToFit.CENTER,
        )
        // postRotate runs after the scale, so the rotation acts on the already fitted image.
        matrix.postRotate(cameraFacingDirection)

        val finalBitmap =
            if (cameraLibraryEnum == BackgroundCameraLibraryEnum.FOTOAPPARAT) {
                val photoBitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                // Only for FOTOAPPARAT is the input recycled, so that caller must not use it
                // again; for any other library the caller keeps the input.
                bitmap.recycle()
                photoBitmap
            } else {
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }

        finalBitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality, stream)
        // The result is recycled only for FOTOAPPARAT; once compressed, only the byte array is
        // returned.
        if (cameraLibraryEnum == BackgroundCameraLibraryEnum.FOTOAPPARAT) {
            finalBitmap.recycle()
        }
        return stream.toByteArray()
    }

    /**
     * Fits the bitmap into imageWidth by imageHeight, rotates by 360 minus cameraFacingDirection,
     * mirrors horizontally and returns JPEG bytes; both the input and the result are recycled.
     */
    @JvmStatic
    fun encodeRotatedMirroredJpeg(
        cameraFacingDirection: Int,
        bitmap: Bitmap,
        imageQuality: Int,
        imageHeight: Float?,
        imageWidth: Float?,
    ): ByteArray {
        val stream = ByteArrayOutputStream()
        val matrix = Matrix()
        matrix.setRectToRect(
            RectF(
                0f,
                0f,
                bitmap.width.toFloat(),
                bitmap.height.toFloat(),
            ),
            RectF(0f, 0f, imageWidth!!, imageHeight!!),
            Matrix.ScaleToFit.CENTER,
        )

        // A direction of 90 rotates by 270.
        matrix.postRotate((360 - cameraFacingDirection).toFloat())
        matrix.postScale(-1f, 1f)

        val finalBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // The input is recycled as soon as the transformed copy exists, so callers must not draw
        // or read it afterwards.
        bitmap.recycle()
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality, stream)
        finalBitmap.recycle()
        return stream.toByteArray()
    }

    /**
     * Same fit and mirror as encodeRotatedMirroredJpeg, but it rotates by cameraFacingDirection
     * itself and recycles neither bitmap.
     */
    @JvmStatic
    fun encodeMirroredJpeg(
        cameraFacingDirection: Int,
        bitmap: Bitmap,
        imageQuality: Int,
        imageHeight: Float?,
        imageWidth: Float?,
    ): ByteArray {
        val stream = ByteArrayOutputStream()
        val matrix = Matrix()
        matrix.setRectToRect(
            RectF(
                0f,
                0f,
                bitmap.width.toFloat(),
                bitmap.height.toFloat(),
            ),
            RectF(0f, 0f, imageWidth!!, imageHeight!!),
            Matrix.ScaleToFit.CENTER,
        )

        matrix.postRotate((cameraFacingDirection).toFloat())
        matrix.postScale(-1f, 1f)

        val finalBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality, stream)
        return stream.toByteArray()
    }

    // Largest power of two that keeps both sides at or above the requested size.
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int,
    ): Int {
        // outHeight and outWidth come from the bounds-only decode that runs before this call.
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            // Example: 4000 by 3000 against 1000 by 750 halves to 2000 by 1500; the loop passes at
            // 1 and at 2 and stops at 4, since 2000 / 4 is below 1000, and returns 4.
            while (halfHeight / inSampleSize >= reqHeight &&
                halfWidth / inSampleSize >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Data that is not an image makes decodeByteArray return null, and reading its width then
     * throws. This path scales only and applies no rotation or mirroring.
     */
    @JvmStatic
    fun encodeBase64PhotoToJpeg(
        photo: String,
        imageQuality: Int,
        imageHeight: Float?,
        imageWidth: Float?,
    ): ByteArray {
        val stream = ByteArrayOutputStream()
        val matrix = Matrix()
        // Base64.DEFAULT tolerates line breaks in the input; malformed Base64 makes decode throw
        // IllegalArgumentException.
        val decodedBytes = Base64.decode(photo, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        // Only the scale is set, so the photo is fitted into imageWidth by imageHeight and keeps
        // its aspect ratio.
        matrix.setRectToRect(
            RectF(
                0f,
                0f,
                bitmap.width.toFloat(),
                bitmap.height.toFloat(),
            ),
            RectF(0f, 0f, imageWidth!!, imageHeight!!),
            Matrix.ScaleToFit.CENTER,
        )
        val finalBitmap =
            Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true,
            )
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality, stream)
        return stream.toByteArray()
    }
}
