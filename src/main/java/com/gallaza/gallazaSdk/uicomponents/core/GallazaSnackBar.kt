/*
 * Builds a transient bottom bar around a custom inflated view, using colours and text staged
 * beforehand in companion-level fields. Callers chain withColors and/or withText, then call make.
 * make inflates the content, applies whatever was staged, wires the button to dismiss the bar and
 * registers a callback that clears the staged values. Staged values therefore carry over between
 * make calls until any bar built by make is dismissed.
 */
package com.gallaza.gallazaSdk.uicomponents.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.gallazaSdk.R
import viewutils.findContentGroup

/**
 * The inflated view is passed as both content and ContentViewCallback, so the bar drives its
 * animations through GallazaSnackBarView.
 */
internal class GallazaSnackBar(
    parent: ViewGroup,
    content: GallazaSnackBarView,
) : BaseTransientBottomBar<GallazaSnackBar>(parent, content, content) {

    /**
     * Clears the default bar background and padding so only the inflated content's own styling
     * shows.
     */
    init {
        getView().setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
        getView().setPadding(0, 0, 0, 0)
    }

    internal companion object{
        /**
         * Set by withColors; make applies colours only when both backgroundColor and textColor are
         * non-null.
         */
        private var backgroundColor: Int? = null
        private var textColor: Int? = null
        private var text: Int? = null

        /**
         * Returns null when no content group is found for the view, so callers must handle a
         * missing bar.
         */
        fun make(view: View): GallazaSnackBar?{
            val group = findContentGroup(view)

            if(group == null){
                return null
            }

            val content = LayoutInflater.from(view.context)
                .inflate(R.layout.gallaza_layout_custom_snackbar, group, false) as GallazaSnackBarView

            if (backgroundColor != null && textColor != null) {
                content.setupColors(backgroundColor!!, textColor!!)
            }

            if (text != null) {
                content.setupText(text!!)
            }

            val component = GallazaSnackBar(group, content)
            content.setupButton {
                component.dismiss()
            }

            // Resetting the shared fields on dismiss means a later make without fresh with-calls
            // keeps the layout's default colours and text.
            val callback = object : BaseCallback<GallazaSnackBar>() {
                override fun onDismissed(transientBottomBar: GallazaSnackBar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)

                    text = null
                    textColor = null
                    backgroundColor = null
                }

                override fun onShown(transientBottomBar: GallazaSnackBar?) {
                    super.onShown(transientBottomBar)
                }
            }

            component.addCallback(callback)
            return component
        }

        /**
         * Returns the companion so calls chain, for example withColors(bg,
         * fg).withText(id).make(view).
         */
        fun withColors(backgroundColor: Int, textColor: Int): Companion {
            GallazaSnackBar.backgroundColor = backgroundColor
            GallazaSnackBar.textColor = textColor
            return this
        }

        fun withText(text: Int): Companion {
            GallazaSnackBar.text = text
            return this
        }
    }
}
