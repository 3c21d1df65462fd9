/*
 * A card that shows an icon and a message. BaseViewGroup inflates its ViewWarningCardBinding, and
 * initialize fills both views from resource ids.
 */
package ch.privirix.threesixty.app.views.appointment

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ViewWarningCardBinding
import ch.privirix.threesixty.app.utils.base.BaseViewGroup

class WarningCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):
    BaseViewGroup<ViewWarningCardBinding>(ViewWarningCardBinding::inflate, context, attrs) {

    /**
     * Call this after construction. Each call replaces the previous icon and text.
     */
    fun initialize(@DrawableRes resId: Int, @StringRes textId: Int) {
        binding.icInfo.setImageResource(resId)
        // The string comes from Privirix.context(), not this view's context. An invalid textId
        // makes getString throw Resources.NotFoundException.
        binding.infoText.text = (Privirix.context().resources.getString(textId))

    }

}
