/*
 * Passes the given AppCredentials on to the LivenessLicenseStore's saveLicense and adds no logic
 * of its own.
 */
package app.liveness2

import app.liveness.LivenessLicenseStore
import app.identity.credentials.AppCredentials

class ZoomLicenseUseCase (private val zoomLicenseRepository: LivenessLicenseStore) {
    fun saveLicense(livelinessLicense: AppCredentials) {
        zoomLicenseRepository.saveLicense(livelinessLicense)
    }
}
