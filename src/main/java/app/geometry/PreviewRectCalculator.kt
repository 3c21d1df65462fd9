/*
 * Computes a centered preview rectangle with the given width-to-height ratio inside a container.
 * When width is at most height, the rect spans the width minus 5% padding on each side and is
 * centered vertically. Otherwise, it spans the height minus 5% on each side and is centered
 * horizontally. The result is not clamped, so a low ratio in portrait can give negative top
 * padding.
 */
package app.geometry

import android.graphics.PointF
import android.graphics.RectF

object PreviewRectCalculator {
    fun calculate(
        containerWidth: Int,
        containerHeight: Int,
        aspectRatio: Double
    ): RectF {
        val topLeft: PointF
        val bottomRight: PointF

        if (containerWidth <= containerHeight) {
            //portrait mode
            val preferredPaddingRatio = 0.05f
            val leftPadding = preferredPaddingRatio * containerWidth.toFloat()

            val rectWidth = (containerWidth.toFloat() - 2 * leftPadding).toInt()
            // Example: width 1000 and ratio 1.5 give padding 50, rectWidth 900 and rectHeight 600.
            // In a 2000-high container, topPadding is 700, so the rect runs from (50,700) to
            // (950,1300).
            val rectHeight = (rectWidth / aspectRatio).toInt()

            val topPadding = (containerHeight - rectHeight) / 2f

            topLeft = PointF(leftPadding, topPadding)

            bottomRight = PointF(topLeft.x + rectWidth, topLeft.y + rectHeight)
        } else {
            // landscape mode
            val preferredHeightRatio = 0.05
            val topPadding = (containerHeight * preferredHeightRatio).toFloat()

            val rectHeight =
                (containerHeight.toFloat() - 2 * topPadding).toInt()
            val rectWidth = (rectHeight * aspectRatio).toInt()

            val leftPadding = (containerWidth - rectWidth) / 2f

            topLeft = PointF(leftPadding, topPadding)

            bottomRight = PointF(topLeft.x + rectWidth, topLeft.y + rectHeight)
        }

        return RectF(
            /* left = */ topLeft.x,
            /* top = */ topLeft.y,
            /* right = */ bottomRight.x,
            /* bottom = */ bottomRight.y
        )
    }

}
