/*
 * Resolves the backend and config-tool hosts by picking a host object from the current flavor and
 * asking it for the current server's entry. Both properties use custom getters, so flavor and
 * server are read again on every access rather than cached.
 */
package ch.privirix.threesixty.app.api.base.host

import ch.privirix.threesixty.app.api.base.host.partners.HostAtupri
import ch.privirix.threesixty.app.api.base.host.partners.HostConcordia
import ch.privirix.threesixty.app.api.base.host.partners.HostSanitas
import ch.privirix.threesixty.app.app.Flavor
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.app.Server

class HostCh : Host {

    override val configToolUrl
        get() = this.getFlavorBasedConfigToolUrl(Privirix.getServer())

    override val backedUrl
        get() = this.getFlavorBasedBackendUrl(Privirix.getServer())

    private fun getFlavorBasedBackendUrl(server: Server) = when (Privirix.flavor) {
        Flavor.PRIVIRIX -> HostPrivirixCh.getBackendHost (server)
        Flavor.ATUPRI -> HostAtupri.getBackendHost  (server)
        Flavor.SANITAS -> HostSanitas.getBackendHost (server)
        Flavor.CONCORDIA -> HostConcordia.getBackendHost (server)
        // A null flavor gives an empty host for both properties instead of an error.
        null -> ""
    }

    private fun getFlavorBasedConfigToolUrl(server: Server) = when (Privirix.flavor) {
        Flavor.PRIVIRIX -> HostPrivirixCh.getConfigToolHost (server)
        Flavor.ATUPRI -> HostAtupri.getConfigToolHost  (server)
        Flavor.SANITAS -> HostSanitas.getConfigToolHost (server)
        Flavor.CONCORDIA -> HostConcordia.getConfigToolHost (server)
        null -> ""
    }
}
