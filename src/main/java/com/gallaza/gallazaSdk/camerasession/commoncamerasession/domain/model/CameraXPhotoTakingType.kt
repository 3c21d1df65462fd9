/*
 * Two plain photo-taking type constants with no fields; ordinals follow declaration order.
 */
package com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model

enum class CameraXPhotoTakingType { WITH_PICTURE, WITH_FRAMES }
