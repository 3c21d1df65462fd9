/*
 * Shows the account verification call-to-action screen and fills its title, button, banner text
 * and colors from the current account's verification status. setupView first applies the
 * pending-state texts as defaults, then the status-specific when block overrides some of them, so
 * the order of these assignments matters. The continue button chooses one of two destination
 * screens when it is clicked, and both are started through the same launcher, whose OK result
 * calls processFinishedOk.
 */
package ch.privirix.threesixty.app.activities.account.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.other.InsuranceTypeSelectionActivity
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenCtaFeedbackBinding
import ch.privirix.threesixty.app.models.accounts.VerificationStatus
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.registerForActivityResult
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.viewmodels.EmptyViewModel

class VerificationCtaActivity : BaseActivity<EmptyViewModel, ScreenCtaFeedbackBinding>(
    ScreenCtaFeedbackBinding::inflate
) {
    companion object {
        fun intent(context: Context) = Intent(context, VerificationCtaActivity::class.java)
    }

    override val viewModel: EmptyViewModel by provideViewModels()

    /**
     * Only a RESULT_OK result goes on to processFinishedOk; a null or any other result is ignored.
     */
    private val profileInformationActivityLauncher = registerForActivityResult {
        if (it?.resultCode == Activity.RESULT_OK) processFinishedOk()
    }

    /**
     * Read once when the activity is created, so every resource lookup in setupView uses the same
     * value.
     */
    private val isGallazaAvailable = Privirix.isGallazaServiceAvailable()

    override fun setupView() {
        binding.buttonClose.setOnClickListener { finish() }

        // These pending texts are defaults; the VERIFIED branch below replaces them.
        binding.ctaTitle.text = getString(R.string.account_verification_pending_title)
        binding.ctaSubtitle.text = getString(R.string.account_verification_pending_subtitle)

        // This is null when there is no account: both texts then come out empty, the button is
        // hidden and the when falls through to else.
        val verificationStatus = Privirix.account()?.verificationStatus()

        // A resource id of -1 counts as no text and becomes an empty string, which hides the
        // continue button a few lines below.
        val buttonText = verificationStatus?.getButtonTextResource(isGallazaAvailable)
            ?.takeIf { it != -1 }
            ?.let { getString(it) }
            .orEmpty()

        val bannerContentText = verificationStatus?.bannerContentResource(isGallazaAvailable)
            ?.takeIf { it != -1 }
            ?.let { getString(it) }
            .orEmpty()

        binding.buttonContinue.text = buttonText
        binding.highlightText.text = bannerContentText
        binding.buttonContinue.isVisible = buttonText.isNotEmpty()

        // IN_PROGRESS uses fixed blue colors, REJECTED takes its colors from the status itself,
        // and VERIFIED swaps all texts and hides the warning.
        when (verificationStatus) {
            VerificationStatus.IN_PROGRESS -> {
                setHighlightTextBackgroundColor(R.color.highlight_blue)
                setSideHighlightColor(R.color.side_highlight_blue)
                binding.warningSection.isVisible = true
            }
            VerificationStatus.REJECTED -> {
                val highlightTextBackgroundColor = verificationStatus.bannerColorResource(isGallazaAvailable)
                val sideHighlightColor = verificationStatus.bannerLeftColorResource(isGallazaAvailable)
                // This overwrites the banner text set above with the same status resource.
                binding.highlightText.text =
                    getString(verificationStatus.bannerContentResource(isGallazaAvailable))

                setSideHighlightColor(sideHighlightColor)

                setHighlightTextBackgroundColor(highlightTextBackgroundColor)
                binding.warningSection.isVisible = true
            }
            VerificationStatus.VERIFIED -> {
                binding.ctaTitle.text = getString(R.string.account_verification_pending_verified_title)
                binding.ctaSubtitle.text = getString(R.string.account_verification_pending_verified_subtitle)
                binding.buttonContinue.text = getString(R.string.account_verification_pending_verified_action)
                // The button is forced visible here even if the earlier lookup left it hidden,
                // because its text has just been replaced.
                binding.buttonContinue.isVisible = true
                binding.warningSection.isVisible = false
            }
            else -> Unit
        }

        binding.buttonContinue.setOnClickListener {
            // The status is read again at click time instead of reusing the value from setup. An
            // unidentified user with a verified account goes to insurance type selection, and
            // everyone else goes to profile input.
            if (Privirix.isIdentified().not() && Privirix.account()?.verificationStatus() == VerificationStatus.VERIFIED) {
                profileInformationActivityLauncher.launch(InsuranceTypeSelectionActivity.verificationSucceedIntent(this))
            } else {
                profileInformationActivityLauncher.launch(Privirix.profilesManager.profileInputIntent(this)!!)
            }
        }
    }

    /**
     * Tints the banner background with the given color resource.
     */
    private fun setHighlightTextBackgroundColor(res: Int) {
        binding.highlightText.backgroundTintList = ContextCompat.getColorStateList(this, res)
    }

    private fun setSideHighlightColor(res: Int) {
        binding.sideHighlight.backgroundTintList = ContextCompat.getColorStateList(this, res)
    }
}
