/*
 * Models what a camera session returns: either a captured document image with its crop data and
 * upload flag, or a PDF found by a Uri. Because the class is sealed, a `when` over CameraResult
 * can cover both subclasses without an else branch. Each subclass defines value equality by hand
 * over all of its constructor fields, private ones included, and hashCode combines the same
 * fields, so equal results hash equally.
 */
package camera.result

import android.graphics.Bitmap
import android.net.Uri
import app.cropping.CroppingArea
import app.cropping.RectangleCoordinates

sealed class CameraResult {
    class ImageResult(
        val documentImage: Bitmap,
        private val currentDocumentStep: String?,
        private val croppingArea: CroppingArea,
        val rectangleCoordinates: RectangleCoordinates,
        val isImageUploaded: Boolean
    ) : CameraResult() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageResult) return false

            // Bitmap does not override equals, so this compares image references, not pixels.
            if (documentImage != other.documentImage) return false
            if (currentDocumentStep != other.currentDocumentStep) return false
            if (croppingArea != other.croppingArea) return false
            if (rectangleCoordinates != other.rectangleCoordinates) return false
            if (isImageUploaded != other.isImageUploaded) return false

            return true
        }

        /**
         * Each step multiplies the running total by 31 before adding the next field, so the order
         * of the fields affects the hash.
         */
        override fun hashCode(): Int {
            var result = documentImage.hashCode()
            // A null step contributes 0, so two results that differ only by null and unset steps
            // still hash alike.
            result = 31 * result + (currentDocumentStep?.hashCode() ?: 0)
            result = 31 * result + croppingArea.hashCode()
            result = 31 * result + rectangleCoordinates.hashCode()
            // The flag adds 1 when true and 0 when false.
            result = 31 * result + (if (isImageUploaded) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "CameraSessionImageResultSize(documentImage=$documentImage, currentDocumentStep=$currentDocumentStep, croppingArea=$croppingArea, rectangleCoordinates=$rectangleCoordinates, isImageUploaded=$isImageUploaded)"
        }
    }

    class PdfResult(val uri: Uri) : CameraResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PdfResult) return false

            if (uri != other.uri) return false

            return true
        }

        override fun hashCode(): Int {
            return uri.hashCode()
        }

        override fun toString(): String {
            return "CameraSessionPdfResult(uri=$uri)"
        }
    }
}
