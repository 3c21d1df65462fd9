/*
 * Lists the two selectable countries, SWITZERLAND and GERMANY, with a test for each.
 */
package ch.privirix.threesixty.app.utils

enum class SelectedCountry {
    SWITZERLAND, GERMANY;

    fun isSwitzerland(): Boolean {
        return this == SWITZERLAND
    }

    fun isGermany(): Boolean {
        return this == GERMANY
    }
}
