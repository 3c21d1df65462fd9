/*
 * Data-binding adapters that let layout XML drive view state through custom attributes. The
 * generated binding code calls each adapter with the current value of the bound expression. Most
 * adapters set one property directly. The text, image and web-view adapters also check for null or
 * empty input first, so that a missing value hides the view or leaves it unchanged.
 */
package ch.privirix.threesixty.app.utils.binding

import android.graphics.Typeface
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.widgets.CustomWebView

import com.bumptech.glide.Glide

@BindingAdapter("layout_width")
fun View.setLayoutWidth(width: Float) {
    val layoutParams = this.layoutParams
    layoutParams.width = width.toInt()
    // The params object is assigned back because setting layoutParams is what makes the view
    // request a new layout. The float is truncated, so 120.7f becomes 120 pixels.
    this.layoutParams = layoutParams
}

@BindingAdapter("isBold")
fun TextView.setBold(isBold: Boolean) {
    // A null typeface makes the view use the default family in the chosen style.
    setTypeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
}

@BindingAdapter("isSelect")
fun View.setSelect(selected: Boolean) {
    this.isSelected = selected
}

@BindingAdapter("isEnable")
fun View.setEnable(selected: Boolean) {
    this.isEnabled = selected
}

@BindingAdapter("htmlText")
fun TextView.setTextHtml(stringHtml: String) {
    text = Html.fromHtml(stringHtml, Html.FROM_HTML_MODE_LEGACY)
}

@BindingAdapter("textValue")
fun TextView.setTextLabelValue(value: String?) {
    // Null or "" hides the view with gone(). A non-empty value only sets the text and leaves
    // visibility as it is.
    if (value.isNullOrEmpty()) {
        gone()
    } else {
        text = value
    }
}

@BindingAdapter("imageUrl")
fun ImageView.loadImageUrl(imageUrl: String? = null) {
    // A null URL starts no Glide request and leaves the current image in place.
    imageUrl?.let {
        Glide.with(context).load(imageUrl).into(this)
    }
}

@BindingAdapter("imageSrc")
fun ImageView.loadImageSrc(src: Int) {
    Glide.with(context).load(src).into(this)
}

@BindingAdapter("recommendation_data")
fun CustomWebView.setRecommendationData(recommendation: String?) {
    // Only non-empty content shows the parent container and loads the content with styling. The
    // parent must be a View for the cast to succeed.
    if (!recommendation.isNullOrEmpty()) {
        (this.parent as View).visible()
        this.loadWithStyle(recommendation)
    }
}
