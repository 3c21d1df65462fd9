package app.capture.pipeline

/** Uploads a photo through a presigned storage URL. */
interface PresignedPhotoUseCase
