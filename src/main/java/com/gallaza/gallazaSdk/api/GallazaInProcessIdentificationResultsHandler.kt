package com.gallaza.gallazaSdk.api

import com.gallaza.gallazaSdk.api.models.CustomWaitingFragment
import com.gallaza.gallazaSdk.api.models.GallazaFlowSettings
import com.gallaza.gallazaSdk.api.models.GallazaIdentificationResultStatus

/**
 * Set by the host app to receive the identification status while the SDK still runs, and to
 * supply its own waiting screen once the user's part of the flow is finished.
 */
interface GallazaInProcessIdentificationResultsHandler {
    fun onIdentificationStatusReceived(gallazaIdentificationResultStatus: GallazaIdentificationResultStatus)

    fun onGallazaFlowFinished(gallazaFlowSettings: GallazaFlowSettings): CustomWaitingFragment?
}
