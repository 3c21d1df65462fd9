/*
 * Three plain constants; declaration order sets their ordinals zero to two.
 */
package com.gallaza.gallazaSdk.camerasession.documentscamerasession.ui.utils

enum class ObservingIdentificationSessionEnum { REGULAR, RETAKE, ANALYZATION }
