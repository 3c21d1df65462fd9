/*
 * Exposes LivenessLicenseStore.fetchLicense as loadLicense, returning its Single of AppCredentials
 * unchanged, with no added scheduling, retry or caching.
 */
package app.liveness2

import app.identity.credentials.AppCredentials
import app.liveness.LivenessLicenseStore

import io.reactivex.Single

class ZoomLicenseSourceWrapper constructor(private val zoomLicenseRepository: LivenessLicenseStore) {
    fun loadLicense(): Single<AppCredentials> {
        return zoomLicenseRepository.fetchLicense()
    }
}
