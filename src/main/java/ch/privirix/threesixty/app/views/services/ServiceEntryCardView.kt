/*
 * Renders one PrivirixService as a clickable card. initialize resolves the service's title,
 * subtitle and icon resource IDs into the bound views, then attaches the caller's callback as the
 * click listener of the whole view. Each private setter touches one bound view. The two color
 * setters run only for services flagged dangerStyle.
 */
package ch.privirix.threesixty.app.views.services

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ViewServiceEntryCardBinding
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.utils.base.BaseViewGroup

class ServiceEntryCardView(context: Context, attrs: AttributeSet? = null) :
    BaseViewGroup<ViewServiceEntryCardBinding>(
        ViewServiceEntryCardBinding::inflate, context, attrs
    ) {


    private fun setIcon(@DrawableRes resId: Int) {
        binding.serviceIcon.setImageResource(resId)
    }

    private fun setTitle(@StringRes title: Int) {
        binding.serviceTitle.text = context.getString(title)
    }

    private fun setSubtitle(@StringRes subtitle: Int) {
        binding.serviceSubtitle.text = context.getString(subtitle)
    }

    /**
     * ColorInt expects a resolved color value, not a resource ID, which is why initialize resolves
     * colors with ContextCompat.getColor first.
     */
    private fun setCardBackgroundColor(@ColorInt backgroundColor: Int) {
        binding.serviceCard.setCardBackgroundColor(backgroundColor)
    }
    private fun setTitleColor(@ColorInt textColor: Int) {
        binding.serviceTitle.setTextColor(textColor)
    }

    fun initialize(service: PrivirixService, onClick: () -> Unit) {
        setTitle(service.titleResource)
        setSubtitle(service.subTitleResource)
        setIcon(service.imageResource)
        // Non-danger services leave the card background and title color as they already are,
        // because nothing here sets the default colors.
        if(service.dangerStyle){
            setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_critical_critical_surface_subdued))
            setTitleColor(ContextCompat.getColor(context, R.color.color_critical_on_critical_surface))
        }
        // Each call replaces the view's single click listener, so only the latest onClick runs.
        setOnClickListener {
            onClick.invoke()
        }
    }




}
