/*
 * Builds a banner from a bound layout whose message, icon, colors and background are set from
 * styled attributes read once in init. A BannerType entry, chosen by integer, supplies the icon,
 * the tint color and the background together, so the message color, the dismiss tint and the root
 * background stay matched. The dismiss icon hides the whole banner, and the call button forwards
 * to actionListener, which callers set after construction.
 */
package ch.privirix.threesixty.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ViewCustomBannerBinding
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visibleOrGone

class CustomBannerView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    val binding: ViewCustomBannerBinding =
        ViewCustomBannerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attributeSet?.let {
            context.obtainStyledAttributes(it, R.styleable.CustomBannerView).apply {
                // Index 2 is read as a string resource; the -1 default fails the positive check in
                // setTitleText, so the layout's own text is kept.
                setTitleText(getResourceId(2, -1))
                enableDismissIcon(getBoolean(0, false))
                enableCallPrivirix(getBoolean(1, false))
                // Type 0 is used when the attribute is absent.
                setBannerType(getInt(3, 0))
            }.recycle()
        }

        // gone() is called on the banner itself, not on the icon, so the whole view disappears.
        binding.ivDismiss.setOnClickListener { gone() }
        binding.btnCallPrivirix.setOnSafeClickListener { this.actionListener?.onCallPrivirix() }
    }

    private fun setTitleText(resId: Int) {
        if (resId > 0) {
            setTitleText(context.getString(resId))
        }
    }

    fun setTitleText(text: String) {
        binding.tvMessage.text = text
    }

    private fun enableDismissIcon(visibleDismissIcon: Boolean) {
        binding.ivDismiss.visibleOrGone(visibleDismissIcon)
    }

    private fun enableCallPrivirix(visibleCallPrivirix: Boolean) {
        binding.btnCallPrivirix.visibleOrGone(visibleCallPrivirix)
    }

    private fun setBannerType(type: Int) {
        // Takes the first BannerType whose intType equals type; for example, type 0 selects the
        // entry declaring intType 0.
        BannerType.values().filter { type == it.intType }[0].let {
            binding.ivType.setImageDrawable(context.getDrawable(it.iconBanner))
            binding.tvMessage.setTextColor(context.getColor(it.colorFilter))
            binding.ivDismiss.setColorFilter(context.getColor(it.colorFilter))
            binding.clRoot.background = context.getDrawable(it.bannerBackground)
        }
    }

    /**
     * Read only at click time, so it can be set or replaced at any point after inflation.
     */
    var actionListener: ActionListener? = null
}
