package countryselection

import app.model2.CountryData
import state.ResultStateHolder
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.IssuingCountryInPartnerInfo

/**
 * Formats countries for future processing and displays. This class performs the following operations:
 * <br></br>
 * 1) The country matching the country code from IP geolocation is moved to the top of the list.<br></br>
 * 2) If the Issuing Country is provided in the partner info, a match will be made in the
 * country list so that it can be displayed to the user.<br></br>
 * 3) Removes blacklisted countries from the list.
 */
class CountriesFormatter(
    private val initialAgreementRepositoryImpl: ResultStateHolder
) {

    data class FormattedCountries(
        val countriesList : List<CountryData>,
        val countryFromApi : CountryData?,
        val selectedCountry : CountryData?
    )

    /**
     * Mutates countriesList in place and returns that same list, so callers holding it see the
     * reordering and removals.
     */
    fun formatCountries(
        countryCodesToRemove: List<String>?,
        countriesList: MutableList<CountryData>,
        countryCodeFromIP: String,
        issuingCountryInPartnerInfo: IssuingCountryInPartnerInfo
    ): FormattedCountries {

        /**
         * Both stay null when no country matches.
         */
        var selectedCountry : CountryData? = null
        var countryFromApi : CountryData? = null

        //**** Show hint ****
        // Move the country matching the IP country code to the top of the list
        var i = 0
        while (i < countriesList.size) {
            val item = countriesList[i]
            // Case-insensitive; only the first match is moved.
            if (item.countryISO.equals(countryCodeFromIP, ignoreCase = true)) {
                val tem = countriesList[i]
                // Inserting at 0 shifts every item right, so the original sits at i + 1. For
                // example, a match at index 3 is removed from index 4.
                countriesList.add(0, tem)
                countriesList.removeAt(i + 1)
                countryFromApi = tem
                break
            }
            i++
        }

        //**** Show country if provided from partner ****
        val issuingCountry = issuingCountryInPartnerInfo
        if (issuingCountry is IssuingCountryInPartnerInfo.IssuingCountryProvided) {
            initialAgreementRepositoryImpl.state.value = initialAgreementRepositoryImpl.state.value
            var i = 0
            while (i < countriesList.size) {
                // Searches the reordered list before blacklist removal, so selectedCountry may be
                // a country removed below.
                if (countriesList[i].countryISO.equals(
                        issuingCountry.country,
                        ignoreCase = true
                    )
                ) {
                    selectedCountry = countriesList[i]
                    val inicialAgreementDataModel = initialAgreementRepositoryImpl.state.value
                    // With no model in state, nothing is recorded, but selectedCountry is still
                    // returned.
                    if (inicialAgreementDataModel != null) {
                        inicialAgreementDataModel.selectedCountryFromPartnerInfo = selectedCountry
                    }
                    initialAgreementRepositoryImpl.state.value = initialAgreementRepositoryImpl.state.value
                    break
                }
                i++
            }
        } else if (issuingCountry == IssuingCountryInPartnerInfo.IssuingCountryNotProvided) {
            initialAgreementRepositoryImpl.state.value = initialAgreementRepositoryImpl.state.value
        }

        //Remove blacklisted,
        if (countryCodesToRemove != null) {
            // Matching here is case-sensitive, unlike the matches above, and removes only the
            // first entry per code. Codes not found are ignored.
            for (countryCodeToRemove in countryCodesToRemove) {
                //You need to look up the instance in the list then remove it
                val countryDataToRemove = countriesList.firstOrNull { it.countryISO == countryCodeToRemove }
                if (countryDataToRemove != null) {
                    countriesList.remove(countryDataToRemove)
                }
            }
        }

        return FormattedCountries(
            countriesList,
            countryFromApi ,
            selectedCountry
        )
    }
}
