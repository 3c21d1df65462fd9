/*
 * Maps a redirect link path to a RedirectPath, where each path is paired with a fromAirship flag.
 */
package ch.privirix.threesixty.app.helpers

class UniversalLinkHelper {

    /**
     * A path alone is not unique: "/booking-redirect" appears twice and the flag picks the entry.
     */
    enum class RedirectPath(val path: String, val fromAirship: Boolean) {
        CHAT("/chat-redirect", false),
        APPOINTMENT_BOOKING("/booking-redirect", false),
        MY_HEALTH("/my-health-redirect", true),
        VERIFICATION("/verification-redirect", true),
        IDENTIFICATION("/identification-redirect", true),
        SERVICES("/services", true),
        OPT_IN("/opt-in-redirect", true),
        BOOKING("/booking-redirect", true),
        START_CHAT("/start-chat-redirect", true),
        REQUEST_PRESCRIPTION("/request-prescription-redirect", true);

        companion object {
            /**
             * Both path and flag must match: ("/booking-redirect", true) gives BOOKING, the same
             * path with false gives APPOINTMENT_BOOKING, and ("/services", false) gives null.
             */
            fun getByValue(value: String, fromAirship: Boolean): RedirectPath? {
                return values().find { it.path == value && it.fromAirship == fromAirship }
            }
        }
    }

    companion object {
        fun transformFrom(path: String, fromAirship: Boolean): RedirectPath? {
            return RedirectPath.getByValue(path, fromAirship)
        }
    }
}
