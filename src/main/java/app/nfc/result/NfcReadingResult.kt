package app.nfc.result

sealed class NfcReadingResult {
    object NfcReadingFailed : NfcReadingResult()
    object NfcReadingСancelled : NfcReadingResult()
    object NfcReadingStarted : NfcReadingResult()
    /**
     * Each field holds one read element as a String; only dg12 is read-only.
     */
    data class NFCReadingSucceeded(
            var dg1: String,
            var dg2: String,
            var dg11: String,
            val dg12: String,
            var dg14: String,
            var dg15: String,
            var com: String,
            var sod: String
    ) : NfcReadingResult()
}
