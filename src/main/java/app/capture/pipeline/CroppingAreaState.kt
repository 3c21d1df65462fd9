/*
 * Holds the current cropping area and replaces it with a modified copy on each setter call; the
 * private setter means only this class reassigns it.
 */
package app.capture.pipeline

import app.cropping.CroppingArea

class CroppingAreaState(
        croppingArea: CroppingArea = CroppingArea()
) {
    var croppingArea: CroppingArea = croppingArea
        private set

    fun setHeightFromTop(
            topPosition: Float
    ) {
        // Height is measured from startY, so startY 100 and topPosition 400 give height 300, and a
        // topPosition below startY gives a negative height.
        croppingArea  = croppingArea.copy(height = topPosition - croppingArea.startY)
    }

    fun setHeight(
            height: Float
    ) {
        croppingArea  = croppingArea.copy(height = height)
    }

    fun setBottom(
            bottom: Float
    ) {
        croppingArea  = croppingArea.copy(startX = bottom)
    }

    fun setLeft(
            left: Float
    ) {
        croppingArea  = croppingArea.copy(startY = left)
    }

    fun setInset(
            inset: Float
    ) {
        croppingArea  = croppingArea.copy(width = inset)
    }
}
