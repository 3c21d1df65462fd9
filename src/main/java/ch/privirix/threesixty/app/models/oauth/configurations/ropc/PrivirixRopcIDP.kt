/*
 * Identity provider that takes all URLs from BaseIdentityProvider and only sets its own client id.
 */
package ch.privirix.threesixty.app.models.oauth.configurations.ropc

import ch.privirix.threesixty.app.models.oauth.configurations.BaseIdentityProvider

class PrivirixRopcIDP: BaseIdentityProvider() {
    override val clientId: String = "YOUR_ROPC_CLIENT_ID"
}
