/*
 * Backs SchedulerProvider with RxJava's shared io pool and the Android main-thread scheduler,
 * looked up on each property read.
 */
package app.core

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerProviderImpl : SchedulerProvider {

    override val ioScheduler: Scheduler get() = Schedulers.io()

    override val mainScheduler: Scheduler get() = AndroidSchedulers.mainThread()

}
