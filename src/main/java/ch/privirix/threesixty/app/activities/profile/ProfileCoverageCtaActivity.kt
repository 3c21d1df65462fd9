/*
 * Shows a call-to-action screen asking the user to update the insurance details of the profile
 * passed in the launching intent, then sends them to one of two editing screens. The continue
 * button picks the screen from whether the profile has coverage and from the no-coverage flag.
 * Each result callback reacts only to RESULT_OK, either finishing this screen or calling
 * processFinishedOk. If the profile extra is missing or unreadable, the continue button does
 * nothing.
 */
package ch.privirix.threesixty.app.activities.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.registration.germany.ProfileInformationInputActivity
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenCtaFeedbackBinding
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.registerForActivityResult
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.viewmodels.EmptyViewModel

class ProfileCoverageCtaActivity :
    BaseActivity<EmptyViewModel, ScreenCtaFeedbackBinding>(ScreenCtaFeedbackBinding::inflate) {

    override val viewModel by provideViewModels<EmptyViewModel>()

    companion object {
        const val EXTRA_PROFILE = "extra.profile"
        const val EXTRA_NO_COVERAGE_ACTIVITY = "extra.nocoverage"

        // The profile travels as a Serializable extra and is read back under the same key by
        // profileToUpdate, so callers should build intents here to keep the keys matched.
        fun intent(context: Context, profile: Profile, noCoverage: Boolean) = Intent(context, ProfileCoverageCtaActivity::class.java)
            .apply {
                putExtra(EXTRA_PROFILE, profile)
                putExtra(EXTRA_NO_COVERAGE_ACTIVITY, noCoverage)
            }
    }

    /**
     * Read lazily because the intent is only available once the activity exists; it is null when
     * the extra is absent or is not a Profile.
     */
    private val profileToUpdate: Profile? by lazy {
        // The typed getSerializableExtra overload is only available from API 33 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_PROFILE, Profile::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_PROFILE) as? Profile
        }
    }

    private val showNoCoverageActivity: Boolean by lazy {
        // Defaults to false when the extra is absent, which means the coverage-update branch is
        // never taken.
        intent.getBooleanExtra(EXTRA_NO_COVERAGE_ACTIVITY, false)
    }

    /**
     * The result may be null here; any result other than RESULT_OK leaves this screen open so the
     * user can try again or close.
     */
    private val profileInformationActivityLauncher = registerForActivityResult { result ->
        if (result?.resultCode == Activity.RESULT_OK) {
            processFinishedOk()
        }
    }

    /**
     * Unlike the profile-information flow, a successful coverage update simply finishes this
     * screen.
     */
    private val getResultFromProfileCoverageUpdate = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun setupView() {
        super.setupView()

        binding.ctaTitle.text = getString(R.string.profile_insurance_update_title)
        binding.ctaSubtitle.text = getString(R.string.profile_insurance_update_subtitle)
        binding.buttonContinue.text = getString(R.string.profile_insurance_update_action)
        binding.warningSection.visibility = View.GONE

        binding.buttonContinue.setOnClickListener {
            // With no profile the click is silently ignored.
            profileToUpdate?.let {
                // Example: a profile without coverage and the flag set to true goes to the
                // coverage update, while a profile with coverage, or the flag set to false, goes
                // to ProfileInformationInputActivity.
                if (!it.hasCoverage() && showNoCoverageActivity)
                    getResultFromProfileCoverageUpdate.launch(Privirix.profilesManager.profileCoverageUpdate(Privirix.context(), it))
                else {
                    val action = ProfileInformationInputActivity.updateProfileIntent(this, it)
                    profileInformationActivityLauncher.launch(action)
                }
            }
        }

        binding.buttonClose.setOnClickListener {
            finish()
        }
    }
}
