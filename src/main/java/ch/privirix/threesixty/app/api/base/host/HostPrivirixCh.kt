/*
 * Maps each Server value to a backend host and a config-tool host. Both methods sit in a companion
 * object, so callers use them without an instance. Non-empty values have no scheme and end in a
 * slash, and MOCK maps to an empty string.
 */
package ch.privirix.threesixty.app.api.base.host

import ch.privirix.threesixty.app.app.Server

class HostPrivirixCh {
    companion object {
        fun getBackendHost(server: Server): String {
            return when (server) {
                Server.MOCK -> ""
                Server.DEVELOPMENT -> "mobile-bff-dev-ch.service-dev.example/bff/"
                Server.INTEGRATION -> "backend-int.service-ch.example:8880/"
                // TEST and UAT resolve to one shared host.
                Server.TEST, Server.UAT -> "backend-test.service-ch.example/"
                Server.PRODUCTION -> "backend.service-ch.example/"
            }
        }

        fun getConfigToolHost(server: Server): String {
            return when (server) {
                Server.MOCK -> ""
                Server.DEVELOPMENT -> "mobile-bff-dev-ch.service-dev.example/content/"
                Server.INTEGRATION -> "config-int.service-ch.example:8880/"
                Server.TEST, Server.UAT -> "config-test.service-ch.example/"
                Server.PRODUCTION -> "config.service-ch.example/"
            }
        }
    }
}
