/*
 * Defines where the liveliness credentials are stored and read.
 */
package liveliness.license

import app.identity.credentials.AppCredentials

interface LivelinessLicenseHolder {
    fun getLivelinessLicense(): AppCredentials?

    fun setLivelinessLicense(livelinessLicense: AppCredentials)
}
