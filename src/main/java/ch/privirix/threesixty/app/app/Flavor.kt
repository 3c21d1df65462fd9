/*
 * Names four app flavors as constants; the enum carries no data or behaviour.
 */
package ch.privirix.threesixty.app.app

enum class Flavor {
    PRIVIRIX,
    ATUPRI,
    SANITAS,
    CONCORDIA
}
