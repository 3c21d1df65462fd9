/*
 * Contract for reading the liveness license asynchronously and storing one synchronously.
 */
package app.liveness

import app.identity.credentials.AppCredentials
import io.reactivex.Single

interface LivenessLicenseStore {
    fun fetchLicense(): Single<AppCredentials>
    fun saveLicense(livelinessLicense: AppCredentials)
}
