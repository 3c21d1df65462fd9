/*
 * Builds a CountryData for a country by copying its name and two- and three-letter codes, and
 * looking up a flag drawable whose name ends with the lowercased two-letter code.
 */
package app.country.flag

import android.content.Context
import app.model2.CountryData
import com.gallaza.gallazaSdk.countriesselection.ui.model.CountryEnum

object CountryFlagResolver {

    fun resolveFlagResource(applicationContext: Context, country_enum: CountryEnum): CountryData {
        val name: String = country_enum.countryName
        val code2 = country_enum.countryCodeA2
        val code3 = country_enum.countryCodeA3
        val drawableName = "gallaza_ic_documents_issuing_country_selection_flag_v2_${code2.lowercase()}"
        // getIdentifier returns 0 when no drawable of that name exists in the app package, so a
        // code without a matching flag gives a zero resource id.
        return CountryData(name, code2, code3, applicationContext.resources.getIdentifier(drawableName, "drawable", applicationContext.packageName))
    }
}
