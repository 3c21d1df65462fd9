/*
 * Hosts a multi-step profile registration screen that swaps registration fragments in one
 * container and launches child activities for insurance search, card scanning, insurance type,
 * phone entry, verification and confirmation. All four fragments share this activity's view model.
 * Each fragment reports back through a listener method here, which writes the input into the view
 * model and then picks the next fragment or activity. Child activity results come back through
 * launchers held as fields, so they already exist before any step can launch them. The final step
 * creates or updates the profile and then routes to a phone step or a confirmation screen.
 */
package ch.privirix.threesixty.app.activities.registration.germany

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.other.InsuranceTypeSelectionActivity
import ch.privirix.threesixty.app.activities.other.TermsAndConditionsActivity
import ch.privirix.threesixty.app.activities.profile.ScanActivity
import ch.privirix.threesixty.app.adapters.country.Country
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.profile.endpoints.HandleProfileApiErrors
import ch.privirix.threesixty.app.api.terms.TermsApi
import ch.privirix.threesixty.app.api.terms.endpoints.GetTerms
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenProfileInformationInputBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.fragments.registration.RegistrationAddressFragment
import ch.privirix.threesixty.app.fragments.registration.RegistrationAddressFragmentListener
import ch.privirix.threesixty.app.fragments.registration.RegistrationInsuranceFragment
import ch.privirix.threesixty.app.fragments.registration.RegistrationInsuranceFragmentListener
import ch.privirix.threesixty.app.fragments.registration.RegistrationPhoneNumberFragment
import ch.privirix.threesixty.app.fragments.registration.RegistrationPhoneNumberFragmentListener
import ch.privirix.threesixty.app.fragments.registration.RegistrationProfileFragment
import ch.privirix.threesixty.app.fragments.registration.RegistrationProfileFragmentListener
import ch.privirix.threesixty.app.models.accounts.ContractType
import ch.privirix.threesixty.app.models.common.Phone
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.profiles.InsuranceDetailType
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.terms.Terms
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.OverridableLazy
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.base.PermissionHelper
import ch.privirix.threesixty.app.utils.base.PermissionListener
import ch.privirix.threesixty.app.utils.extension.closeDefaultSlideTransition
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.registerForActivityResult
import ch.privirix.threesixty.app.utils.extension.showHideProgressDialog
import ch.privirix.threesixty.app.viewmodels.GermanyProfileInformationViewModel

import com.calvetro.androidutils.intents.Intents

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import org.joda.time.DateTime

/**
 * Listener for all four registration fragments. Each continue callback moves the flow one step
 * forward, and the back press pops fragments before leaving the screen.
 */
class ProfileInformationInputActivity :
    BaseActivity<GermanyProfileInformationViewModel, ScreenProfileInformationInputBinding>(
        ScreenProfileInformationInputBinding::inflate
    ),
    RegistrationAddressFragmentListener,
    RegistrationPhoneNumberFragmentListener,
    RegistrationProfileFragmentListener,
    RegistrationInsuranceFragmentListener {

    /**
     * The androidx ViewModelLazy resolves the view model from this activity's store on first
     * access, using the default factory and creation extras; the property below delegates to this
     * field.
     */
    private val viewModelLazy = OverridableLazy(
        ViewModelLazy(
            GermanyProfileInformationViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory },
            { defaultViewModelCreationExtras }
        )
    )
    override val viewModel: GermanyProfileInformationViewModel by viewModelLazy

    /**
     * Each fragment is built once, on first use, and then reused. A fragment that is revisited
     * keeps the same instance and the same shared view model. Note that the insurance fragment
     * takes its two arguments in the opposite order from the other three.
     */
    private val registrationAddressInputFragment: RegistrationAddressFragment by lazy {
        RegistrationAddressFragment(viewModel, this)
    }
    private val registrationPhoneNumberFragment: RegistrationPhoneNumberFragment by lazy {
        RegistrationPhoneNumberFragment(viewModel, this)
    }
    private val registrationProfileFragment: RegistrationProfileFragment by lazy {
        RegistrationProfileFragment(viewModel, this)
    }
    private val insuranceInformationFragment: RegistrationInsuranceFragment by lazy {
        RegistrationInsuranceFragment(this, viewModel)
    }

    /**
     * Reacts only to grants. A granted CAMERA permission opens the scanner, and a granted
     * CALL_PHONE permission dials. Denials and any other permission do nothing here.
     */
    private val permissionHelper = PermissionHelper(this, object : PermissionListener {
        override fun isPermissionGranted(permission: String, isGranted: Boolean) {
            if (permission == Manifest.permission.CAMERA && isGranted) {
                val intent = ScanActivity.intent(
                    this@ProfileInformationInputActivity,
                    true
                )
                scanInsuranceCardActivityLauncher.launch(intent)
            } else if (permission == Manifest.permission.CALL_PHONE && isGranted) {
                onPermissionsCallPhoneGranted()
            }
        }
    })

    // Callbacks
    private val selectedInsuranceLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            this::getSelectedInsurance,
            this::handleSelectedInsurance,
            this::handleBackFromSearchInsurance
        )
    /**
     * Uses the same bundle parser as the primary insurance search launcher, but sends the result
     * to the supplementary slot and registers no back handler.
     */
    private val selectSupplementaryInsuranceActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            this::getSelectedInsurance,
            this::handleSupplementaryInsuranceSelection
        )
    /**
     * Hands over the raw result whatever its result code; handleScannedData does nothing when the
     * result carries no data intent.
     */
    private val scanInsuranceCardActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult { handleScannedData(it) }

    /**
     * Only RESULT_OK calls processFinishedOk; any other result code does nothing in this callback.
     */
    private val phoneNumberInputActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult {
            if (it?.resultCode == Activity.RESULT_OK) {
                processFinishedOk()
            }
        }

    /**
     * Same rule as the phone launcher: only RESULT_OK leads to processFinishedOk.
     */
    private val verificationIntroductionActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult {
            if (it?.resultCode == Activity.RESULT_OK) {
                processFinishedOk()
            }
        }

    /**
     * On RESULT_OK, handleInsuranceTypeResult decides between the insurance fragment and
     * finishing.
     */
    private val insuranceTypeSelectionActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                handleInsuranceTypeResult()
            }
        }

    /**
     * Reads the profile to edit from the launch intent. setupView later reads the profileToUpdate
     * value set here.
     */
    override fun initViewModel() {
        super.initViewModel()

        // From API 33 the typed getSerializableExtra is used. Older versions use the untyped call
        // with a safe cast, so an extra of the wrong type yields null.
        val profile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_PROFILE, Profile::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_PROFILE) as? Profile
        }
        // Only a non-null profile overwrites profileToUpdate, so a launch through intent() leaves
        // the view model's value untouched.
        profile?.let { viewModel.profileToUpdate = it }
    }

    override fun setupView() {
        super.setupView()

        // Example: an update launch, which sets profileToUpdate, always starts at the insurance
        // fragment. So does a main profile that needs no verification. A new child profile, where
        // isMainProfile is false and profileToUpdate is null, starts at the personal-information
        // fragment.
        val fragment = if ((viewModel.isMainProfile && !viewModel.needsToPerformVerification) || viewModel.profileToUpdate != null) {
            insuranceInformationFragment
        } else registrationProfileFragment

        // The first fragment is added with false, while every later step in this class passes
        // true.
        addFragment(fragment, false)
    }

    override fun bindViewModel() {
        super.bindViewModel()

        // Each emission of showLoading shows or hides the progress dialog. The collection runs in
        // lifecycleScope, which cancels it when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.showLoading.collect { showLoading(it) }
        }
    }

    override fun bindViewEvents() {
        super.bindViewEvents()

        binding.toolbarGeneric.setSliderValue(40)
        // Pops the top fragment while any remain and closes the activity only when none are left.
        // The toolbar's left action and the insurance-search back handler both dispatch through
        // this callback.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (hasFragments()) {
                    removeFragment()
                } else {
                    this@ProfileInformationInputActivity.closeDefaultSlideTransition()
                }
            }
        })
    }

    private fun showLoading(isLoading: Boolean) =
        showHideProgressDialog(isLoading, getString(R.string.dialog_loading))

    /**
     * Passes the collected view model data to the type selection screen; its result is handled by
     * the launcher at the insurance type field.
     */
    private fun tryToDisplayInsuranceSelection() {
        insuranceTypeSelectionActivityResult.launch(
            InsuranceTypeSelectionActivity.childProfileCreationIntent(
                this,
                viewModel.data
            )
        )
    }

    /**
     * The chosen contract type is read back from NormalPreferences, not from the result intent.
     * PRIVATE continues to the insurance fragment, and any other type finishes the flow.
     */
    private fun handleInsuranceTypeResult() {
        if (NormalPreferences.instance().loadInsuranceType() == ContractType.PRIVATE) {
            goToInsuranceInformation()
        } else {
            processFinishedOk()
        }
    }

    /**
     * Returns null when the bundle is null, when the key is absent or when the value is not an
     * Insurance. The API 33 split matches the one in initViewModel.
     */
    private fun getSelectedInsurance(bundle: Bundle?): Insurance? {
        val result = bundle?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("selected.insurance", Insurance::class.java)
            } else {
                it.getSerializable("selected.insurance") as? Insurance
            }
        }

        return if (result is Insurance) result else null
    }

    /**
     * Reads the card number and expiration date from the scan result's extras.
     */
    private fun handleScannedData(activityResult: ActivityResult?) {
        activityResult?.data?.let { intent ->
            val insuranceCardNumber = intent.extras?.getString("insurance.card.number")
            val insuranceExpirationDate = intent.extras?.let { extras ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable("insurance.expiration.date", DateTime::class.java)
                } else {
                    extras.getSerializable("insurance.expiration.date") as? DateTime
                }
            }
            // The number is forwarded only when present, but the date is always forwarded. A scan
            // without a date therefore passes null to the fragment.
            insuranceCardNumber?.let { insuranceInformationFragment.onInsuredNumberScanned(it) }
            insuranceInformationFragment.onExpirationDateSelected(insuranceExpirationDate)
        }
    }

    private fun handleSelectedInsurance(insurance: Insurance?) {
        // The selection is stored in preferences even when it is null, but only a non-null
        // insurance reaches the fragment.
        NormalPreferences.instance().selectedInsurance(insurance)
        insurance?.let { insuranceInformationFragment.onInsuranceSelected(it) }
    }

    private fun handleBackFromSearchInsurance() {
        // Routing through the dispatcher applies the same rule as a back press: pop a fragment if
        // one is stacked, otherwise close.
        onBackPressedDispatcher.onBackPressed()
    }

    private fun handleSupplementaryInsuranceSelection(insurance: Insurance?) {
        // Same storage rule as the primary selection, but the value goes to the fragment's
        // supplementary slot.
        NormalPreferences.instance().selectedInsurance(insurance)
        insurance?.let { insuranceInformationFragment.onSupplementaryInsuranceSelected(it) }
    }

    private fun goToUpdatePhoneAfterAddInsurance() {
        // Passes the negation of createdProfileHasCoverage; the result comes back through the
        // phone launcher.
        val intent =
            with(RegistrationPhoneNumberActivity) { this@ProfileInformationInputActivity.intent(!viewModel.createdProfileHasCoverage) }
        phoneNumberInputActivityLauncher.launch(intent)
    }

    // Fragments
    override fun fragmentContainerId(): Int {
        return R.id.profile_information_fragment
    }

    // Listeners
    override fun onToolbarActionLeft() {
        // When the insurance fragment is on top, the title is reset before the back press is
        // dispatched.
        if (currentFragment() is RegistrationInsuranceFragment) {
            binding.toolbarGeneric.setToolbarTitle(getString(R.string.registration_insurance_add_title))
        }

        onBackPressedDispatcher.onBackPressed()
    }

    // RegistrationAddressFragmentListener
    private fun goToRegistrationPhone() {
        addFragment(registrationPhoneNumberFragment, true)
    }

    override fun onRegistrationAddressContinue(
        street: String,
        zipCode: String,
        city: String,
        country: Country
    ) {
        // The address is stored first. The phone step is shown only if the view model data has no
        // phone yet; otherwise the flow skips straight to verification.
        viewModel.onUpdateAddress(street, zipCode, city, country)

        if (!viewModel.data.hasPhone()) {
            goToRegistrationPhone()
        } else {
            goToVerificationIntroduction()
        }
    }

    // RegistrationPhoneNumberFragmentListener
    override fun onRegistrationPhoneNumberContinue(phone: Phone) {
        // The phone is written into the view model before the account update request, which sends
        // it.
        viewModel.onUpdatePhone(phone)
        updateAccountPhoneAndRedirectToVerification()
    }

    private fun updateAccountPhoneAndRedirectToVerification() {
        // On error the RequestError processes itself against this activity and the flow stays put.
        // On success the flow moves to verification. The second callback value is ignored.
        viewModel.updateAccountPhone { error, _ ->
            if (error != null) {
                error.process(this)
            } else {
                goToVerificationIntroduction()
            }
        }
    }

    // RegistrationProfileFragmentListener
    private fun goToRegistrationAddress() {
        addFragment(registrationAddressInputFragment, true)
    }

    override fun onRegistrationProfileContinue(
        firstName: String,
        lastName: String,
        gender: Profile.GenderCode,
        birthdate: DateTime?
    ) {
        // The view model holds the personal data before either branch runs. Verification leads
        // through the address step, and otherwise the flow jumps to insurance type selection.
        viewModel.onUpdatePersonalInformation(firstName, lastName, gender, birthdate)

        if (viewModel.needsToPerformVerification) {
            goToRegistrationAddress()
        } else {
            tryToDisplayInsuranceSelection()
        }
    }

    // RegistrationInsuranceFragmentListener
    override fun onScan() {
        // The scanner opens only from the permission listener once CAMERA is granted.
        permissionHelper.checkForPermission(Manifest.permission.CAMERA)
    }

    override fun onChangeInsurance() {
        // true marks the primary search and false the supplementary search at the next method.
        // Both pass profileToUpdate's source, which is null when a new profile is being created.
        selectedInsuranceLauncher.launch(
            SearchInsurancesActivity.intent(
                this,
                true,
                viewModel.profileToUpdate?.source
            )
        )
    }

    override fun onChangeInsuranceSupplementary() {
        selectSupplementaryInsuranceActivityLauncher.launch(
            SearchInsurancesActivity.intent(
                this,
                false,
                viewModel.profileToUpdate?.source
            )
        )
    }

    override fun onPrivacy() {
        // The loading dialog is hidden in both callbacks; on error the error is processed.
        showLoading(true)
        TermsApi().getTerms(object : GetTerms.Callback {
            override fun success(terms: Terms) {
                showLoading(false)

                // terms.dpa's text is passed on as is, so it may be null.
                startActivity(
                    TermsAndConditionsActivity.intent(
                        this@ProfileInformationInputActivity,
                        getString(R.string.settings_privacy_title),
                        terms.dpa?.text
                    )
                )
            }

            override fun error(error: RequestError) {
                showLoading(false)
                error.process(this@ProfileInformationInputActivity)
            }
        })
    }

    private fun goToVerificationIntroduction() {
        // Passes the collected data; only a RESULT_OK from this screen finishes the flow.
        verificationIntroductionActivityLauncher.launch(
            RegistrationIntroductionActivity.intent(
                this,
                viewModel.data
            )
        )
    }

    private fun goToInsuranceInformation() {
        // The toolbar title depends on isMainProfile: one title for the main profile and another
        // for a child profile.
        val title = if (viewModel.isMainProfile) {
            getString(R.string.registration_profile_add_title)
        } else {
            getString(R.string.registration_profile_child_add_title)
        }
        binding.toolbarGeneric.setToolbarTitle(title)

        addFragment(insuranceInformationFragment, true)
    }

    override fun onInsuranceInformationContinue(
        insurance: Insurance?,
        insuredNumber: String?,
        expirationDate: DateTime?,
        insuranceDetailType: InsuranceDetailType?,
        supplementaryInsurance: Insurance?,
        supplementaryInsuredNumber: String?
    ) {
        // All six values, including nulls, are stored before the create-or-update request, which
        // uses them.
        viewModel.onUpdateInsuranceInformation(
            insurance,
            insuredNumber,
            expirationDate,
            insuranceDetailType,
            supplementaryInsurance,
            supplementaryInsuredNumber
        )

        // An error goes to profileCreateError; any other outcome counts as success.
        viewModel.createOrUpdateProfile { error, _ ->
            if (error != null) {
                profileCreateError(error)
            } else {
                profileCreated()
            }
        }
    }

    private fun profileCreateError(error: RequestError) {
        // A DUPLICATE_PROFILE conflict shows a dialog; every other error goes to
        // the shared handler, which also receives permissionHelper.
        if (error.`is`(RequestError.Type.CONFLICT) && error.`is`(RequestError.ErrorCode.DUPLICATE_PROFILE)) {
            InformationDialog.errorCreateDuplicateProfileForGermany(displayer())
        } else {
            HandleProfileApiErrors.handleProfileCreationError(
                error,
                displayer(),
                this,
                permissionHelper
            )
        }
    }

    private fun profileCreated() {
        // When an account exists, it is replaced by its identified form. The phone check uses the
        // account captured before that replacement. With no account, the flow goes directly to
        // confirmation.
        Privirix.account()?.let { account ->
            Privirix.account(account.asIdentified())

            if (!account.hasPhone()) {
                goToUpdatePhoneAfterAddInsurance()
            } else {
                goToConfirmation(this)
            }
        } ?: goToConfirmation(this)

        // The profile reload and processFinishedOk run on every success, right after the phone or
        // confirmation screen is launched.
        Privirix.profilesManager.reloadProfiles()
        processFinishedOk()
    }

    private fun goToConfirmation(context: Context) {
        // Shows the confirmation with the negated coverage flag and the main-profile flag from the
        // view model.
        val intent = RegistrationCompletedActivity.intent(
            context,
            !viewModel.createdProfileHasCoverage,
            viewModel.isMainProfile
        )
        startActivity(intent)
    }

    /**
     * Public because the permission listener calls it. It dials the number stored in
     * NormalPreferences.
     */
    fun onPermissionsCallPhoneGranted() {
        val selectedNumber = NormalPreferences.instance().privirixNumber()
        Intents.callNumber(selectedNumber).send(this)
    }

    /**
     * intent() starts a new registration. updateProfileIntent stores the profile under
     * EXTRA_PROFILE, which initViewModel reads back, so setupView opens at the insurance fragment.
     */
    companion object {
        private const val EXTRA_PROFILE = "EXTRA_PROFILE"

        fun intent(context: Context): Intent {
            return Intent(context, ProfileInformationInputActivity::class.java)
        }

        fun updateProfileIntent(context: Context, profile: Profile) =
            Intent(context, ProfileInformationInputActivity::class.java).putExtra(
                EXTRA_PROFILE, profile
            )
    }
}
