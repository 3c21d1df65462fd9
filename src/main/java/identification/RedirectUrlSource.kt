/*
 * Contract for obtaining the identification redirect URL as a Single.
 */
package identification

import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.URLResponse

import io.reactivex.Single

interface RedirectUrlSource {
    fun getRedirectUrl(): Single<URLResponse>
}
