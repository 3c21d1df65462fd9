/*
 * Two plain camera view type constants; valueOf matches their mixed-case names exactly.
 */
package com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event

enum class GallazaCameraViewTypeEnum { WithRectangle, WithoutRectangle }
