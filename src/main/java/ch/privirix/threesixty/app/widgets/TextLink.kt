package ch.privirix.threesixty.app.widgets

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Sets a text on a TextView in which each match of a section's pattern (e.g. "\*.*\*" for
 * "*terms*") becomes a tappable link. The first and last character of a match are the markers and
 * are dropped, so "*terms*" shows as "terms". Sections are applied in list order. A tap calls the
 * section's action with the section's pattern, so one handler can tell the sections apart.
 */
class TextLink private constructor(
    private val target: TextView,
    private val source: String,
    private val sections: List<TextSection>
) {

    private fun format() {
        val text = SpannableStringBuilder(source)
        sections.forEach { section ->
            var from = 0
            while (from <= text.length) {
                val match = Regex(section.pattern).find(text, from) ?: break
                val start = match.range.first
                val end = match.range.last + 1
                if (end - start < 2) {
                    from = end + 1
                    continue
                }
                // Drop the closing marker first, so the start index stays valid.
                text.delete(end - 1, end)
                text.delete(start, start + 1)
                text.setSpan(LinkSpan(section), start, end - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                from = end - 2
            }
        }
        target.text = text
        target.movementMethod = LinkMovementMethod.getInstance()
    }

    private inner class LinkSpan(private val section: TextSection) : ClickableSpan() {
        override fun onClick(widget: View) {
            section.action(section.pattern)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Without a colour the link keeps the TextView's link colour.
            if (section.color != 0) ds.color = ContextCompat.getColor(target.context, section.color)
            ds.isUnderlineText = false
        }
    }

    class Builder {
        private var target: TextView? = null
        private var source: String = ""
        private var sections: List<TextSection> = emptyList()

        fun targetLink(target: TextView) = apply { this.target = target }
        fun sourceText(source: String) = apply { this.source = source }
        fun sections(sections: List<TextSection>) = apply { this.sections = sections }

        /**
         * Applies the text to the target at once and returns the link.
         */
        fun build(): TextLink =
            TextLink(requireNotNull(target) { "targetLink is required" }, source, sections).also { it.format() }
    }

    class TextSection private constructor(
        val pattern: String,
        @ColorRes val color: Int,
        val action: (String) -> Unit
    ) {
        class Builder {
            private var pattern: String = ""
            private var color: Int = 0
            private var action: (String) -> Unit = {}

            fun pattern(pattern: String) = apply { this.pattern = pattern }
            fun color(@ColorRes color: Int) = apply { this.color = color }
            fun actionClicked(action: (String) -> Unit) = apply { this.action = action }
            fun build() = TextSection(pattern, color, action)
        }
    }
}
