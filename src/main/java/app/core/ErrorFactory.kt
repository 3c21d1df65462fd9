/*
 * Builds a GallazaError whose response pairs the identifier with its localized message from
 * ErrorMessages. The other two arguments are always true and 1000, whatever the identifier.
 */
package app.core

import android.content.Context
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaErrorResponse
import errormessages.ErrorMessages

object ErrorFactory {
    fun createError(identifier: String, applicationContext: Context) = GallazaError(
        GallazaErrorResponse(
            identifier,
            ErrorMessages.getErrorMessage(applicationContext, identifier),
        ), true, 1000
    )
}
