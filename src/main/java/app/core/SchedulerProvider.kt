/*
 * Supplies RxJava schedulers for background I/O and the main thread; RxJavaUtils aliases it.
 */
package app.core

import io.reactivex.Scheduler

interface SchedulerProvider {

    val ioScheduler: Scheduler

    val mainScheduler: Scheduler

}

typealias RxJavaUtils = SchedulerProvider
