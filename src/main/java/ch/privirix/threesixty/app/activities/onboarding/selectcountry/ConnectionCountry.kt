/*
 * Lists the three countries a login connection can target, with one equality check for each
 * constant.
 */
package ch.privirix.threesixty.app.activities.onboarding.selectcountry

enum class ConnectionCountry {
    SWITZERLAND,
    BARMENIA,
    GERMANY;


    fun isSwitzerland(): Boolean = this == SWITZERLAND

    fun isBarmenia(): Boolean = this == BARMENIA

    fun isGermany(): Boolean = this == GERMANY
}
