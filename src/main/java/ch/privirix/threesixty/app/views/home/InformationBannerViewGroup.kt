/*
 * Fills a home-screen information banner with a title, a subtitle and one call-to-action button,
 * in one of three modes: account verification status, profile verification or profile creation.
 * Each setup method writes text and visibility straight into the inflated binding and points the
 * button at one callback of InformationBannerListener. The host must assign listener before the
 * button can be tapped. The modes touch different views, so anything a mode leaves alone keeps the
 * state the previous call gave it.
 */
package ch.privirix.threesixty.app.views.home

import android.content.Context
import android.util.AttributeSet
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ViewInformationBannerBinding
import ch.privirix.threesixty.app.models.accounts.VerificationStatus
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.utils.base.BaseViewGroup
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener

class InformationBannerViewGroup(context: Context, attrs: AttributeSet?) :
    BaseViewGroup<ViewInformationBannerBinding>(
        ViewInformationBannerBinding::inflate,
        context,
        attrs
    ) {
    /**
     * Callbacks raised by the button. Which one fires depends on the last setup method that wired
     * the button.
     */
    interface InformationBannerListener {
        fun informationBannerWantsToCreateProfile()
        fun informationBannerWantsToDisplayProfileVerification(profile: Profile)
        fun informationBannerWantsToDisplayAccountVerification(verificationStatus: VerificationStatus)
    }

    /**
     * Read only inside click handlers, so it may be assigned after a setup call. It must be
     * assigned before a tap, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var listener: InformationBannerListener

    /**
     * Chooses the subtitle text, button text and button visibility from the status.
     * isVerificationEnabled matters only for UNVERIFIED and REJECTED, where false falls back to
     * the unavailable message with no button.
     */
    fun setupForAccountVerification(
        verificationStatus: VerificationStatus,
        isVerificationEnabled: Boolean
    ) {
        // The title uses the profile-creation message for every status.
        binding.informationTile.text =
            context.getString(R.string.registration_newProfile_create_message)
        when (verificationStatus) {
            VerificationStatus.VERIFIED -> {
                binding.informationSubtitle.text =
                    context.getString(R.string.account_verification_status_verified)
                binding.informationCta.visibility = VISIBLE
                binding.informationSubtitle.visibility = VISIBLE
                binding.informationCta.text =
                    context.getString(R.string.account_verification_status_verified_action)
                // The handler passes the captured status, so the receiver can tell which state the
                // button was shown for.
                binding.informationCta.setOnSafeClickListener {
                    listener.informationBannerWantsToDisplayAccountVerification(
                        verificationStatus
                    )
                }
            }
            VerificationStatus.IN_PROGRESS -> {
                binding.informationSubtitle.text =
                    context.getString(R.string.account_verification_status_inProgress)
                binding.informationSubtitle.visibility = VISIBLE
                // No button is offered while verification is in progress.
                binding.informationCta.visibility = GONE
            }
            VerificationStatus.UNVERIFIED -> {
                if (isVerificationEnabled) {
                    binding.informationSubtitle.text =
                        context.getString(R.string.account_verification_status_available)
                    binding.informationSubtitle.visibility = VISIBLE
                    binding.informationCta.visibility = VISIBLE
                    binding.informationCta.text =
                        context.getString(R.string.account_verification_action_verify)
                    binding.informationCta.setOnSafeClickListener {
                        listener.informationBannerWantsToDisplayAccountVerification(
                            verificationStatus
                        )
                    }
                } else {
                    setVerificationUnavailableStatus()
                }
            }
            VerificationStatus.REJECTED -> {
                if (isVerificationEnabled) {
                    binding.informationSubtitle.text =
                        context.getString(R.string.account_verification_status_rejected)
                    binding.informationSubtitle.visibility = VISIBLE
                    binding.informationCta.visibility = VISIBLE
                    binding.informationCta.text =
                        context.getString(R.string.account_verification_action_verifyAgain)
                    binding.informationCta.setOnSafeClickListener {
                        listener.informationBannerWantsToDisplayAccountVerification(
                            verificationStatus
                        )
                    }
                } else {
                    setVerificationUnavailableStatus()
                }
            }

            else -> {}
        }
    }

    /**
     * Shared fallback for UNVERIFIED and REJECTED when verification is disabled: a subtitle is
     * shown and the button is hidden.
     */
    private fun setVerificationUnavailableStatus() {
        binding.informationSubtitle.text =
            context.getString(R.string.account_verification_status_unavailable)
        binding.informationSubtitle.visibility = VISIBLE
        binding.informationCta.visibility = GONE
    }

    /**
     * The title depends on whether the profile is the main one. The subtitle is hidden and the
     * button is relabelled, but the button's visibility is not set here, so it stays GONE if an
     * earlier account setup hid it.
     */
    fun setupProfileVerificationContent(profile: Profile) {
        binding.informationTile.text =
            if (profile.isMain())
                context.getString(R.string.registration_newProfile_verify_message)
            else
                context.getString(R.string.registration_childProfile_verify_message)
        binding.informationSubtitle.visibility = GONE
        binding.informationCta.text =
            context.getString(R.string.registration_newProfile_verify_button)
        // The profile is captured, so the callback receives the profile passed to this call.
        binding.informationCta.setOnSafeClickListener {
            listener.informationBannerWantsToDisplayProfileVerification(profile)
        }
    }

    /**
     * Like the profile variant, this hides the subtitle but leaves the button's visibility as it
     * was.
     */
    fun setupCreateProfileContent() {
        binding.informationTile.text =
            context.getString(R.string.registration_newProfile_create_message)
        binding.informationSubtitle.visibility = GONE
        binding.informationCta.text =
            context.getString(R.string.registration_newProfile_create_button)
        binding.informationCta.setOnSafeClickListener {
            listener.informationBannerWantsToCreateProfile()
        }
    }
}
