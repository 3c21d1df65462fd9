/*
 * Holds three credential strings and renders them as three "name = value" lines, each ending with
 * a newline.
 */
package app.identity.credentials

class AppCredentials(private val expiryDate: String, private val key: String, private val appId: String) {
    fun describe(): String =
        "appId = $appId" + '\n'.toString() + "expiryDate = $expiryDate" + '\n'.toString() + "key = $key" + '\n'.toString()
}
