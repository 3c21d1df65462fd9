/*
 * Stateless singleton that builds a CountryCode from a CountryCodeDTO. Only the country field is
 * copied.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.mappers

import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.CountryCode
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.CountryCodeDTO

object CountryCodeMapper {
    fun map(countryCodeDTO: CountryCodeDTO): CountryCode {
        return CountryCode(
            countryCodeDTO.country
        )
    }
}
