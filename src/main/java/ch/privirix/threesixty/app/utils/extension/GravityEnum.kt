/*
 * Four side constants, LEFT, TOP, RIGHT and BOTTOM, carrying no data.
 */
package ch.privirix.threesixty.app.utils.extension

enum class GravityEnum {
    LEFT, TOP, RIGHT, BOTTOM
}
