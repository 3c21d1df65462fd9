/*
 * Maps the current identification flow state to a back-navigation target for the camera session.
 * It asks the user details service a fixed sequence of questions and returns the first destination
 * that matches. If none matches, it falls back to closing the SDK.
 */
package app.capture.pipeline

import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum

import app.flow.IdentificationUserDetailsService

class BackActionResolverImpl(
    private val identificationUserDetailsService: IdentificationUserDetailsService,
) : BackActionResolver {
    override fun resolveBackAction(): HandleBackActionFromCameraSessionEnum {
        // When document selection is shown, the checks go further. After provider and country, a
        // single-document choice that was not skipped leads to document selection. After that, a
        // single onboarding view leads to the confirmation view.
        return if (identificationUserDetailsService.isDocumentSelectionShown()) {
            when {
                // Provider selection takes precedence over every other check, in both branches.
                identificationUserDetailsService.partnerInfo.providerSelectionRequired -> {
                    HandleBackActionFromCameraSessionEnum.NavigateToProviderSelection
                }

                identificationUserDetailsService.getIssuingCountrySkippedState() ==
                    IssuingCountrySkippedEnum.IssuingCountryNotSkipped -> {
                    HandleBackActionFromCameraSessionEnum.NavigateToCountrySelection
                }

                identificationUserDetailsService.isSingleDocumentSkipped().not() -> {
                    HandleBackActionFromCameraSessionEnum.NavigateToDocumentSelection
                }

                identificationUserDetailsService.isSingleOnboardingView() -> {
                    HandleBackActionFromCameraSessionEnum.NavigateToConfirmationView
                }

                else -> {
                    HandleBackActionFromCameraSessionEnum.CloseSDK
                }
            }
        } else {
            // Without document selection, provider and country selection are the only possible
            // targets, and any other state closes the SDK.
            when {
                identificationUserDetailsService.partnerInfo.providerSelectionRequired -> {
                    HandleBackActionFromCameraSessionEnum.NavigateToProviderSelection
                }

                identificationUserDetailsService.getIssuingCountrySkippedState() ==
                    IssuingCountrySkippedEnum.IssuingCountryNotSkipped -> {
                    HandleBackActionFromCameraSessionEnum.NavigateToCountrySelection
                }

                else -> {
                    HandleBackActionFromCameraSessionEnum.CloseSDK
                }
            }
        }
    }
}
