/*
 * Content view for the snackbar: it inflates its inner layout into itself and keeps references to
 * the text, icon and button. It exposes setters that GallazaSnackBar.make calls before the bar is
 * shown. Colours and text arrive as resource ids and are resolved against this view's context. As
 * ContentViewCallback it receives the bar's in and out animation hooks.
 */
package com.gallaza.gallazaSdk.uicomponents.core

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.ContentViewCallback
import com.gallazaSdk.R

/**
 * A class that handles the UI of the [GallazaSnackBarView] while providing some information
 */
internal class GallazaSnackBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    ContentViewCallback {

    private val textView: TextView
    private val imageView: ImageView
    private val button: TextView

    init {
        // Inflating with this view as root attaches the layout as children, so the lookups below
        // search inside this view.
        val view = inflate(context, R.layout.gallaza_custom_snackbar_content_view, this)
        textView = view.findViewById(R.id.gallaza_snackbar_text_view)
        imageView = view.findViewById(R.id.gallaza_snackbar_icon)
        button = view.findViewById(R.id.gallaza_snackbar_button)
        // Lets children draw into the padding area instead of being clipped at it.
        clipToPadding = false
    }

    override fun animateContentIn(delay: Int, duration: Int) {
        val animatorSet = AnimatorSet().apply {
            interpolator = OvershootInterpolator()
            setDuration(500L)
        }

        animatorSet.start()
    }

    override fun animateContentOut(delay: Int, duration: Int) { }

    /**
     * The callback runs on every click; GallazaSnackBar passes dismiss() here.
     */
    fun setupButton(success: () -> Unit){
        button.setOnClickListener {
            success()
        }
    }

    /**
     * Both arguments are colour resource ids, not colour values; the text colour goes to the label
     * and the button alike.
     */
    fun setupColors(backgroundColor: Int, textColor: Int) {
        setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
        textView.setTextColor(ContextCompat.getColor(context, textColor))
        button.setTextColor(ContextCompat.getColor(context, textColor))
    }

    /**
     * Takes a string resource id, not literal text.
     */
    fun setupText(text: Int){
        textView.setText(text)
    }
}
