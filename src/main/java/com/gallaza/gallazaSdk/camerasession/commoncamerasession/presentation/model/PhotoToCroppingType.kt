/*
 * Three plain cropping-type constants with no fields or methods.
 */
package com.gallaza.gallazaSdk.camerasession.commoncamerasession.presentation.model

enum class PhotoToCroppingType { DOCUMENT_RECTANGLE, DOCUMENT_NO_RECTANGLE, FACE }
