/*
 * Two plain constants naming camera libraries, with no fields or methods.
 */
package com.gallaza.gallazaSdk.camerasession.documentscamerasession.ui.utils

enum class BackgroundCameraLibraryEnum { CAMERAX, FOTOAPPARAT }
