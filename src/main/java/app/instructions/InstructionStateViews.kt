/*
 * Switches the instruction top sheet between its collapsed and expanded look. Each method sets the
 * TopSheetBehavior state, then sets the visibility, arrow drawable, background and clickability of
 * the views the caller passes in. Any nullable view is skipped when null. A view's current
 * visibility is read back only for the two tick checks, so the methods mostly mirror each other: a
 * view that one shows, the other hides.
 */
package app.instructions

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.gallaza.gallazaSdk.instructions.ui.utils.TopSheetBehavior

object InstructionStateViews {

    /**
     * The context is used only to look up the camera session title's text color.
     */
    fun showCollapsedState(
        context: Context,
        isSdkRunning: Boolean?,
        instructionArrowImageView: ImageView?,
        abroadDocumentConstraintLayout: ConstraintLayout?,
        documentString: TextView?,
        icUpImageView: ImageView?,
        cameraSessionTitle: TextView,
        instructionHereTextView: TextView?,
        iconHandImageView: ImageView?,
        instructionScan: AppCompatImageView?,
        instructionLine1: View?,
        documentButton: AppCompatImageButton?,
        instructionLine2: View?,
        backImageDefault: ImageView,
        instructionEnvironmentCameraNotZoom: AppCompatImageView?,
        topSheetBehaviour: TopSheetBehavior<*>?,
        iconHandImageView2: ImageView?,
        instructionIvLivenessEssentialTick: ImageView?,
        englishFlagImageView: ImageView?
    ) {
        topSheetBehaviour?.state = TopSheetBehavior.STATE_COLLAPSED
        instructionHereTextView?.visibility = View.VISIBLE
        instructionArrowImageView?.setImageResource(com.gallazaSdk.R.drawable.gallaza_ic_instructions_arrow_expand_more)
        cameraSessionTitle.visibility = View.VISIBLE
        cameraSessionTitle.setTextColor(
            ContextCompat.getColor(
                context,
                com.gallazaSdk.R.color.gallazaInstructionDocumentsCameraSessionInformationTextViewColor
            )
        )

        // The document label is made INVISIBLE rather than GONE, so it keeps its layout space.
        documentString?.visibility = View.INVISIBLE

        documentButton?.visibility = View.VISIBLE
        // The container is not clickable while collapsed; expand makes it clickable again.
        abroadDocumentConstraintLayout?.isClickable = false
        instructionLine2?.visibility = View.VISIBLE
        icUpImageView?.visibility = View.VISIBLE
        iconHandImageView2?.visibility = View.VISIBLE
        abroadDocumentConstraintLayout?.setBackgroundResource(
            com.gallazaSdk.R.drawable.gallaza_custom_drawable_instructions_background_collaped
        )
        backImageDefault.visibility = View.VISIBLE
        englishFlagImageView?.visibility = View.VISIBLE

        // A tick that is already GONE stays GONE, and any other state becomes VISIBLE. For
        // example, after expand has set it INVISIBLE, a collapse shows it again. A null tick
        // passes the check, but the safe call does nothing.
        if (instructionIvLivenessEssentialTick?.visibility != View.GONE) {
            instructionIvLivenessEssentialTick?.visibility = View.VISIBLE
        }

        // Null or false leaves the camera view as it is, and expand never hides it.
        if (isSdkRunning == true) {
            instructionEnvironmentCameraNotZoom?.visibility = View.VISIBLE
        }
    }

    /**
     * Takes no context because nothing here looks up colors. It hides the collapsed-only views and
     * shows the document label.
     */
    fun showExpandedState(
        instructionArrowImageView: ImageView?,
        abroadDocumentConstraintLayout: ConstraintLayout?,
        documentString: TextView?,
        icUpImageView: ImageView?,
        cameraSessionTitle: TextView,
        instructionHereTextView: TextView?,
        iconHandImageView: ImageView?,
        instructionScan: AppCompatImageView?,
        instructionLine1: View?,
        documentButton: AppCompatImageButton?,
        instructionLine2: View?,
        backImageDefault: ImageView,
        instructionEnvironmentCameraNotZoom: AppCompatImageView?,
        topSheetBehaviour: TopSheetBehavior<*>?,
        iconHandImageView2: ImageView?,
        instructionIvLivenessEssentialTick: ImageView?,
        instructionIvLightingTick: ImageView?,
        englishFlagImageView: ImageView?,
        additionalIconImageView: ImageView?
    ) {
        instructionHereTextView?.visibility = View.INVISIBLE
        topSheetBehaviour?.state = TopSheetBehavior.STATE_EXPANDED

        instructionArrowImageView?.setImageResource(
            com.gallazaSdk.R.drawable.gallaza_ic_instructions_arrow_expand_less
        )
        // The title becomes GONE, so it gives up its layout space, unlike the INVISIBLE views
        // around it.
        cameraSessionTitle.visibility = View.GONE
        documentString?.visibility = View.VISIBLE

        iconHandImageView2?.visibility = View.GONE
        documentButton?.visibility = View.INVISIBLE
        icUpImageView?.visibility = View.INVISIBLE
        abroadDocumentConstraintLayout?.setBackgroundResource(
            com.gallazaSdk.R.drawable.gallaza_custom_drawable_instructions_background_open
        )

        backImageDefault.visibility = View.VISIBLE
        abroadDocumentConstraintLayout?.isClickable = true

        // Unlike collapse, this sets the liveness tick INVISIBLE even when it was GONE, so a later
        // collapse will show it.
        instructionIvLivenessEssentialTick?.visibility = View.INVISIBLE
        instructionLine2?.visibility = View.INVISIBLE
        backImageDefault.visibility = View.INVISIBLE
        additionalIconImageView?.visibility = View.INVISIBLE

        // Here only the lighting tick keeps a GONE state; collapse never touches it.
        if (instructionIvLightingTick?.visibility != View.GONE) {
            instructionIvLightingTick?.visibility = View.INVISIBLE
        }

        // The flag is removed from the layout while expanded, and collapse makes it VISIBLE again.
        englishFlagImageView?.visibility = View.GONE
    }
}
