/*
 * Callback contract for receiving NFC chip data once it is read.
 */
package app.nfc

import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCDataModel

interface NfcDataListener {
    fun onNfcDataRead(nfcDataModel: NFCDataModel)
}
