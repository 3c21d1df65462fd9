/*
 * Builds the country list from every CountryEnum constant, turning each into CountryData through
 * CountryFlagResolver, and publishes it as a success Resource. Until loadCountries is called,
 * observers see a loading Resource with no data.
 */
package countryselection

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.country.flag.CountryFlagResolver
import app.model2.CountryData
import com.gallaza.gallazaSdk.countriesselection.ui.model.CountryEnum
import com.gallaza.gallazaSdk.networking.domain.models.Resource
import livedata.setAndReturn
import java.util.EnumSet

internal class CountryListStoreImpl(private val application : Application) : CountryListStore {
    override val countries : MutableLiveData<Resource<List<CountryData>>> =
        MutableLiveData<Resource<List<CountryData>>>().setAndReturn(Resource.loading(null))

    override fun loadCountries() {

        val availableCountries: EnumSet<CountryEnum> = EnumSet.allOf(CountryEnum::class.java)
        val presets: MutableList<CountryData> = mutableListOf()

        availableCountries.forEach {
            // Adds one entry per enum constant, in the enum's declared order, because that is the
            // order EnumSet iterates in.
            presets.add(CountryFlagResolver.resolveFlagResource(application.applicationContext,it))
        }

        // Set the LiveData value synchronously using setValue.
        countries.value = Resource.success(presets)
    }

}
