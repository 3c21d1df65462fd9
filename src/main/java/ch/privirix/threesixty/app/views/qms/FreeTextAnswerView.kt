/*
 * Shows a free-text answer in a view that BaseViewGroup inflates through its generated binding,
 * using the localized skip label when the answer is empty.
 */
package ch.privirix.threesixty.app.views.qms

import android.content.Context
import android.util.AttributeSet

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ViewFreeTextAnswerBinding
import ch.privirix.threesixty.app.utils.base.BaseViewGroup

class FreeTextAnswerView(context: Context, attrs: AttributeSet? = null) :
    BaseViewGroup<ViewFreeTextAnswerBinding>(ViewFreeTextAnswerBinding::inflate, context, attrs) {
    fun setText(text: String) {
        // Only an exactly empty string is replaced; text made only of spaces is not empty and is
        // shown unchanged.
        this.binding.freeTextAnswer.text = text.ifEmpty { context.getString(R.string.button_skip) }
    }
}
