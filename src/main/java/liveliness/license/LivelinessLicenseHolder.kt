package liveliness.license

import app.identity.credentials.AppCredentials

internal interface LivelinessLicenseHolder {
    /**
     * Returns null until a license has been set.
     */
    fun getLivelinessLicense(): AppCredentials?

    fun setLivelinessLicense(livelinessLicense: AppCredentials)
}
