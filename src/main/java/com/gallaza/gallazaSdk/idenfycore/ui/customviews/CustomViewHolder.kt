package com.gallaza.gallazaSdk.idenfycore.ui.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds the picture to crop and dims everything outside the document rectangle, whose bounds
 * (relative to this view) the screen sets with [setValuesForRectangle]. Without bounds nothing is
 * dimmed.
 */
class CustomViewHolder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val rectangle = RectF()
    private var hasRectangle = false
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(153, 0, 0, 0) }
    private val mask = Path()

    fun setValuesForRectangle(left: Int, top: Int, right: Int, bottom: Int) {
        rectangle.set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        hasRectangle = true
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!hasRectangle) return
        mask.reset()
        mask.fillType = Path.FillType.EVEN_ODD
        mask.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        mask.addRect(rectangle, Path.Direction.CW)
        canvas.drawPath(mask, maskPaint)
    }
}
