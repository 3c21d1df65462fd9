package ch.privirix.threesixty.app.helpers

import org.joda.time.DateTime

object DebouncerLoad {
    private val timer: HashMap<String, Long> = HashMap()

    // Runs the handler only if the same name was not loaded in the last 10 seconds, unless forced
    @JvmStatic
    fun load(name: String, loadHandler: () -> Unit, immediately: Boolean) {
        // A name never loaded reads as 0, so its first call always runs.
        val lastCall: Long = timer[name] ?: 0

        val now: Long = DateTime.now().millis

        if (immediately || now - lastCall > 10000) {
            // The time is stored before the handler runs, so a throwing handler still blocks
            // repeats for 10 seconds.
            timer[name] = now
            loadHandler()
        }
    }

    const val ALL_HOME_DATA = "all_home_data"
    const val ALL_SERVICES_DATA = "all_services_data"
}
