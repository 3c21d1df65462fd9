/*
 * Contract for sending a liveness check and reporting a nullable success flag to a callback.
 */
package app.liveness2

import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.LivenessCheck

interface LivenessVerifier {
    fun submitLiveness(
        livenessCheck: LivenessCheck,
        callback: (Boolean?) -> Unit
    )
}
