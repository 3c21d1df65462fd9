/*
 * Keeps one process-wide RxJavaUtilsProvider, created when the object is first accessed.
 */
package app.di

object RxJavaUtilsProviderHolder {

    val rxJavaUtilsProvider: RxJavaUtilsProvider = RxJavaUtilsProvider()

}
