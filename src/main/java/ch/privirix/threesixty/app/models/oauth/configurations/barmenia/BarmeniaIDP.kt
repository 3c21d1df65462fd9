/*
 * Identity provider that takes all URLs from BaseIdentityProvider and only sets its own client id.
 */
package ch.privirix.threesixty.app.models.oauth.configurations.barmenia

import ch.privirix.threesixty.app.models.oauth.configurations.BaseIdentityProvider

class BarmeniaIDP: BaseIdentityProvider() {
    override val clientId: String = "YOUR_CLIENT_ID"
}
