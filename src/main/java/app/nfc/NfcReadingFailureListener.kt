/*
 * Callback contract for reporting a failed NFC reading and its request.
 */
package app.nfc

import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingFailedRequestModel

interface NfcReadingFailureListener {
    fun onNfcReadingFailed(request: NFCReadingFailedRequestModel)
}
