package app.liveness2

import app.identity.credentials.AppCredentials
import io.reactivex.subjects.BehaviorSubject

/**
 * Loading is triggered by fetchLicense; the result arrives only through licenseSubject.
 */
interface LicenseStore {
    fun fetchLicense()

    /** Emits the license model once it has been fetched. */
    val licenseSubject: BehaviorSubject<AppCredentials>
}
