/*
 * Maps each backend environment to its configuration string and a display label, with a lookup
 * that always returns a value.
 */
package ch.privirix.threesixty.app.app

enum class Server(val value: String, val friendlyName: String) {
    MOCK("mock", "Mock"),
    DEVELOPMENT("Development", "DEV 🇨🇭 / 🇩🇪"),
    INTEGRATION("Integration", "INT 🇨🇭 / QA 🇩🇪"),
    TEST("TEST", "TEST 🇨🇭 / PreProd 🇩🇪"),
    UAT("UAT", "TEST 🇨🇭 / UAT 🇩🇪"),
    PRODUCTION("Production", "Production");

    companion object {
        private val map: Map<String, Server> = values().associateBy { it.value }

        /**
         * Matching is exact and case-sensitive, so null, an unknown string, or "production" in
         * lower case all resolve to UAT.
         */
        fun fromValue(value: String?) = map[value] ?: Server.UAT

        /**
         * Leaves out MOCK and lists UAT before TEST, unlike the declaration order.
         */
        fun availableDebugEnvironment(): List<Server> {
            return listOf(DEVELOPMENT, INTEGRATION, UAT, TEST, PRODUCTION)
        }
    }
}
