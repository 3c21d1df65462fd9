/*
 * Callback contract for receiving an automatic identification status.
 */
package app.identification2

import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus

interface AutoIdentificationListener {
    fun onAutoIdentificationStatus(autoIdentificationStatus: AutoIdentificationStatus)
}
