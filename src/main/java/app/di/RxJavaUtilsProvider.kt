/*
 * Returns a new scheduler provider on each call; open so subclasses can override it.
 */
package app.di

import app.core.SchedulerProvider
import app.core.SchedulerProviderImpl

open class RxJavaUtilsProvider {

    open fun createRxJavaUtils(): SchedulerProvider {
        return SchedulerProviderImpl()
    }
}
