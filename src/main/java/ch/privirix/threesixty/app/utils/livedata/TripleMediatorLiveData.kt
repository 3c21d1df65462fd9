/*
 * Merges three LiveData sources into one that emits a Triple of their latest values, and rebuilds
 * the whole Triple whenever any single source changes.
 */
package ch.privirix.threesixty.app.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class TripleMediatorLiveData<T1, T2, T3>(
    source1: LiveData<T1>,
    source2: LiveData<T2>,
    source3: LiveData<T3>
) : MediatorLiveData<Triple<T1?, T2?, T3?>>() {
    /**
     * Each field holds the last value its source delivered and stays null until then. A null slot
     * therefore means either that nothing has arrived yet or that the source emitted null.
     */
    private var source1Value: T1? = null
    private var source2Value: T2? = null
    private var source3Value: T3? = null

    init {
        addSource(source1) {
            source1Value = it
            value = Triple(source1Value, source2Value, source3Value)
        }
        addSource(source2) {
            source2Value = it
            value = Triple(source1Value, source2Value, source3Value)
        }
        addSource(source3) {
            source3Value = it
            value = Triple(source1Value, source2Value, source3Value)
        }
    }
}
