/*
 * Draws a white, anti-aliased stroked ring centred in the drawable's bounds. Centre and radius are
 * cached by updateRing whenever the bounds or the stroke width change, and draw only reads that
 * cache.
 */
package ch.privirix.threesixty.app.widgets.camera.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * The white ring drawn where the user tapped to focus, inset by half the stroke so the ring stays
 * inside the view's bounds.
 */
class FocusPointDrawable : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }

    private var radius = 0f
    private var centerX = 0f
    private var centerY = 0f

    var strokeWidth: Float
        get() = paint.strokeWidth
        set(value) {
            paint.strokeWidth = value
            // Recomputes the ring at once, because a wider stroke shrinks the radius even when the
            // bounds stay the same.
            updateRing(bounds)
        }

    override fun onBoundsChange(bounds: Rect) {
        updateRing(bounds)
    }

    private fun updateRing(bounds: Rect) {
        centerX = bounds.exactCenterX()
        centerY = bounds.exactCenterY()
        // The shorter side sets the size: bounds 100x80 with stroke 4 give 80 / 2 - 4 / 2 = 38.
        radius = minOf(bounds.width(), bounds.height()) / 2f - paint.strokeWidth / 2f
    }

    override fun draw(canvas: Canvas) {
        // Empty bounds, or a stroke as wide as the view, leave the radius at zero or below, so
        // nothing is drawn.
        if (radius > 0f) canvas.drawCircle(centerX, centerY, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reported as translucent, since everything outside the ring stays transparent.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
