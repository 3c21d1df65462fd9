package app.di

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2

object ApiServiceProviderHolder {

    /**
     * Built once, on first access to the holder, from a default GallazaSettingsV2.
     */
    val apiServiceProvider: ApiServiceProvider = ApiServiceProvider(GallazaSettingsV2())

}
