/*
 * Builds the startup data for the identification flow by chaining two requests: partner info
 * first, then the country found from the IP address. The results are merged with the stored
 * country list into one InitialLoadingData. Country loading is started up front but not awaited,
 * and its stored value is read only when both requests have succeeded. Each stage logs a finish
 * event carrying the current auth token.
 */
package gallaza.ui.steps

import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.mappers.CountryCodeMapper
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.CountryCodeDTO
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfoDTO
import app.document.model.IdentificationSession
import app.logging.InternalLoggingHandler
import app.model2.CountryData
import app.session.GallazaConfigStore
import countryselection.CountryListStore
import countryselection.GeoIpCountryUseCase
import gallaza.mapper.DocumentStepsMapper
import gallaza.mapper.PartnerInfoMapper
import io.reactivex.Single
import loading.data.InitialLoadingData

class InitialDataLoader(
    private val countriesListUseCase: CountryListStore,
    private val partnerInfoUseCase: PartnerInfoFetcher,
    private val countryByIpUseCase: GeoIpCountryUseCase,
    private val loggingHandler: InternalLoggingHandler,
    private val userDetailsStore: GallazaConfigStore
) {

    /**
     * The geo-IP request starts only after partner info succeeds, so the two calls run one after
     * the other. A failure in either one ends the chain with that error.
     */
    fun loadInitialData(): Single<InitialLoadingData> {
        // This runs when loadInitialData is called, not on subscribe, and nothing here waits for
        // it to complete.
        countriesListUseCase.loadCountries()
        return partnerInfoUseCase.getPartnerInfo()
            .flatMap { fetchCountryByIp(it) }
            .map { toInitialData(it) }
    }

    /**
     * The partner info finish event is logged here because this function runs only once that
     * request has succeeded.
     */
    private fun fetchCountryByIp(partnerInfo: PartnerInfoDTO): Single<Pair<PartnerInfoDTO, CountryCodeDTO>> {
        loggingHandler.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "finished - partner/info",
            userDetailsStore.settings.authToken
        )

        return countryByIpUseCase.fetchCountryByIp().map { pairWithCountryCode(partnerInfo, it) }
    }

    private fun pairWithCountryCode(
        partnerInfo: PartnerInfoDTO,
        countryCode: CountryCodeDTO
    ): Pair<PartnerInfoDTO, CountryCodeDTO> {
        loggingHandler.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "finished - other/geoip-country",
            userDetailsStore.settings.authToken
        )

        return Pair(partnerInfo, countryCode)
    }

    private fun toInitialData(pair: Pair<PartnerInfoDTO, CountryCodeDTO>): InitialLoadingData {
        val partnerInfo = pair.first
        val countryCode = pair.second

        loggingHandler.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "finished - initiaLoadingData",
            userDetailsStore.settings.authToken
        )

        // Sessions are built from an empty list plus only the partner's nfc_required flag, so at
        // this stage the steps depend on that flag alone.
        val documentSteps: List<IdentificationSession> = DocumentStepsMapper.toSessions(
            listOf(),
            partnerInfo.nfc_required
        )

        // Both non-null assertions require the country list to have arrived with data by now. If
        // it has not, the exception is thrown inside map and becomes the returned Single's error.
        return createInitialData(
            documentSteps,
            countriesListUseCase.countries.value!!.data!!,
            partnerInfo,
            countryCode
        )
    }

    private fun createInitialData(
        documentSteps: List<IdentificationSession>,
        countriesList: List<CountryData>,
        partnerInfo: PartnerInfoDTO,
        countryCode: CountryCodeDTO
    ): InitialLoadingData {
        return InitialLoadingData(
            documentSteps,
            PartnerInfoMapper.map(partnerInfo),
            CountryCodeMapper.map(countryCode),
            countriesList
        )
    }
}
