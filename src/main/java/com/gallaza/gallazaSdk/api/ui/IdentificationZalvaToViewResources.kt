package com.gallaza.gallazaSdk.api.ui

/**
 * The button may be absent: buttonResources can wrap ZalvaToButtonHidden.
 */
data class IdentificationZalvaToViewResources(
    val title: String,
    val description: ZalvaToDescriptionResources,
    val buttonResources: ZalvaToButtonResources
)
