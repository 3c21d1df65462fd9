/*
 * Sets a MutableLiveData value synchronously and returns the same instance for chaining.
 */
package livedata

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.setAndReturn(value: T): MutableLiveData<T> {
    this.value = value
    return this
}
