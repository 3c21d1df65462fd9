/*
 * Exposes the country list as LiveData wrapped in a Resource, filled when loadCountries runs.
 */
package countryselection

import androidx.lifecycle.MutableLiveData
import app.model2.CountryData
import com.gallaza.gallazaSdk.networking.domain.models.Resource

interface CountryListStore {
    val countries : MutableLiveData<Resource<List<CountryData>>>
    fun loadCountries()
}
