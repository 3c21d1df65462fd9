/*
 * Shows an introduction screen before the user contacts a doctor, either to book an appointment or
 * to start a chat, chosen by the ContactType passed in the intent. setupView wires the buttons and
 * fills the image, texts, cost sections and warning cards for that type from the main profile.
 * When the profile has an insurance company, it also fetches the insurance to show a covered-cost
 * logo or name. Continue leads either to booking (profile selection, a coverage call-to-action, or
 * a dialog that can place a phone call after CALL_PHONE is granted) or to a new chat. The screen
 * finishes when an AppointmentCreatedEvent is delivered.
 */
package ch.privirix.threesixty.app.activities.services._appointmentv1

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.chat.StartNewChatActivity
import ch.privirix.threesixty.app.activities.home.AdministrativeMattersActivity.ScreenType
import ch.privirix.threesixty.app.activities.profile.ProfileCoverageCtaActivity
import ch.privirix.threesixty.app.activities.services.common.selectprofile.SelectUserServiceActivity
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.insurances.InsuranceApi
import ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurance
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenContactDoctorTutorialBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.events.AppointmentCreatedEvent
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.base.PermissionHelper
import ch.privirix.threesixty.app.utils.base.PermissionListener
import ch.privirix.threesixty.app.utils.extension.closeDefaultSlideTransition
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.replaceTextInSquareBracket
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.viewmodels.EmptyViewModel
import ch.privirix.threesixty.app.views.appointment.WarningCardView
import ch.privirix.threesixty.app.views.dialog.InformationDialogView
import com.calvetro.androidutils.intents.Intents
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContactDoctorTutorialActivity :
    BaseActivity<EmptyViewModel, ScreenContactDoctorTutorialBinding>(
        bindingInflater = ScreenContactDoctorTutorialBinding::inflate
    ) {
    /**
     * Selects both the tutorial content built in setupContactDoctor and the action run by
     * onContinue, so the two stay consistent.
     */
    enum class ContactType {
        APPOINTMENT,
        CHAT
    }

    companion object {
        private const val CONTACT_TYPE = "contactType"
        /**
         * Stores the enum as a Serializable extra under CONTACT_TYPE; contactType reads it back
         * with the same key.
         */
        fun intent(context: Context, contactType: ContactType) =
            Intent(context, ContactDoctorTutorialActivity::class.java)
                .putExtra(CONTACT_TYPE, contactType)
    }

    override val viewModel: EmptyViewModel by provideViewModels()

    /**
     * Read once when the activity object is constructed and may be null; in that case setupView
     * fills no content, and booking falls back to the no-coverage dialog.
     */
    val mainProfile = Privirix.profilesManager.getProfiles().main()
    /**
     * On API 33 and above this uses the typed overload, and on older versions it uses a safe cast.
     * A missing or wrong extra gives null, and then neither the tutorial content nor the continue
     * action does anything.
     */
    private val contactType: ContactType? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(CONTACT_TYPE, ContactType::class.java)
        } else {
            intent.getSerializableExtra(CONTACT_TYPE) as? ContactType
        }
    }
    /**
     * Only CALL_PHONE results are handled, and only a grant triggers the call; a denial is
     * silently ignored.
     */
    private val permissionHelper = PermissionHelper(this, object : PermissionListener {
        override fun isPermissionGranted(permission: String, isGranted: Boolean) {
            when (permission) {
                Manifest.permission.CALL_PHONE -> {
                    if (isGranted) onPermissionsCallPhoneGranted()
                }
            }
        }
    })

    override fun setupView() {
        super.setupView()
        binding.buttonContinue.setOnClickListener { onContinue() }
        binding.buttonClose.setOnClickListener { closeDefaultSlideTransition() }
        binding.toolbarGeneric.hideActionButton()
        // Without a main profile only the buttons are wired, leaving the layout's default content.
        mainProfile?.let { mainProfile ->
            if (mainProfile.insuranceCompany != null && !mainProfile.isMedicalCheckTarmed()) {
                // The request is asynchronous and only updates the covered-cost section on
                // success. On error nothing changes, so the section keeps whatever
                // setupContactDoctor or the layout set.
                loadInsurance(mainProfile)
            }

            setupContactDoctor(mainProfile)
        }
    }

    private fun loadInsurance(profile: Profile) {
        val request =
            GetInsurance.Request(LocaleHelper.language(), profile.insuranceCompany)

        InsuranceApi().getInsurance(
            request,
            profile.sourceSystem(),
            object : GetInsurance.Callback {
                override fun success(insurance: Insurance) {
                    setupCoveredInsuranceSection(insurance = insurance)
                }

                override fun error(error: RequestError) {}
            })
    }

    private fun setupContactDoctor(mainProfile: Profile) {
        // A null contactType falls into the empty else branch and leaves the screen content unset.
        when (this.contactType) {
            ContactType.APPOINTMENT -> {
                showBookingAppointmentTutorial(mainProfile)
            }

            ContactType.CHAT -> {
                setupChatDoctorTutorial(mainProfile)
            }

            else -> {}
        }
    }

    private fun showBookingAppointmentTutorial(mainProfile: Profile) {
        binding.contactDoctorImage.setImageResource(R.drawable.ic_book_appointment)
        binding.title.setText(R.string.medicalMatters_consultation_info_title)
        binding.message.setText(R.string.medicalMatters_consultation_info_message)
        // The covered section shows only when neither the app configuration nor the profile is
        // Tarmed. For example, false and false shows covered, while either one being true shows
        // not covered.
        if (!Privirix.appConfiguration.isTarmedByDefault() && !mainProfile.isMedicalCheckTarmed()) {
            binding.notCoveredCostSection.visibility = View.GONE
            binding.coveredCostSection.visibility = View.VISIBLE
        } else {
            binding.notCoveredCostSection.visibility = View.VISIBLE
            binding.coveredCostSection.visibility = View.GONE
        }

        // Each call adds a new card view to infoSection, so this must run only once per screen
        // setup.
        WarningCardView(this, null).apply {
            initialize(
                resId = R.drawable.ic_contact_warning,
                textId = R.string.medicalMatters_emergencyInfo
            )
            this@ContactDoctorTutorialActivity.binding.infoSection.addView(this)
        }
        binding.buttonContinue.setText(R.string.medicalMatters_appointment_button)
    }

    private fun setupCoveredInsuranceSection(insurance: Insurance) {
        // Prefers logoUrl when it is non-empty, then bannerUrl when it is non-blank, and otherwise
        // uses an empty string, which selects the no-logo branches below.
        val logoUrl = when {
            !insurance.logoUrl.isNullOrEmpty() -> insurance.logoUrl!!
            !insurance.bannerUrl.isNullOrBlank() -> insurance.bannerUrl!!
            else -> ""
        }
        val coveredWith = getString(R.string.medicalMatters_costs_message_covered)
        if (logoUrl.isNotEmpty()) {
            with(binding.imageInsuranceLogo) {
                visibility = View.VISIBLE
                load(logoUrl)
            }
            with(binding.textCoveredInsurance){
                visibility = View. VISIBLE
                // When the logo is shown, the bracketed placeholder in the message is replaced
                // with nothing, because the image identifies the insurer.
                text = coveredWith.replaceTextInSquareBracket("")
            }
            with(binding.tvCoveredByDetails){
                visibility = View. VISIBLE
            }
        } else if (insurance.name != null) {
            binding.imageInsuranceLogo.visibility = View.GONE
            binding.textCoveredInsurance.visibility = View.VISIBLE
            binding.tvCoveredByDetails.visibility = View.VISIBLE
            binding.textCoveredInsurance.text =
                coveredWith.replaceTextInSquareBracket(insurance.name ?: "")
        } else {
            binding.imageInsuranceLogo.visibility = View.GONE
            binding.textCoveredInsurance.visibility = View.GONE
        }
    }

    private fun setupChatDoctorTutorial(mainProfile: Profile) {
        binding.contactDoctorImage.setImageResource(R.drawable.ic_chat_doctor)
        binding.title.setText(R.string.medicalMatters_chat_info_title)
        binding.message.setText(R.string.medicalMatters_chat_info_message)

        // When chat is unavailable, both cost sections are hidden and a restricted-chat warning is
        // added. The continue button is also swapped for the close button, so onContinue cannot be
        // reached from this screen.
        if (!mainProfile.isChatFeatureAvailable()) {
            binding.notCoveredCostSection.visibility = View.GONE
            binding.coveredCostSection.visibility = View.GONE
            WarningCardView(this, null).apply {
                initialize(
                    resId = R.drawable.ic_contact_warning,
                    textId = R.string.medicalMatters_chat_info_restrictedChat
                )
                this@ContactDoctorTutorialActivity.binding.infoSection.addView(this)
            }
            binding.buttonClose.visibility = View.VISIBLE
            binding.buttonContinue.visibility = View.GONE
        } else if (!Privirix.appConfiguration.isTarmedByDefault() && !mainProfile.isMedicalCheckTarmed()) {
            binding.notCoveredCostSection.visibility = View.GONE
            binding.coveredCostSection.visibility = View.VISIBLE
        } else {
            binding.notCoveredCostSection.visibility = View.VISIBLE
            binding.coveredCostSection.visibility = View.GONE
        }


        // Added in every chat case, so an unavailable chat ends up with two warning cards: the
        // restriction first, then the emergency notice.
        WarningCardView(this, null).apply {
            initialize(
                resId = R.drawable.ic_contact_warning,
                textId = R.string.medicalMatters_emergencyInfo
            )
            this@ContactDoctorTutorialActivity.binding.infoSection.addView(this)
        }

        // Only when chat is enabled is the button relabelled; otherwise it keeps the layout's
        // default text.
        if (mainProfile.isChatEnabled()) {
            binding.buttonContinue.setText(R.string.medicalMatters_chat_button)
        }
    }

    private fun onContinue() {
        // Mirrors setupContactDoctor; a null contactType makes the continue button do nothing.
        when (contactType) {
            ContactType.APPOINTMENT -> {
                onBookAppointment()
            }

            ContactType.CHAT -> {
                onCreateChat()
            }

            else -> {}
        }
    }

    private fun requestCallPermissions() {
        // The result arrives through the permissionHelper listener, which calls
        // onPermissionsCallPhoneGranted only when the permission is granted.
        this.permissionHelper.checkForPermission(Manifest.permission.CALL_PHONE)
    }

    private fun onPermissionsCallPhoneGranted() {
        // Dials the number stored in NormalPreferences; this is reached only after CALL_PHONE has
        // been granted.
        Intents.callNumber(NormalPreferences.instance().privirixNumber()).send(this)
    }

    private fun onBookAppointment() {
        Analytics.instance().medicalAppointmentBookingTap()
        // Booking needs at least one profile with coverage. Without one, the user goes to the
        // coverage call-to-action for the main profile, or, if there is no main profile, sees a
        // dialog that offers to call by phone.
        if (Privirix.profilesManager.getProfiles().profilesWithCoverage()
                .isEmpty()
        ) {
            if (mainProfile != null) {
                val intent = ProfileCoverageCtaActivity.intent(this, mainProfile, true)
                startActivity(intent)
            } else {
                InformationDialog.noProfilesWithCoverage(
                    displayer(),
                    object : InformationDialogView.InformationDialogViewObserver() {
                        override fun onCallPrivirix() {
                            requestCallPermissions()
                        }
                    }
                )
            }

            // Stops here, so the service selection below is never opened without a covered
            // profile.
            return
        }

        // With coverage available, the user picks which profile to book the teleconsultation for.
        val intent = SelectUserServiceActivity.intent(this, PrivirixService.BOOK_TELECONSULTATION)
        startActivity(intent)
    }

    private fun onCreateChat() {
        Analytics.instance().discussionChatTap(ScreenType.MEDICAL)
        // Starts a new chat with an empty list.
        val intent = StartNewChatActivity.intent(activity(), arrayListOf())
        startActivity(intent)
    }

    /**
     * Delivered on the main thread; closes the tutorial once an appointment has been created, so
     * going back from the booking flow does not return here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppointmentCreatedEvent(event: AppointmentCreatedEvent) {
        finish()
    }
}
