/*
 * Input passed to a custom dynamic camera onboarding composable.
 */
package com.gallaza.gallazaSdk.api.ui

data class GallazaDynamicCameraOnBoardingComposeViewData(
    val gallazaComposeBases: GallazaComposeBases,
    val resources: DynamicCameraOnBoardingComposeViewResources
)
