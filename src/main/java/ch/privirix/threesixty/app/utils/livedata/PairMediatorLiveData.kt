/*
 * Combines two LiveData sources into one that emits the latest value of each as a Pair, and emits
 * again whenever either source changes.
 */
package ch.privirix.threesixty.app.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class PairMediatorLiveData<T, U>(
    source1: LiveData<T>,
    source2: LiveData<U>
) : MediatorLiveData<Pair<T?, U?>>() {
    private var source1Value: T? = null
    private var source2Value: U? = null

    /**
     * A slot stays null until its source first emits, so if source1 alone emits 5, the result is
     * Pair(5, null).
     */
    init {
        addSource(source1) {
            source1Value = it
            value = Pair(source1Value, source2Value)
        }
        addSource(source2) {
            source2Value = it
            value = Pair(source1Value, source2Value)
        }
    }
}
