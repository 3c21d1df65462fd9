/*
 * Resolves both hosts from HostPrivirixDe for the current server only, read again on each access;
 * flavor plays no part.
 */
package ch.privirix.threesixty.app.api.base.host

import ch.privirix.threesixty.app.app.Privirix

class HostDe : Host {

    override val configToolUrl
        get() = HostPrivirixDe.getConfigToolHost (Privirix.getServer())

    override val backedUrl
        get() = HostPrivirixDe.getBackendHost (Privirix.getServer())
    }
