package identification.viewmodel

import androidx.lifecycle.ViewModel
import app.model2.CountryData
import state.ResultStateHolder

class CountrySelectionViewModel : ViewModel() {

    fun selectCountry(country: CountryData) {
        // Writes the current value back even when it is null
        ResultStateHolder.state.value = ResultStateHolder.state.value?.apply {
            // The held object is changed in place; a null state drops the country.
            selectedCountryFromList = country
        }
    }
}
