package app.core

/** Formats the presigned storage URL data for a photo upload. */
class PresignedUrlModelFormatter
