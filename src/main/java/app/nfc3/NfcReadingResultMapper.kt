/*
 * Converts an NFC key-values DTO into NfcKeyValuesModel, copying three keyed fields and turning
 * the raw status into a status enum.
 */
package app.nfc3

import com.gallaza.gallazaSdk.nfcreading.data.models.NFCReadingKeyValuesModelDTO
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCKeyValuesResponseStatus
import nfc.reading.model.NfcKeyValuesModel

internal object NfcReadingResultMapper {
    fun mapToResult(nfcReadingKeyValuesModelDTO: NFCReadingKeyValuesModelDTO): NfcKeyValuesModel {
        // If the map is null or a key is missing, that field stays null.
        val documentNumber = nfcReadingKeyValuesModelDTO.keyValues?.get("DOCUMENT_NUMBER")
        val expiryDate = nfcReadingKeyValuesModelDTO.keyValues?.get("EXPIRY_DATE")
        val date = nfcReadingKeyValuesModelDTO.keyValues?.get("DATE_OF_BIRTH")

        // A status that matches Finished's raw value stays Finished, one that matches
        // CannotAnalise's becomes CannotAnalise, and any other value falls back to Processing.
        var status = NFCKeyValuesResponseStatus.Finished
        if (nfcReadingKeyValuesModelDTO.status != status.rawValue) {
            status = NFCKeyValuesResponseStatus.CannotAnalise
            if (nfcReadingKeyValuesModelDTO.status != status.rawValue) {
                status = NFCKeyValuesResponseStatus.Processing
            }
        }

        return NfcKeyValuesModel(
            documentNumber = documentNumber,
            expiryDate = expiryDate,
            dateOfBirth = date,
            status = status
        )
    }
}
