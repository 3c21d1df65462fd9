/*
 * Stateless conversion from the session-token response DTO to the domain token type.
 */
package liveness.mapping

import com.gallaza.gallazaSdk.liveness.idcheck.data.models.LivenessSessionTokenResponseDTO
import liveness.token.LivenessSessionToken

/**
 * The mapper responsible for mapping [LivenessSessionTokenResponseDTO] to [LivenessSessionToken].
 */
object LivenessSessionTokenMapper {
    /**
     * A null sessionToken yields a token wrapping an empty string rather than null.
     */
    fun map(livenessSessionTokenResponseDTO: LivenessSessionTokenResponseDTO) =
        LivenessSessionToken(
            livenessSessionTokenResponseDTO.sessionToken ?: ""
        )
}
