package app.viewmodel

import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo

/**
 * This class will help to verify zoom session availability
 */
internal class ZoomAvailabilityChecker {

    /**
     * Will check if Zoom session is available or not
     *
     * @param partnerInfo - partner information model
     * @return if Zoom session is available or not
     */
    fun isZoomAvailable(partnerInfo: PartnerInfo): Boolean {
        // The FaceTec class lookup only runs when the partner requires Zoom ID checks.
        if (partnerInfo.useZoomIdCheck) {
            try {
                // Probes the classpath for the FaceTec SDK without creating any object.
                Class.forName("com.facetec.sdk.FaceTecSessionStatus")
            } catch (exception: ClassNotFoundException) {
                return false
            }
        }
        // Partners not using Zoom always report available.
        return true
    }
}
