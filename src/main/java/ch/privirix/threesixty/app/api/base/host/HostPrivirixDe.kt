/*
 * Maps each Server value to backend and config-tool hosts for HostDe. Unlike HostPrivirixCh, every
 * server gets its own host. For any given server, both maps use the same host and differ only in
 * the bff versus content path.
 */
package ch.privirix.threesixty.app.api.base.host

import ch.privirix.threesixty.app.app.Server

class HostPrivirixDe {
    companion object {
        fun getBackendHost(server: Server): String {
            return when (server) {
                // MOCK gets an empty host. The when has no else, so a new Server value fails to
                // compile here until it is mapped.
                Server.MOCK -> ""
                Server.DEVELOPMENT -> "mobile-bff-dev-de.service-dev.example/bff/"
                Server.INTEGRATION -> "qa.service-dev.example/bff/"
                Server.TEST -> "pms-preprod.service-de.example/bff/"
                Server.UAT -> "uat.service-dev.example/bff/"
                Server.PRODUCTION -> "pms.service-de.example/bff/"
            }
        }

        fun getConfigToolHost(server: Server): String {
            return when (server) {
                Server.MOCK -> ""
                Server.DEVELOPMENT -> "mobile-bff-dev-de.service-dev.example/content/"
                Server.INTEGRATION -> "qa.service-dev.example/content/"
                Server.TEST -> "pms-preprod.service-de.example/content/"
                Server.UAT -> "uat.service-dev.example/content/"
                Server.PRODUCTION -> "pms.service-de.example/content/"
            }
        }
    }
}
