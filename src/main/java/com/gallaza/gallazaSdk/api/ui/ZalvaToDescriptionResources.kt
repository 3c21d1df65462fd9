/*
 * Holds a description text, a support email and a click action.
 */
package com.gallaza.gallazaSdk.api.ui

data class ZalvaToDescriptionResources(
    val description: String,
    val supportEmail: String,
    val onClickAction: () -> Unit
)
