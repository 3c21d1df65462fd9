package ch.privirix.threesixty.app.utils.extension.livedata

/**
 * Receives the lifecycle events of the screen its observer is added to. Each callback does nothing
 * unless overridden.
 */
interface WithLifecycleScope {
    val observer: LifecycleScope

    fun onCreate() {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}
}
