package com.gallaza.gallazaSdk.core.domain.models

import android.graphics.Bitmap

/**
 * Sealed, so an exhaustive when must handle both BitmapUpload and PdfUpload, and adding a subtype
 * breaks such whens.
 */
internal sealed class GallazaUploadItem
{
    /**
     * Used for image uploads
     */
    data class BitmapUpload(
        var bitmap: Bitmap,

        /**
         * Indicates if it uploading for image to server has been finished (uploaded or not doesn't matter here).
         * It's used to know if image data can be unloaded from memory
         */
        var isImageUploaded: Boolean
    ) : GallazaUploadItem()

    /**
     * Used for pdf uploads
     */
    data class PdfUpload(var pdf: String) : GallazaUploadItem()
}
