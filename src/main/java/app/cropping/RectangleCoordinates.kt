/*
 * Integer rectangle edges, each zero by default, unlike the Float CroppingArea.
 */
package app.cropping

data class RectangleCoordinates(
    val rectangleLeft: Int = 0,
    val rectangleTop: Int = 0,
    val rectangleRight: Int = 0,
    val rectangleBottom: Int = 0
)
