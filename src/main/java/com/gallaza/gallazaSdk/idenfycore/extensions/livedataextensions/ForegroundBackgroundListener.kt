/*
 * Turns lifecycle pause and resume events into a Boolean LiveData. It only reacts once added as an
 * observer to a Lifecycle.
 */
package com.gallaza.gallazaSdk.idenfycore.extensions.livedataextensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import livedata.setAndReturn

class ForegroundBackgroundListener : LifecycleObserver {
    val backgroundState: MutableLiveData<Boolean> = MutableLiveData<Boolean>().setAndReturn(false)

    /**
     * True means the observed lifecycle is paused; resuming flips it back to false.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onBackground() {
        backgroundState.value = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground() {
        backgroundState.value = false
    }
}
