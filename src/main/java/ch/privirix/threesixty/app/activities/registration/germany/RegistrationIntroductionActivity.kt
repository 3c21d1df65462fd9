/*
 * Takes German registration data from an intent extra, hands it to the view model, and after the
 * user confirms consent asks the view model to verify the account, which returns either an error
 * or a token. A token opens the gallaZa verification screen through an activity-result launcher.
 * The identification result that comes back is mapped from its automatic and manual statuses to a
 * local verification status. A loading flow from the view model shows or hides a progress dialog
 * while work runs. Once a final status is known, the stored account is updated, the summary screen
 * opens and this screen finishes.
 */
package ch.privirix.threesixty.app.activities.registration.germany

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.account.verification.VerificationSummaryActivity
import ch.privirix.threesixty.app.api.account.AccountApi
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenGermanyVerificationIntroductionBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.fragments.registration.dialogs.RegistrationConsentConfirmDialogFragment
import ch.privirix.threesixty.app.fragments.registration.dialogs.RegistrationGuidelineDialogFragment
import ch.privirix.threesixty.app.models.accounts.RegistrationGermany
import ch.privirix.threesixty.app.models.accounts.VerificationStatus
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.setTextLink
import ch.privirix.threesixty.app.utils.extension.showHideProgressDialog
import ch.privirix.threesixty.app.utils.gallaza.GallazaDisplayer
import ch.privirix.threesixty.app.utils.logger.Logger
import ch.privirix.threesixty.app.viewmodels.GermanyProfileInformationViewModel
import ch.privirix.threesixty.app.widgets.TextLink
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus
import com.gallaza.gallazaSdk.api.response.GallazaIdentificationResult
import com.gallaza.gallazaSdk.api.response.ManualIdentificationStatus
import java.io.Serializable
import kotlinx.coroutines.launch

// Introduces the identity verification for a German registration and starts the gallaZa verification.
class RegistrationIntroductionActivity :
    BaseActivity<GermanyProfileInformationViewModel, ScreenGermanyVerificationIntroductionBinding>
        (ScreenGermanyVerificationIntroductionBinding::inflate) {

    companion object {
        const val EXTRA_REGISTRATION_DATA = "REGISTRATION_DATA"

        fun intent(context: Context, registrationData: RegistrationGermany?): Intent =
            Intent(context, RegistrationIntroductionActivity::class.java).apply {
                // The extra is stored as Serializable, so RegistrationGermany must implement it or
                // the cast throws. A null registration stores a null extra, which initViewModel
                // then skips.
                putExtra(EXTRA_REGISTRATION_DATA, registrationData as Serializable?)
            }
    }

    override val viewModel: GermanyProfileInformationViewModel by provideViewModels()

    override fun initViewModel() {
        super.initViewModel()
        // API 33 and above use the typed overload. Older versions use the untyped call with a safe
        // cast, so a missing or wrongly typed extra gives null instead of throwing.
        val registrationData: RegistrationGermany? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(EXTRA_REGISTRATION_DATA, RegistrationGermany::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_REGISTRATION_DATA) as? RegistrationGermany
        }
        registrationData?.let { regData ->
            viewModel.updateRegistrationData(regData)
        }
    }

    override fun setupView() {
        super.setupView()
        binding.toolbarGeneric.setSliderValue(60)
        binding.buttonContinue.setOnSafeClickListener { onContinue() }
        setupGuidelineLink()
    }

    override fun bindViewModel() {
        super.bindViewModel()
        val showLoadingFlow = viewModel.showLoading
        // The collector runs in lifecycleScope and is cancelled when the activity is destroyed.
        // Each emitted value shows or hides the progress dialog.
        lifecycleScope.launch {
            showLoadingFlow.collect { showLoading(it) }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        showHideProgressDialog(isLoading, getString(R.string.dialog_loading))
    }

    private fun setupGuidelineLink() {
        val title = getString(R.string.registration_account_verification_requirements_subtitle)
        val sections: ArrayList<TextLink.TextSection> = arrayListOf()

        // The greedy pattern matches from the first to the last asterisk in the subtitle, so that
        // whole span becomes the link that opens the guidelines dialog.
        sections.add(
            TextLink.TextSection.Builder()
                .pattern("\\*.*\\*")
                .color(R.color.color_primary)
                .actionClicked { onShowGuidelines() }
                .build()
        )

        binding.textConsentSubtitle.setTextLink(title, sections)
    }

    private fun onShowGuidelines() {
        RegistrationGuidelineDialogFragment.newInstance(supportFragmentManager)
    }

    private fun onContinue() {
        // The verification request is sent only from the consent dialog's callback. If an error is
        // present, it takes priority over a token. When both are null, nothing happens and the
        // user stays here.
        RegistrationConsentConfirmDialogFragment.newInstance(supportFragmentManager) {
            viewModel.verifyAccount { error, token ->
                when {
                    error != null -> showError(error)
                    token != null -> showGallazaVerification(token)
                    else -> {}
                }
            }
        }
    }

    private fun showError(requestError: RequestError) {
        when {
            // Both gallaZa start failures share the service-unavailable dialog. All other errors
            // use the generic handling.
            requestError.`is`(RequestError.ErrorCode.GALLAZA_UNAVAILABLE_ERROR_CODE) ||
            requestError.`is`(RequestError.ErrorCode.GALLAZA_START_VERIFICATION_UNEXPECTED_RETURN) -> {
                InformationDialog.gallazaServiceUnavailable(displayer())
            }
            else -> requestError.process(activity())
        }
    }

    private fun showGallazaVerification(token: String) {
        GallazaDisplayer(token).presentActivity(this, gallazaCallbackResultLauncher)
    }

    /**
     * The launcher is created in a property initializer, so it is registered while the activity is
     * constructed, before it starts, as the Activity Result API requires.
     */
    private val gallazaCallbackResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == GallazaController.GALLAZA_IDENTIFICATION_RESULT_CODE) {
                val identificationResult: GallazaIdentificationResult? = result.data?.let { data ->
                    if (Build.VERSION.SDK_INT >= 33) {
                        data.getParcelableExtra("GALLAZA_IDENTIFICATION_RESULT", GallazaIdentificationResult::class.java)
                    } else {
                        data.getParcelableExtra<Parcelable>("GALLAZA_IDENTIFICATION_RESULT") as? GallazaIdentificationResult
                    }
                }
                identificationResult?.let {
                    handleGallazaIdentificationCallback(it)
                }
            }
        }

    private fun handleGallazaIdentificationCallback(gallazaIdentificationResult: GallazaIdentificationResult) {
        val verificationStatus: VerificationStatus?
        var postStat = true
        // Only APPROVED or FAILED automatic results are examined further; any other automatic
        // status yields no status and posts nothing. For example, automatic APPROVED with manual
        // WAITING gives IN_PROGRESS and posts the started notice. Automatic FAILED with manual
        // APPROVED gives VERIFIED without posting.
        when (gallazaIdentificationResult.autoIdentificationStatus) {
            AutoIdentificationStatus.APPROVED,
            AutoIdentificationStatus.FAILED -> verificationStatus = when (gallazaIdentificationResult.manualIdentificationStatus) {
                ManualIdentificationStatus.APPROVED -> {
                    postStat = false
                    VerificationStatus.VERIFIED
                }
                ManualIdentificationStatus.FAILED -> {
                    postStat = false
                    VerificationStatus.REJECTED
                }
                // These are the only manual statuses that keep postStat true, so only pending
                // reviews report the verification as started.
                ManualIdentificationStatus.WAITING,
                ManualIdentificationStatus.INACTIVE -> VerificationStatus.IN_PROGRESS
                else -> {
                    postStat = false
                    null
                }
            }

            else -> {
                postStat = false
                verificationStatus = null
            }
        }

        Logger.debug(
            "\n        Did finish gallaza verification with manual status: " +
                    "${gallazaIdentificationResult.manualIdentificationStatus.status} " +
                    "\\\n        Automatic status: ${gallazaIdentificationResult.autoIdentificationStatus.status}\n        "
        )

        // postStat is true only in the IN_PROGRESS branches above, so the server is told about the
        // started verification only when the review is still pending.
        if (postStat) {
            AccountApi().postVerificationStarted()
        }

        // A null status leaves this screen open without updating the account.
        if (verificationStatus != null) {
            completeVerificationWithStatus(verificationStatus)
        }
    }

    private fun completeVerificationWithStatus(verificationStatus: VerificationStatus) {
        // If no account is stored, the safe call passes null to Privirix.account instead of an
        // updated copy.
        Privirix.account(Privirix.account()?.withVerificationStatus(verificationStatus))
        // The summary screen is started before processFinishedOk, so it is already queued when
        // this screen finishes.
        startActivity(VerificationSummaryActivity.intent(this))
        processFinishedOk()
    }
}
