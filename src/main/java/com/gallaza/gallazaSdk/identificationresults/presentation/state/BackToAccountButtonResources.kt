package com.gallaza.gallazaSdk.identificationresults.presentation.state

/**
 * Configuration of the "Back to Account" button.
 * 
 * This sealed class provides a type-safe way to specify whether the button
 * should be visible and what its properties should be.
 */
sealed class BackToAccountButtonResources {
    
    /**
     * Button should be visible with the specified properties.
     * 
     * @param title The text to display on the button
     * @param buttonAction The callback to execute when the button is clicked
     */
    data class Visible(
        val title: String,
        val buttonAction: () -> Unit
    ) : BackToAccountButtonResources()
    
    /**
     * Button should be hidden.
     */
    object Hidden : BackToAccountButtonResources()
}
