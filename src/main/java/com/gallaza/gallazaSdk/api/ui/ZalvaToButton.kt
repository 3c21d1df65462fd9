/*
 * Models a button as either visible with a title and action, or hidden.
 */
package com.gallaza.gallazaSdk.api.ui

sealed class ZalvaToButton {

    data class ZalvaToButtonVisible(
        val buttonTitle: String,
        val buttonAction: () -> Unit
    ) : ZalvaToButton()

    object ZalvaToButtonHidden : ZalvaToButton()
}
