/*
 * Lets the user pick an insurance contract type, saves it to preferences on continue, and then
 * finishes the screen, opens profile input, or creates a statutory profile on the server. Two
 * intents set the mode: one flags a successful verification, the other carries child registration
 * data, and both extras are read lazily. The continue button stays disabled until the selector
 * reports a choice, which also fills insuranceType.
 */
package ch.privirix.threesixty.app.activities.other

import android.content.Context
import android.content.Intent
import android.os.Build
import ch.privirix.threesixty.app.activities.registration.germany.RegistrationCompletedActivity
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.profile.ProfileApi
import ch.privirix.threesixty.app.api.profile.endpoints.CreateProfileGermany
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenInsuranceTypeSelectionBinding
import ch.privirix.threesixty.app.models.accounts.ContractType
import ch.privirix.threesixty.app.models.accounts.RegistrationGermany
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.disable
import ch.privirix.threesixty.app.utils.extension.enable
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.viewmodels.EmptyViewModel
import ch.privirix.threesixty.app.views.dialog.InformationDialogView
import ch.privirix.threesixty.app.views.dialog.LoadingView

class InsuranceTypeSelectionActivity : BaseActivity<EmptyViewModel, ScreenInsuranceTypeSelectionBinding>(ScreenInsuranceTypeSelectionBinding::inflate) {

    companion object {

        private const val VERIFICATION_SUCCEEDED = "verification_succeeded"
        private const val CHILD_PROFILE_CREATION_DATA = "child_profile_creation_data"

        /**
         * Marks the screen as reached after verification; with PRIVATE this opens profile input,
         * with STATUTORY it creates a main profile.
         */
        fun verificationSucceedIntent(context: Context) =
                Intent(context, InsuranceTypeSelectionActivity::class.java).apply {
                    putExtra(VERIFICATION_SUCCEEDED, true)
                }

        /**
         * Carries child registration data; with STATUTORY the screen creates a child profile from
         * this data instead of a main profile.
         */
        fun childProfileCreationIntent(context: Context, data: RegistrationGermany) =
                Intent(context, InsuranceTypeSelectionActivity::class.java).apply {
                    putExtra(CHILD_PROFILE_CREATION_DATA, data)
                }

    }

    override val viewModel: EmptyViewModel by provideViewModels()

    private val isComingFromVerificationSuccess by lazy { intent.getBooleanExtra(VERIFICATION_SUCCEEDED, false) }
    /**
     * Null when the extra is missing or is not a RegistrationGermany; on older APIs the safe cast
     * yields null rather than throwing.
     */
    private val childProfileCreationData by lazy {
        // The typed getSerializableExtra overload exists from API 33 on
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(CHILD_PROFILE_CREATION_DATA, RegistrationGermany::class.java)
        } else {
            intent.getSerializableExtra(CHILD_PROFILE_CREATION_DATA) as? RegistrationGermany
        }
    }

    /**
     * Stays null until the selector fires; continue is disabled until then, so the click handler
     * normally sees a value.
     */
    var insuranceType: ContractType? = null

    // region Setup
    override fun setupView() {
        super.setupView()

        val isRegistrationForChild = childProfileCreationData == null

        // Progress shows 25 when no child data came with the intent and 40 when it did.
        binding.toolbarGeneric.setSliderValue(if (isRegistrationForChild) 25 else 40)
        binding.buttonContinue.disable()
    }

    override fun bindViewEvents() {
        super.bindViewEvents()

        binding.buttonContinue.setOnSafeClickListener {
            NormalPreferences.instance().saveInsuranceType(insuranceType)

            // Private insurance without the verification flag, and any other case not matched
            // here, falls through to processFinishedOk only.
            if (insuranceType == ContractType.PRIVATE && isComingFromVerificationSuccess) {
                startActivity(Privirix.profilesManager.profileInputIntent(this))
            } else if (insuranceType == ContractType.STATUTORY && (isComingFromVerificationSuccess || childProfileCreationData != null)) {
                createProfileWithStatutoryInsurance()
                // Returns so the screen is not finished yet; processFinishedOk runs only after
                // creation succeeds.
                return@setOnSafeClickListener
            }

            processFinishedOk()
        }

        binding.selectInsuranceType.setOnCheckedChangedListener {
            // valueOf throws IllegalArgumentException if the selector's string matches no
            // ContractType constant name.
            insuranceType = ContractType.valueOf(it)
            binding.buttonContinue.enable()
        }
    }
    // endregion

    private fun createProfileWithStatutoryInsurance() {
        val profileApi = ProfileApi()
        val loadingView = LoadingView.instance(this)
        loadingView.showLoading()

        // Child data selects the child request; with none, as on the verification path, the
        // main-profile request is built.
        val request = childProfileCreationData?.let { CreateProfileGermany.Request.statutoryChildProfileRequest(it) }
                ?: CreateProfileGermany.Request.statutoryMainProfileRequest()

        profileApi.createProfileGermany(request, Insurance.statutoryInsurance().source, object : CreateProfileGermany.Callback {
            override fun success(result: Profile) {
                // True only for an existing account not yet identified; a null account skips the
                // update.
                if (Privirix.account()?.isIdentified == false) {
                    Privirix.account(Privirix.account()?.asIdentified())
                }

                loadingView.hideLoading()
                // The confirmation screen is started before this one finishes, so it ends up on
                // top of the back stack.
                displayConfirmationScreen()
                processFinishedOk()
            }

            override fun error(e: RequestError?) {
                loadingView.hideLoading()
                // With a null error nothing more happens and the user stays here; otherwise OK on
                // the dialog reruns the whole creation, building a new api and loading view each
                // time.
                e?.process(this@InsuranceTypeSelectionActivity, object : InformationDialogView.InformationDialogViewObserver() {
                    override fun onOk() {
                        createProfileWithStatutoryInsurance()
                    }
                })
            }
        })
    }

    private fun displayConfirmationScreen() {
        val intent = RegistrationCompletedActivity.intent(
                this,
                false,
                true
        )
        startActivity(intent)
    }

    // region BaseActivity
    override fun onToolbarActionRight() {
        // Closes without saving any choice to preferences.
        finish()
    }
    // endregion

}
