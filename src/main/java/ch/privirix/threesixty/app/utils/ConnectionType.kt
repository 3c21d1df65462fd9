/*
 * Enumerates the three connection types: PRIVIRIX, ROPC and SSO.
 */
package ch.privirix.threesixty.app.utils

enum class ConnectionType {
    PRIVIRIX,
    ROPC,
    SSO
}
