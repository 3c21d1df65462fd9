package com.gallaza.gallazaSdk.uicomponents.identificationresults

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.gallazaSdk.R
import kotlin.math.min

/**
 * The loading mark of a result step: rings grow from the centre and fade out, one after another,
 * until the view is stopped or leaves the window.
 */
class GallazaPulsatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** When set, the animation stops for good once the view leaves the window. */
    var enabledToClearMemory: Boolean = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.gallazaMainColorV2)
    }
    private var progress = 0f
    private var animator: ValueAnimator? = null

    val isStarted: Boolean
        get() = animator?.isStarted == true

    init {
        setWillNotDraw(false)
    }

    fun start() {
        if (isStarted) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = DURATION
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isStarted) return
        val radius = min(width, height) / 2f
        for (i in 0 until RINGS) {
            // Each ring is a fixed share of the cycle behind the one before it.
            val phase = (progress + i.toFloat() / RINGS) % 1f
            paint.alpha = ((1f - phase) * 255).toInt()
            canvas.drawCircle(width / 2f, height / 2f, radius * phase, paint)
        }
    }

    override fun onDetachedFromWindow() {
        if (enabledToClearMemory) stop()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val RINGS = 3
        const val DURATION = 2000L
    }
}
