/*
 * Models the outcomes of a liveness session as a closed set of states. Each state carries a
 * success flag, the liveness check and a flag for retrying presentation. Only Successful requires
 * a non-null check and adds an optional message, and NotSuccessfulNeedsUserRetry adds an error
 * message id. Each state overrides toString with its own LivenessSession label.
 */
package app.sessionstate

import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.LivenessCheck

sealed class LivenessSessionState {
    data class Successful(
        val isSuccessful: Boolean,
        val livenessCheck: LivenessCheck,
        val shouldRetryPresentation: Boolean,
        val message: String?
    ): LivenessSessionState() {
        /**
         * Leaves out livenessCheck and message, unlike the other states, so logging a successful
         * session does not print them.
         */
        override fun toString(): String =
            "LivenessSessionSuccessful(isSuccessful=$isSuccessful, shouldRetryPresentation=$shouldRetryPresentation)"
    }

    /**
     * From here on the check is nullable, so a state can exist without any liveness data.
     */
    data class NotInitialized(
        val isSuccessful: Boolean,
        val livenessCheck: LivenessCheck?,
        val shouldRetryPresentation: Boolean
    ): LivenessSessionState() {
        override fun toString(): String =
            "LivenessSessionNotInitialized(isSuccessful=$isSuccessful, livenessCheck=$livenessCheck" +
                ", shouldRetryPresentation=$shouldRetryPresentation)"
    }

    data class NotSuccessfulNeedsAutoRetry(
        val isSuccessful: Boolean,
        val livenessCheck: LivenessCheck?,
        val shouldRetryPresentation: Boolean,
    ): LivenessSessionState() {
        override fun toString(): String =
            "LivenessSessionNotSuccessfulNeedsAutoRetry(isSuccessful=$isSuccessful, livenessCheck=$livenessCheck" +
                ", shouldRetryPresentation=$shouldRetryPresentation)"
    }

    data class NotSuccessfulNeedsUserRetry(
        val isSuccessful: Boolean,
        val livenessCheck: LivenessCheck?,
        val shouldRetryPresentation: Boolean,
        val errorMessageId: Int
    ): LivenessSessionState() {
        /**
         * This is the only state whose text also includes errorMessageId, so logs show which
         * message was chosen.
         */
        override fun toString(): String =
            "LivenessSessionNotSuccessfulNeedsUserRetry(isSuccessful=$isSuccessful, livenessCheck=$livenessCheck" +
                ", shouldRetryPresentation=$shouldRetryPresentation, errorMessageId=$errorMessageId)"
    }

    data class NotSuccessfulWithoutRetries(
        val isSuccessful: Boolean,
        val livenessCheck: LivenessCheck?,
        val shouldRetryPresentation: Boolean
    ): LivenessSessionState() {
        override fun toString(): String =
            "LivenessSessionNotSuccessfulWithoutRetries(isSuccessful=$isSuccessful, livenessCheck=$livenessCheck" +
                ", shouldRetryPresentation=$shouldRetryPresentation)"
    }
}
