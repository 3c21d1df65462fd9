/*
 * Inflates a text row with a leading icon and styles it from CustomTextView attributes during
 * init. Each resource setter ignores ids that are not positive, so an attribute left unset
 * (default -1) keeps whatever the layout already defines. Only the title can be changed later,
 * through the public setTitleText.
 */
package ch.privirix.threesixty.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ViewCustomIconTextBinding
import com.google.android.material.shape.ShapeAppearanceModel

class CustomIconTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    val binding: ViewCustomIconTextBinding =
        ViewCustomIconTextBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attributeSet?.let {
            context.obtainStyledAttributes(it, R.styleable.CustomTextView).apply {
                setTitleText(getResourceId(9, -1))
                setDrawableIconLeft(getResourceId(4, -1))
                setBackgroundIconLeft(getResourceId(1, -1))
                // Resource 8 is a color id applied as a tint over the icon, while resource 1 fills
                // the icon's background.
                setFilterIconLeft(getResourceId(8, -1))
                // getColor returns a resolved color rather than an id, and falls back to the
                // default on-surface color when the attribute is absent.
                setSelectedColor(getColor(2, context.getColor(R.color.color_default_on_surface)))
            }.recycle()
            // Pill corners round the icon into a capsule or circle; this runs only when attributes
            // were supplied.
            binding.icLeft.shapeAppearanceModel =
                ShapeAppearanceModel.builder().setAllCornerSizes(ShapeAppearanceModel.PILL).build()
        }
    }

    private fun setTitleText(resId: Int) {
        if (resId > 0) {
            setTitleText(context.getString(resId))
        }
    }

    fun setTitleText(text: String) {
        binding.text.text = text
    }

    private fun setDrawableIconLeft(resId: Int) {
        if (resId > 0) binding.icLeft.setImageDrawable(context.getDrawable(resId))
    }

    private fun setBackgroundIconLeft(resId: Int) {
        if (resId > 0) binding.icLeft.setBackgroundColor(context.getColor(resId))
    }

    private fun setFilterIconLeft(resId: Int) {
        if (resId > 0) binding.icLeft.setColorFilter(context.getColor(resId))
    }

    /**
     * Takes a resolved color value and applies it directly as the text color.
     */
    private fun setSelectedColor(resColor: Int) {
        binding.text.setTextColor(resColor)
    }
}
