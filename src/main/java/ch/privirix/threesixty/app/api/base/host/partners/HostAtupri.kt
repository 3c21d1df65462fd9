/*
 * Gives this flavor's backend and config-tool host for each Server; HostCh calls it when the
 * flavor matches. Both methods share one shape: MOCK yields an empty string, INTEGRATION carries
 * port 8880, and TEST and UAT share one host.
 */
package ch.privirix.threesixty.app.api.base.host.partners

import ch.privirix.threesixty.app.app.Server

class HostAtupri {
    companion object {
        /**
         * DEVELOPMENT reuses the shared CH dev host that HostPrivirixCh uses; the other servers get
         * hosts specific to this flavor.
         */
        fun getBackendHost(server: Server): String{
            return when (server) {
                Server.MOCK -> ""
                Server.DEVELOPMENT -> "mobile-bff-dev-ch.service-dev.example/bff/"
                Server.INTEGRATION -> "partner-a-backend-int.service-ch.example:8880/"
                Server.TEST, Server.UAT -> "partner-a-backend-test.service-ch.example/"
                Server.PRODUCTION -> "partner-a-backend.service-ch.example/"
            }
        }

        fun getConfigToolHost(server: Server): String {
            return when (server) {
                Server.MOCK -> ""
                // The config lookup also reuses the shared dev content host in DEVELOPMENT.
                Server.DEVELOPMENT -> "mobile-bff-dev-ch.service-dev.example/content/"
                Server.INTEGRATION -> "partner-a-config-int.service-ch.example:8880/"
                Server.TEST, Server.UAT -> "partner-a-config-test.service-ch.example/"
                Server.PRODUCTION -> "partner-a-config.service-ch.example/"
            }
        }
    }
}
