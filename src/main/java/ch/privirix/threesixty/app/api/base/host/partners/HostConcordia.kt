/*
 * Supplies this flavor's backend and config-tool hosts for each Server; HostCh chooses it for the
 * matching flavor. MOCK yields an empty string, TEST and UAT resolve to the same host, and every
 * non-empty value ends in a slash.
 */
package ch.privirix.threesixty.app.api.base.host.partners

import ch.privirix.threesixty.app.app.Server

class HostConcordia {
    companion object {
        /**
         * DEVELOPMENT points at the same CH dev host as HostPrivirixCh; INTEGRATION adds port 8880.
         */
        fun getBackendHost(server: Server): String {
            return when (server) {
                Server.MOCK -> ""
                Server.DEVELOPMENT -> "mobile-bff-dev-ch.service-dev.example/bff/"
                Server.INTEGRATION -> "partner-c-backend-int.service-ch.example:8880/"
                Server.TEST, Server.UAT -> "partner-c-backend-test.service-ch.example/"
                Server.PRODUCTION -> "partner-c-backend.service-ch.example/"
            }
        }

        /**
         * Mirrors getBackendHost server by server, including the shared dev content host and port
         * 8880 on INTEGRATION.
         */
        fun getConfigToolHost(server: Server): String {
            return when (server) {
                Server.MOCK -> ""
                Server.DEVELOPMENT -> "mobile-bff-dev-ch.service-dev.example/content/"
                Server.INTEGRATION -> "partner-c-config-int.service-ch.example:8880/"
                Server.TEST, Server.UAT -> "partner-c-config-test.service-ch.example/"
                Server.PRODUCTION -> "partner-c-config.service-ch.example/"
            }
        }
    }
}
