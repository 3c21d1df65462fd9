/*
 * Immutable integer width and height, passed when the camera view's size changes.
 */
package app.geometry

class ViewSize(val width: Int, val height: Int)
