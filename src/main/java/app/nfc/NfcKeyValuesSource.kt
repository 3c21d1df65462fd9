/*
 * Contract for a stream of NFC key-values responses for one auth token.
 */
package app.nfc

import com.gallaza.gallazaSdk.nfcreading.data.models.NFCReadingKeyValuesModelDTO
import io.reactivex.Observable

interface NfcKeyValuesSource {
    fun fetchKeyValues(authToken: String): Observable<NFCReadingKeyValuesModelDTO>
}
