package app.nfc.result

sealed class NfcReadingResult {
    object NfcReadingFailed : NfcReadingResult()
    object NfcReadingCancelled : NfcReadingResult()
    object NfcReadingStarted : NfcReadingResult()
    /**
     * Each field holds one read element as a String; only dataGroup12 is read-only.
     */
    data class NfcReadingSucceeded(
            var dataGroup1: String,
            var dataGroup2: String,
            var dataGroup11: String,
            val dataGroup12: String,
            var dataGroup14: String,
            var dataGroup15: String,
            var commonData: String,
            var sodData: String
    ) : NfcReadingResult()
}
