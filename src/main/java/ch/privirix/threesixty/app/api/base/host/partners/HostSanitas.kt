/*
 * Supplies this flavor's backend and config-tool hosts for each Server on behalf of HostCh. MOCK
 * maps to an empty string, TEST and UAT share a host, and INTEGRATION hosts carry port 8880.
 */
package ch.privirix.threesixty.app.api.base.host.partners

import ch.privirix.threesixty.app.app.Server

class HostSanitas {
    companion object {
        fun getBackendHost(server: Server): String {
            return when (server) {
                Server.MOCK -> ""
                // DEVELOPMENT reuses the shared dev hosts that HostPrivirixCh also uses, so this
                // flavor has no separate dev backend.
                Server.DEVELOPMENT -> "mobile-bff-dev-ch.service-dev.example/bff/"
                Server.INTEGRATION -> "partner-b-backend-int.service-ch.example:8880/"
                Server.TEST, Server.UAT -> "partner-b-backend-test.service-ch.example/"
                Server.PRODUCTION -> "partner-b-backend.service-ch.example/"
            }
        }

        fun getConfigToolHost(server: Server): String {
            return when (server) {
                Server.MOCK -> ""
                Server.DEVELOPMENT -> "mobile-bff-dev-ch.service-dev.example/content/"
                Server.INTEGRATION -> "partner-b-config-int.service-ch.example:8880/"
                Server.TEST, Server.UAT -> "partner-b-config-test.service-ch.example/"
                Server.PRODUCTION -> "partner-b-config.service-ch.example/"
            }
        }
    }
}
