/*
 * Pairs the shared compose bases with this view's resources.
 */
package com.gallaza.gallazaSdk.api.ui

public data class IdentificationZalvaToViewComposeViewData(
    val gallazaComposeBases: GallazaComposeBases,
    val resources: IdentificationZalvaToViewResources
)
