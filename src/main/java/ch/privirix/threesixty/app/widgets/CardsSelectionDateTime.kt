/*
 * Shows a date or time picker field as a card. initialize picks the time or date hint, the
 * asterisked label and the icon. setDateTimeSelected writes the chosen value and tones down the
 * label. setError switches the stroke and label between critical and primary colors. The views
 * come from a binding inflated into this layout at construction.
 */
package ch.privirix.threesixty.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ViewCardsSelectionDateTimeBinding
import ch.privirix.threesixty.app.utils.extension.getResourceColor
import ch.privirix.threesixty.app.utils.extension.requireAsterisk

class CardsSelectionDateTime @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: ViewCardsSelectionDateTimeBinding = ViewCardsSelectionDateTimeBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun initialize(isTime: Boolean) {
        binding.apply {
            if (isTime) {
                // Time uses a literal placeholder, while date reuses the input_date string as both
                // hint and label.
                tvTextTime.hint = "--:--"
                tvHintLayout.text = context.getString(R.string.input_time).requireAsterisk()
                ivTimeType.load(R.drawable.icon_clock)
            } else {
                tvTextTime.hint = context.getString(R.string.input_date)
                tvHintLayout.text = context.getString(R.string.input_date).requireAsterisk()
                ivTimeType.load(R.drawable.icon_calendar_blank)
            }
        }
    }
    fun setDateTimeSelected(dateTime: String) {
        binding.apply {
            tvTextTime.text = dateTime
            // Only the label color changes here; a critical stroke set by setError(true) stays
            // until setError(false) is called.
            tvHintLayout.setTextColor(context.getResourceColor(R.color.color_default_on_surface_subdued))
        }
    }
    fun setError(isError: Boolean) {
        binding.apply {
            if (isError) {
                cardSelectDateTime.setStrokeColor(context.getResourceColor(R.color.color_critical))
                tvHintLayout.setTextColor(context.getResourceColor(R.color.color_critical))
            } else {
                cardSelectDateTime.setStrokeColor(context.getColor(R.color.color_primary))
                tvHintLayout.setTextColor(context.getResourceColor(R.color.color_primary))
            }
        }
    }
}
