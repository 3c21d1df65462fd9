/*
 * Converts the authentication result DTO into the SDK's internal result model, copying most fields
 * straight across and rebuilding the retake steps in a fresh RetakeSteps object.
 */
package gallaza.mapper

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternalDTO
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps

object AuthenticationResultMapper {

  /**
   * Maps the authentication result DTO to the internal sdk model.
   * Missing retake steps are kept as null.
   */
  fun map(dto: AuthenticationResultResponseInternalDTO): AuthenticationResultResponseInternal {

    // Steps
    val retakeSteps = RetakeSteps()

    // Each read uses ?., so when the DTO has no retake steps all four fields end up null, yet a
    // RetakeSteps object is still passed on.
    retakeSteps.front = dto.retakeSteps?.FRONT
    retakeSteps.back = dto.retakeSteps?.BACK
    retakeSteps.face = dto.retakeSteps?.FACE
    retakeSteps.miralia = dto.retakeSteps?.MIRALIA

    // Arguments are positional, so they must stay in the constructor's parameter order.
    return AuthenticationResultResponseInternal(
      dto.processingStatus,
      dto.attemptsLeft,
      dto.documentSupported,
      dto.identificationStatus,
      dto.countryMatch,
      dto.errorMessage,
      dto.mrzFound,
      retakeSteps,

      dto.zoomLiveliness,
      dto.manualReviewed,
      dto.manualApproved,

      dto.willBeManuallyReviewed,
      dto.nfcRetry,
      dto.nfcFailed,
      dto.miraliaStatus
    )

  }
}
