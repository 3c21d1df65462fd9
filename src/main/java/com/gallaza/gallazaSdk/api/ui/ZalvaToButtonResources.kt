package com.gallaza.gallazaSdk.api.ui

/**
 * A hidden button is expressed as ZalvaToButtonHidden, never as null.
 */
data class ZalvaToButtonResources(
    val zalvaToButton: ZalvaToButton
)
