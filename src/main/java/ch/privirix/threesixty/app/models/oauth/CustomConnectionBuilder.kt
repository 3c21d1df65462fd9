/*
 * AppAuth calls openConnection for each request to the identity provider. The connection is
 * returned configured but not yet connected.
 */
package ch.privirix.threesixty.app.models.oauth

import android.net.Uri
import net.openid.appauth.connectivity.ConnectionBuilder
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * Opens the identity provider's connections: https only, with fixed timeouts and no redirects.
 */
object CustomConnectionBuilder : ConnectionBuilder {

    private val CONNECTION_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15).toInt()
    private val READ_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10).toInt()

    override fun openConnection(uri: Uri): HttpURLConnection {
        // require throws IllegalArgumentException for http or any other scheme, so no plain-text
        // connection is opened.
        require("https" == uri.scheme) { "only https connections are permitted" }
        val connection = URL(uri.toString()).openConnection() as HttpURLConnection
        // Both timeouts are 15 s and 10 s converted to int milliseconds: 15000 and 10000.
        connection.connectTimeout = CONNECTION_TIMEOUT_MS
        connection.readTimeout = READ_TIMEOUT_MS
        // A 3xx response reaches the caller as it is instead of being followed.
        connection.instanceFollowRedirects = false
        return connection
    }
}
