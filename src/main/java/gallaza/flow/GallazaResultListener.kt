/*
 * A two-method result contract: onError receives a GallazaError and onSuccess receives nothing.
 */
package gallaza.flow

import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError

internal interface GallazaResultListener {
    fun onError(result: GallazaError)

    fun onSuccess()
}
