package ch.privirix.threesixty.app.widgets.chatView

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.utils.extension.GravityEnum
import ch.privirix.threesixty.app.utils.extension.setCompoundDrawableTextView
import com.google.android.material.button.MaterialButton
import java.io.Serializable

/**
 * Serializable; the listener is a field too, so it is serialized along with style and title unless
 * it is null.
 */
class Button(
      val style: ButtonConfiguration
    , val title: String
    , val listener: InteractionListener? = null
) : Serializable {
    companion object {
        /**
         * Outlined buttons are the only factory variant that takes a listener; the disabled
         * variants below always have a null listener.
         */
        fun buttonOutline(title: String, listener: InteractionListener? = null): Button {
            return Button(ButtonConfiguration.OUTLINED, title, listener)
        }

        fun buttonDisable(title: String): Button {
            return Button(ButtonConfiguration.DISABLED, title)
        }

        fun buttonDescriptionDisable(title: String): Button {
            return Button(ButtonConfiguration.DISABLED_DESCRIPTION, title)
        }
    }

    /**
     * Creates a custom painted button with given parameters and includes an OnClickListener for the callback to the caller
     *
     * @param context Context of the calling application
     * @param icon Assigned icon drawable
     * @param isIconOnRight The icon should be drawn at the left or right side
     * @param isRounded The button should have round corners or not
     *
     * @return The generated button with given parameters
     */
    fun initializeCustomButton(context: Context, icon: Int = 0, isIconOnRight: Boolean = false, isRounded: Boolean = false, isFullWidth: Boolean = false, isCentered: Boolean = false): MaterialButton {
        // The cast holds because every ButtonConfiguration entry builds a MaterialButton.
        val button = (style.getView(context) as MaterialButton)
        // A full-width button fills its row; a centred one sits in the middle of it.
        button.layoutParams = LinearLayout.LayoutParams(
            if (isFullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { if (isCentered) gravity = Gravity.CENTER_HORIZONTAL }
        button.text = title
        // The radius is a pixel offset: sdp_100 when rounded, radius_medium otherwise.
        button.setCornerRadius(context.resources.getDimensionPixelOffset(if (isRounded) R.dimen.sdp_100 else R.dimen.radius_medium))
        button.setOnClickListener {
            // Inside this lambda, this is the Button configuration, not the view. With a null
            // listener the click does nothing.
            listener?.onClick(this)
        }
        button.setCompoundDrawableTextView(icon, if (isIconOnRight) GravityEnum.RIGHT else GravityEnum.LEFT)
        // The icon tint is always color_primary, whatever the style.
        button.setCompoundDrawableTintList(ColorStateList.valueOf(context.getColor(R.color.color_primary)))
        return button
    }
}
