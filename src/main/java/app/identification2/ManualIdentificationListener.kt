/*
 * Callback contract for receiving a manual identification status update.
 */
package app.identification2

import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus

interface ManualIdentificationListener {
    fun onManualIdentificationStatus(manualIdentificationStatus: InternalManualIdentificationStatus)
}
