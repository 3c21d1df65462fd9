/*
 * Holds two mutable, nullable country choices: one picked from a list, one from partner info.
 */
package app.agreement

import app.model2.CountryData

data class InitialAgreementDataModel(
    var selectedCountryFromList: CountryData? = null,
    var selectedCountryFromPartnerInfo: CountryData? = null
)
