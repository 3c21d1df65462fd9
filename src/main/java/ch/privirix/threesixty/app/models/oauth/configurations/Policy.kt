/*
 * Names the provider endpoints, and the lowercase constant names are used unchanged as URL path
 * segments.
 */
package ch.privirix.threesixty.app.models.oauth.configurations

enum class Policy {
    authorize, token, logout, userinfo
}
