/*
 * Holds the key values from an NFC reading response, each of which may be null, and prints all
 * four in its string form.
 */
package nfc.reading.model

import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCKeyValuesResponseStatus

data class NfcKeyValuesModel(
    val status: NFCKeyValuesResponseStatus?,
    val documentNumber: String?,
    val expiryDate: String?,
    val dateOfBirth: String?
) {
    override fun toString(): String {
        return "NFCReadingKeyValuesModel(status=$status, documentNumber=$documentNumber, expiryDate=$expiryDate, dateOfBirth=$dateOfBirth)"
    }
}
