/*
 * Declares a provider-list lookup that takes an auth-token request body and returns one list or an
 * error.
 */
package app.verification.launch

import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderListDTO
import io.reactivex.Single

/**
 * Service for getting a list of providers.
 */

interface ProviderListService {
    fun getProviderList(authTokenRequest: AuthTokenRequest): Single<ProviderListDTO>
}
