/*
 * Builds OpenID Connect URLs for identity providers from a host picked by the current server
 * environment, so subclasses only supply a client id. Both endpoint builders read tenant on every
 * call, so a change of Privirix.server shows up in the next URL built.
 */
package ch.privirix.threesixty.app.models.oauth.configurations

import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.app.Server

abstract class BaseIdentityProvider: IdentityProvider {
    override fun endpoint(type: Policy): String {
        val baseEndpoint = "https://${this.tenant}/identity/connect/"
        return "$baseEndpoint${type.name}"
    }

    override fun discoveryEndpoint(): String {
        return "https://${this.tenant}/identity/.well-known/openid-configuration"
    }

    override val tenant: String
        get() {
            // The host is chosen on each read, and DEVELOPMENT and MOCK share one host.
            return when (Privirix.server) {
                Server.DEVELOPMENT, Server.MOCK -> "dev.service.example"
                Server.INTEGRATION -> "qa.service.example"
                Server.UAT -> "uat.service.example"
                Server.TEST -> "preprod.service.example"
                Server.PRODUCTION -> "service.example"
                null -> ""
            }
        }
}
