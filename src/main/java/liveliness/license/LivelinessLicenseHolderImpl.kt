/*
 * Keeps the liveliness credentials in memory. The getter returns null until setLivelinessLicense
 * is called, and each later call replaces the value.
 */
package liveliness.license

import app.identity.credentials.AppCredentials

internal class LivelinessLicenseHolderImpl : LivelinessLicenseHolder {
    private var license: AppCredentials? = null

    override fun setLivelinessLicense(livelinessLicense: AppCredentials) {
        license = livelinessLicense
    }

    override fun getLivelinessLicense(): AppCredentials? = license
}
