/*
 * Contract for an OpenID Connect provider: its client id, its host, and its per-policy and
 * discovery URLs.
 */
package ch.privirix.threesixty.app.models.oauth.configurations

interface IdentityProvider {
    val clientId: String
    fun endpoint(type: Policy): String
    fun discoveryEndpoint(): String
    val tenant: String
}
