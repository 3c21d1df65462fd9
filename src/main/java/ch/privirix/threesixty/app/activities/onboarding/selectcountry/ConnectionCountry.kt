package ch.privirix.threesixty.app.activities.onboarding.selectcountry

/**
 * Each flag is true for exactly one constant.
 */
enum class ConnectionCountry {
    SWITZERLAND,
    BARMENIA,
    GERMANY;


    val isSwitzerland: Boolean
        get() = this == SWITZERLAND

    val isBarmenia: Boolean
        get() = this == BARMENIA

    val isGermany: Boolean
        get() = this == GERMANY
}
