/*
 * Three plain constants; valueOf needs their exact mixed-case names, e.g. "FaceInsideOval".
 */
package com.gallaza.gallazaSdk.camerasession.facecamerasession.ui.uiviewmodels

enum class FaceDetectionResultModel { FaceInsideOval, FaceOutsideOval, FaceNotDetected }
