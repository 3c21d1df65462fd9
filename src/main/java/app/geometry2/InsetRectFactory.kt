/*
 * Builds a rectangle whose left and bottom edges mirror the right and top edges across the screen
 * size.
 */
package app.geometry2

import app.cropping.RectangleCoordinates

class InsetRectFactory {
    fun createInsetRect(
        screenWidth: Int,
        screenHeight: Int,
        widthInset: Int,
        heightInset: Int,
        marginPixels: Int
    ): RectangleCoordinates {
        var left = screenWidth - widthInset + marginPixels

        var right = widthInset - marginPixels

        val bottom = screenHeight - heightInset + marginPixels
        val top = heightInset - marginPixels

        // Keep left <= right
        if (left > right) {
            val temp = left
            left = right
            right = temp
        }

        return RectangleCoordinates(left, top, right, bottom)
    }
}
