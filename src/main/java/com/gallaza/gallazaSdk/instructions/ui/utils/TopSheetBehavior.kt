package com.gallaza.gallazaSdk.instructions.ui.utils

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Lets a sheet hang from the top of a CoordinatorLayout: expanded it shows whole, collapsed only
 * its lowest peekHeight pixels (the view's minimum height unless set) stay on screen. The screens
 * move it by setting [state]; every move is animated and reported to [topSheetCallback].
 */
class TopSheetBehavior<V : View>() : CoordinatorLayout.Behavior<V>() {

    constructor(context: Context, attrs: AttributeSet?) : this()

    /** Told about state changes and about the sheet's position while it moves. */
    abstract class TopSheetCallback {
        abstract fun onStateChanged(bottomSheet: View, newState: Int)

        /** slideOffset runs from 0 (collapsed) to 1 (expanded); isOpening tells the direction. */
        abstract fun onSlide(bottomSheet: View, slideOffset: Float, isOpening: Boolean?)
    }

    var topSheetCallback: TopSheetCallback? = null

    var peekHeight: Int = -1

    private var sheet: View? = null
    private var animator: ValueAnimator? = null

    /** One of STATE_DRAGGING, STATE_SETTLING, STATE_EXPANDED, STATE_COLLAPSED. */
    var state: Int = STATE_COLLAPSED
        set(value) {
            if (value != STATE_EXPANDED && value != STATE_COLLAPSED) {
                field = value
                sheet?.let { topSheetCallback?.onStateChanged(it, value) }
                return
            }
            if (field == value && animator == null) return
            field = value
            settle(value)
        }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        parent.onLayoutChild(child, layoutDirection)
        sheet = child
        if (animator == null) child.translationY = offsetFor(state, child)
        return true
    }

    /** The lowest visible pixel row of the sheet, in the parent's coordinates. */
    fun getSheetBottom(): Float {
        val view = sheet ?: return 0f
        return view.bottom + view.translationY
    }

    private fun peek(view: View): Int =
        if (peekHeight >= 0) peekHeight else view.minimumHeight

    private fun offsetFor(state: Int, view: View): Float =
        if (state == STATE_EXPANDED) 0f else -(view.height - peek(view)).coerceAtLeast(0).toFloat()

    private fun settle(target: Int) {
        val view = sheet ?: return
        animator?.let { animator = null; it.cancel() }
        val from = view.translationY
        val to = offsetFor(target, view)
        val range = -offsetFor(STATE_COLLAPSED, view)
        val opening = target == STATE_EXPANDED
        topSheetCallback?.onStateChanged(view, STATE_SETTLING)
        animator = ValueAnimator.ofFloat(from, to).apply {
            duration = 250L
            addUpdateListener {
                view.translationY = it.animatedValue as Float
                val offset = if (range > 0f) 1f + view.translationY / range else 1f
                topSheetCallback?.onSlide(view, offset, opening)
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (animator !== animation) return
                    animator = null
                    topSheetCallback?.onStateChanged(view, target)
                }
            })
            start()
        }
    }

    companion object {
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4

        /**
         * The behavior of a child of a CoordinatorLayout. A child that has none yet gets one;
         * a view outside a CoordinatorLayout cannot have one.
         */
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): TopSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            val behavior = params.behavior
            if (behavior is TopSheetBehavior<*>) return behavior as TopSheetBehavior<V>
            return TopSheetBehavior<V>().also {
                params.behavior = it
                it.sheet = view
            }
        }
    }
}
