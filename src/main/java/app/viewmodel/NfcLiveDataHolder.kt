package app.viewmodel

import android.nfc.Tag
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import livedata.Event
import app.nfc.result.NfcReadingResult
import nfc.reading.model.NfcKeyValuesModel

/**
 * Holder for LiveData used by NFC flow.
 */
class NfcLiveDataHolder {
    val statusResult = MutableLiveData<Event<NfcReadingResult>>()
    val dataResult = MutableLiveData<Event<NfcKeyValuesModel>>()

    /** Raw scanned NFC tag events. */
    val tagLiveData = MutableLiveData<Event<Tag>>()

    /** Read-only view of the read data results. */
    fun observeStatusResult(): LiveData<Event<NfcKeyValuesModel>> {
        // Returns dataResult as read-only LiveData so observers cannot push values into it.
        return dataResult
    }
}
