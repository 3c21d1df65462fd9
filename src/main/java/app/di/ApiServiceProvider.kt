/*
 * Keeps one settings object and hands out network clients built from it: the SDK service through
 * the Retrofit factory, and the liveness API through NetworkClientFactory.
 */
package app.di

import app.network.GallazaLivenessApi
import app.network.NetworkClientFactory
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import com.gallaza.gallazaSdk.networking.domain.utils.factories.RetrofitFactoryKotlin

open class ApiServiceProvider(
    gallazaSettings: GallazaSettingsV2
) {
    private val settings: GallazaSettingsV2 = gallazaSettings

    open fun createApiService(): APIService {
        return RetrofitFactoryKotlin.makeRetrofitService(settings)
    }

    /**
     * Builds a fresh Retrofit client on each call. Both methods are open, so a subclass can return
     * substitute clients.
     */
    open fun createNetworkApi(): GallazaLivenessApi {
        return NetworkClientFactory.createApi(settings)
    }
}
