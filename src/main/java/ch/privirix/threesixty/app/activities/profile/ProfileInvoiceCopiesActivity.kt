/*
 * Runs the step where the user chooses whether to receive invoice copies for the current profile,
 * sends that choice to the server, and then moves on. The hasUpdateProfile flag decides two
 * things: whether back navigation is blocked, and whether success ends with processFinishedOk or
 * continues registration toward the phone screen or the completion screen. isMain is only
 * forwarded to the completion screen. Checking the box on an identified account that has no phone
 * prompts the user to add one. A failed request can be retried from the error dialog.
 */
package ch.privirix.threesixty.app.activities.profile

import android.content.Context
import android.content.Intent
import ch.privirix.threesixty.app.activities.registration.germany.RegistrationCompletedActivity
import ch.privirix.threesixty.app.activities.registration.germany.RegistrationPhoneNumberActivity
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.profile.ProfileApi
import ch.privirix.threesixty.app.api.profile.endpoints.UpdateProfileInvoiceCopies
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenProfileInvoiceCopiesBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.viewmodels.EmptyViewModel
import ch.privirix.threesixty.app.views.dialog.InformationDialogView

class ProfileInvoiceCopiesActivity :
    BaseActivity<EmptyViewModel, ScreenProfileInvoiceCopiesBinding>(ScreenProfileInvoiceCopiesBinding::inflate) {

    override val viewModel by provideViewModels<EmptyViewModel>()

    companion object {
        // The keys are private, so intents must come from intentProfileInvoiceCopies.
        private const val IS_MAIN = "is.main"
        private const val HAS_UPDATE_PROFILE = "has.update.profile"

        fun intentProfileInvoiceCopies(context: Context, isMain: Boolean, hasUpdateProfile: Boolean): Intent {
            val intent = Intent(context, ProfileInvoiceCopiesActivity::class.java)
            intent.putExtra(IS_MAIN, isMain)
            intent.putExtra(HAS_UPDATE_PROFILE, hasUpdateProfile)

            return intent
        }
    }

    private val isMainProfile: Boolean by lazy {
        intent.getBooleanExtra(IS_MAIN, false)
    }

    private val hasUpdateProfile: Boolean by lazy {
        intent.getBooleanExtra(HAS_UPDATE_PROFILE, false)
    }

    override fun setupView() {
        super.setupView()
        binding.progressBar.progress = 50

        binding.buttonNext.setOnClickListener {
            updateInvoiceCopies()
        }

        binding.checkInvoiceCopies.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                return@setOnCheckedChangeListener
            }

            val account = Privirix.account()
            // A null or unidentified account skips the prompt, and the box stays checked whatever
            // the user does with the dialog.
            if (account != null && account.isIdentified && !account.hasPhone()) {
                InformationDialog.accountNoPhoneNumber(displayer(), object : InformationDialogView.InformationDialogViewObserver() {
                    override fun onOk() {
                        super.onOk()
                        // The phone screen is started without finishing this one, so the user
                        // comes back here afterward.
                        startActivity(with(RegistrationPhoneNumberActivity) { this@ProfileInvoiceCopiesActivity.intentProfileAddPhone() })
                    }
                })
            }
        }

        setupBack()
    }

    private fun setupBack() {
        // In update mode the toolbar and back behaviour keep their defaults.
        if (hasUpdateProfile) {
            return
        }

        // During registration the close control is removed and back is blocked, so the user can
        // only leave through the next button.
        binding.toolbarGeneric.setupNoClose()
        preventBackPressed()
    }

    fun updateInvoiceCopies() {
        // The checkbox is read when the request is built, so a retry sends its current state.
        val request = UpdateProfileInvoiceCopies.Request(binding.checkInvoiceCopies.isChecked)

        // Requires a current profile at click time, since its id is force-unwrapped.
        ProfileApi().updateProfileInvoiceCopies(Privirix.profilesManager.currentProfile()!!.id, request, object : UpdateProfileInvoiceCopies.Callback {
            override fun success() {
                onNext()
            }

            override fun error(error: RequestError) {
                // Confirming the error dialog calls this method again, so the user can retry
                // repeatedly until it succeeds.
                error.process(activity(), object : InformationDialogView.InformationDialogViewObserver() {
                    override fun onOk() {
                        updateInvoiceCopies()
                    }
                })
            }
        })
    }

    private fun onNext() {
        if (hasUpdateProfile) {
            processFinishedOk()
            return
        }

        val account = Privirix.account()
        // A null account is treated like an account without a phone.
        if (account?.hasPhone() == true) {
            showProfileCreationConfirmation()
        } else {
            showRegistrationPhone()
        }
    }

    private fun showRegistrationPhone() {
        startActivity(with(RegistrationPhoneNumberActivity) { this@ProfileInvoiceCopiesActivity.intentProfileAddPhone() })
        // Finishing removes this step from the back stack once the next screen is started.
        finish()
    }

    private fun showProfileCreationConfirmation() {
        // false and isMainProfile are passed through as the completion screen expects, and finish
        // below removes this step.
        val intent = RegistrationCompletedActivity.intent(this, false, isMainProfile)
        startActivity(intent)
        finish()
    }
}
