/*
 * Lists the five actions the media picker sheet reports to its caller.
 */
package ch.privirix.threesixty.app.activities.mediasattachment.pickerdialog

enum class PickAttachmentType {
    TAKE_PHOTO,
    UPLOAD_PHOTOS,
    UPLOAD_DOCUMENTS,
    RECORD_AUDIO,
    RECORD_VIDEO
}
