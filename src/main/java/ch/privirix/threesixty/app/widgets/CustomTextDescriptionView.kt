/*
 * Shows a title, an optional subtext, a left icon and a status label, and tints the icon and texts
 * with a chosen colour while marked selected. Inflation reads XML attributes once through the
 * setters. Selection state and the stored colour id are shared between setIsSelected and
 * setSelectedColor. Public setters let callers change text, status and selection later.
 */
package ch.privirix.threesixty.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ViewCustomTextDescriptionBinding
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.utils.extension.visibleOrInvisible

class CustomTextDescriptionView: ConstraintLayout {
    /**
     * The shorter constructors delegate here, so attributes are read on every construction path.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { readAttributes(attrs) }
    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?):
            this(context, attrs, 0)

    private var resSelectedColor = -1
    private var isTextSelected = false
    /**
     * Kotlin runs this initializer after the super call and before the constructor body, so
     * binding already exists when readAttributes runs.
     */
    val binding = ViewCustomTextDescriptionBinding.inflate(LayoutInflater.from(context), this, true)

    private fun readAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.CustomTextView)
            // Missing attributes yield -1, which each setter treats as absent because it acts only
            // on ids above zero.
            setTitleText(typedArray.getResourceId(9, -1))
            setSubText(typedArray.getResourceId(3, -1))
            setDrawableIconLeft(typedArray.getResourceId(4, -1))
            resSelectedColor = typedArray.getResourceId(2, -1)
            // isTextSelected is still false here, so this applies the default colours;
            // setIsSelected then reapplies the stored colour once selection is known.
            setSelectedColor(resSelectedColor)
            setIsSelected(typedArray.getBoolean(5, false))
            // Runs after setIsSelected and overrides its tvComplete visibility: selected with no
            // status resource ends with tvComplete gone.
            setTextStatus(typedArray.getResourceId(7, -1))

            typedArray.recycle()
        }
    }

    private fun setTitleText(resText: Int) {
        binding.apply {
            if(resText > 0){
                val text = context.getString(resText)
                setTitleText(text)
            }
        }
    }

    fun setTitleText(text: String) {
        binding.text.text = text
    }

    private fun setSubText(resText: Int) {
        binding.apply {
            if(resText > 0) {
                val text = context.getString(resText)
                setSubText(text)
            } else {
                subTextVisibility(false)
            }
        }
    }

    fun setSubText(text: String) {
        binding.subText.text = text

        // Empty text hides the subtext view instead of leaving a blank gap.
        subTextVisibility(text.isNotEmpty())
    }

    fun subTextVisibility(b: Boolean) {
        binding.subText.visibleOrGone(b)
    }

    fun setTextStatus(resTextStatus: Int = -1) {
        binding.tvComplete.visibleOrGone(resTextStatus > 0)

        if(resTextStatus > 0) {
            binding.tvComplete.setText(resTextStatus)
        }
    }

    private fun setDrawableIconLeft(resIcon: Int) {
        // Invisible rather than gone, so the icon area keeps its space when no icon is set.
        binding.bgIconLeft.visibleOrInvisible(resIcon > 0)
        if(resIcon > 0) {
            binding.icLeft.load(resIcon)
        }
    }

    fun setIsSelected(isSelected: Boolean) {
        isTextSelected = isSelected
        // The success colour is only a fallback when no colour was given; the stored id survives
        // deselection, so selecting again reuses it.
        if(isSelected && resSelectedColor < 0) {
             resSelectedColor = R.color.color_success_on_success_surface
        }
        setSelectedColor(resSelectedColor)

        binding.tvComplete.visibleOrGone(isSelected)
    }


    private fun setSelectedColor(resColor: Int) {
        binding.apply {
            // Needs both a positive id and the selected state; otherwise every part gets the
            // default colours, so setIsSelected(false) always resets them.
            if(resColor > 0 && isTextSelected) {
                resSelectedColor = resColor
                icLeft.setColorFilter(
                    context.getColor(resColor)
                )
                text.setTextColor(
                    context.getColor(resColor)
                )
                subText.setTextColor(
                    context.getColor(resColor)
                )
            } else {
                icLeft.setColorFilter(
                    context.getColor(R.color.color_default_on_surface)
                )
                text.setTextColor(
                    context.getColor(R.color.color_default_on_surface_subdued)
                )
                subText.setTextColor(
                    context.getColor(R.color.color_default_on_surface_subdued)
                )
            }
        }
    }
}
