/*
 * Runs the slot-selection step of booking an appointment. It reads the booking data from the
 * starting intent and gives it to AppointmentSlotViewModel. It then redraws the channel, language,
 * doctor, insurance and day/time pickers whenever the view model's observables emit, and user
 * choices in those pickers go back through the view model's update methods. The activity is its
 * own Runnable: each slot list posts it on a main-thread Handler, and when it fires the user is
 * offered a slot reload. Continue either reports a past slot or asks the view model to create the
 * appointment, after which the confirmation screen replaces this one.
 */
package ch.privirix.threesixty.app.activities.services.appointment.slot

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.Settings
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.other.InfoActivity
import ch.privirix.threesixty.app.activities.other.TermsAndConditionsActivity
import ch.privirix.threesixty.app.activities.services._appointmentv1.CreateAppointmentConfirmationActivity
import ch.privirix.threesixty.app.activities.services.appointment.slot.views.AppointmentSlotDateTimeCallBack
import ch.privirix.threesixty.app.activities.services.appointment.slot.views.ViewBookingSlotDoctor
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenBookingAppointmentBinding
import ch.privirix.threesixty.app.databinding.ViewLoadingBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.models.accounts.TreatmentContract
import ch.privirix.threesixty.app.models.appointments.Appointment
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo
import ch.privirix.threesixty.app.models.appointments.AppointmentSlot
import ch.privirix.threesixty.app.models.appointments.AppointmentSlots
import ch.privirix.threesixty.app.models.appointments.Skills
import ch.privirix.threesixty.app.models.appointments.enums.ScreenType
import ch.privirix.threesixty.app.models.common.Doctor
import ch.privirix.threesixty.app.models.common.Language
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.profiles.InsuranceType
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers
import ch.privirix.threesixty.app.sheets.InformationSheet
import ch.privirix.threesixty.app.utils.DataLoader
import ch.privirix.threesixty.app.utils.OverridableLazy
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.base.PermissionHelper
import ch.privirix.threesixty.app.utils.base.PermissionListener
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.setTextLink
import ch.privirix.threesixty.app.utils.extension.showHideProgressDialog
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.views.dialog.InformationDialogView
import ch.privirix.threesixty.app.widgets.TextLink
import kotlinx.coroutines.launch

/**
 * Implements Runnable so the activity itself can be posted to and removed from the timeout Handler
 * through one reference.
 */
class AppointmentSlotActivity :
    BaseActivity<AppointmentSlotViewModel, ScreenBookingAppointmentBinding>(
        ScreenBookingAppointmentBinding::inflate
    ), Runnable,
    PermissionListener {
    companion object {
        /**
         * Intent extra key; serviceDataTransfers reads the same key back on the started screen.
         */
        const val BUNDLE_BOOKING_DATA = "bundle.booking.data"

        /**
         * A null booking argument leaves the extra out, so the started screen finds no data and
         * shows only the generic error dialog.
         */
        fun Context.intentBookAppointmentSlot(bookingAppointmentData: ServiceDataTransfers?): Intent {
            val intent = Intent(this, AppointmentSlotActivity::class.java)
            bookingAppointmentData?.let {
                intent.putExtra(BUNDLE_BOOKING_DATA, it)
            }

            return intent
        }

        /**
         * Marks the clickable part of each configured text. Read as a regular expression it spans
         * from the first asterisk to the last one, so in "Read *the terms* here" the match is
         * "*the terms*".
         */
        const val linkPattern = "\\*.*\\*"
    }

    override val viewModel: AppointmentSlotViewModel by OverridableLazy(viewModels<AppointmentSlotViewModel>())

    private lateinit var viewLoadingBinding: ViewLoadingBinding
    private val permissionHelper = PermissionHelper(this, this)

    /**
     * Created in setupView on the main looper and null before that, so setAlarm and removeAlarm do
     * nothing until then.
     */
    private var timeout: Handler? = null

    /**
     * Read once, on first use. From API 33 the typed getParcelableExtra is used. Older releases
     * use the untyped call and a safe cast, so an extra of another type yields null just like a
     * missing one.
     */
    private val serviceDataTransfers by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.intent.getParcelableExtra(BUNDLE_BOOKING_DATA, ServiceDataTransfers::class.java)
        } else {
            @Suppress("DEPRECATION")
            this.intent.getParcelableExtra<Parcelable>(BUNDLE_BOOKING_DATA) as? ServiceDataTransfers
        }
    }

    /**
     * Evaluated once, on first access from handelLockedConfiguration or setupChannels, and reused
     * for the rest of the screen's life.
     */
    private val isBookingConfigurationLocked by lazy { bookingConfigurationLocked() }

    /**
     * Starts true when the configuration needs no term validation, so Continue then depends only
     * on a slot being selected. Otherwise it starts false until the checkbox is ticked.
     */
    private var areTermsChecked = !Privirix.appConfiguration.needsToValidateBookingTerms()

    override fun setupView() {
        super.setupView()

        viewLoadingBinding = ViewLoadingBinding.bind(binding.root)
        timeout = Handler(Looper.getMainLooper())

        // Everything below needs the booking data. Without it the screen offers only a dialog
        // whose OK calls closeProcessByCallingMainActivity.
        serviceDataTransfers?.let { dataTransfers ->
            //Init data
            updateTexts(ScreenType.APPOINTMENT_BOOKING)
            viewModel.initBookingData(dataTransfers)
            // The link texts and the terms checkbox depend on the chosen profile; with no profile
            // they keep their layout content.
            dataTransfers.bookingData.profileSelected?.let {
                loadLinkPattern(it)
            }
            handelLockedConfiguration()
            checkFlexibleBooking()
            Analytics.instance().sendScreenName("/booking/slot-selection")
        } ?: run {
            InformationDialog.generic(
                displayer(),
                object : InformationDialogView.InformationDialogViewObserver() {
                    override fun onOk() {
                        closeProcessByCallingMainActivity()
                    }
                }
            )
        }
    }

    override fun bindViewEvents() {
        super.bindViewEvents()

        binding.flexibleBookingDisclosure.setOnSafeClickListener { onFlexibleBookingDisclosure() }
        binding.btnContinue.setOnSafeClickListener { onContinue() }
        binding.btnCancel.setOnSafeClickListener {
            InformationDialog.cancelBookAppointment(
                displayer(),
                object : InformationDialogView.InformationDialogViewObserver() {
                    override fun onOk() {
                        closeProcessByCallingMainActivity()
                    }
                }
            )
        }
    }

    /**
     * Each observable is subscribed in its own lifecycleScope coroutine. showLoading is collected
     * as a flow; the others are registered with this activity as owner.
     */
    override fun bindViewModel() {
        super.bindViewModel()

        lifecycleScope.launch {
            viewModel.showLoading.collect { showLoading(it) }
        }
        lifecycleScope.launch {
            viewModel.requestError.observe(this@AppointmentSlotActivity) { requestError(it) }
        }
        lifecycleScope.launch {
            viewModel.bookingAppointmentData.observe(this@AppointmentSlotActivity) { setupBookingData(it) }
        }
        lifecycleScope.launch {
            viewModel.shouldRequestPermissionVideo
                .observe(this@AppointmentSlotActivity) { requestPermissionVideo(it) }
        }
        lifecycleScope.launch {
            viewModel.insurance.observe(this@AppointmentSlotActivity) { loadInsurance(it) }
        }
        lifecycleScope.launch {
            viewModel.skills.observe(this@AppointmentSlotActivity) { loadSkills(it) }
        }
        lifecycleScope.launch {
            viewModel.favoriteDoctors.observe(this@AppointmentSlotActivity) { setupDoctorsList(it) }
        }
        lifecycleScope.launch {
            viewModel.appointmentSlots.observe(this@AppointmentSlotActivity) { setupSlotList(it) }
        }
        lifecycleScope.launch {
            viewModel.appointmentCreated.observe(this@AppointmentSlotActivity) { onCreatedAppointment(it) }
        }
    }

    private fun showLoading(show: Boolean?) {
        // A null value leaves the progress dialog as it is.
        if (show == null) return

        showHideProgressDialog(show, getString(R.string.dialog_loading))
    }

    private fun requestError(requestError: RequestError?) {
        requestError?.process(this)
    }

    private fun setupBookingData(bookingAppointmentData: ServiceDataTransfers?) {
        // Runs on every booking data emission, so the channel, language and doctor pickers are
        // redrawn to match the current selection.
        val data = bookingAppointmentData?.bookingData ?: return
        setupChannels(data.channelSelected)
        binding.viewLanguages.selectedLanguage(data.languageSelected)

        // Falls back to an empty list while favourites are missing, which still draws the entry
        // for no specific doctor.
        val doctors = viewModel.favoriteDoctors.value?.takeIf { it.isNotEmpty() } ?: arrayListOf()
        setupDoctorsList(doctors)
        // Continue needs both a slot and accepted terms. With validation on, a chosen slot and an
        // unticked box keep it disabled, and ticking the box enables it.
        binding.btnContinue.isEnabled = data.slotSelected != null && areTermsChecked
    }

    private fun requestPermissionVideo(show: Boolean?) {
        // Only an explicit true starts the check; false and null do nothing.
        if (show != true) return

        // Microphone and camera are requested together in one check.
        permissionHelper.checkForPermissions(
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
            )
        )
    }

    private fun loadInsurance(insurance: Insurance?) = binding.run {
        // A null insurance hides the whole summary section rather than showing an empty name.
        insurance?.let {
            summaryInsuranceSection.visible()
            summarySelectedInsurance.text = it.name
        } ?: run {
            summaryInsuranceSection.gone()
        }
    }

    private fun loadSkills(skills: Skills?) {
        // Missing skills give an empty list, which hides the language section in setupLanguages.
        val languages = skills?.listLanguages(this) ?: arrayListOf()
        setupLanguages(languages)
    }

    private fun setupSlotList(appointmentSlots: AppointmentSlots?) {
        appointmentSlots ?: return

        // Setup time out
        val timeout = appointmentSlots.timeout()
        // The timeout comes in seconds, as the prescription slot screen reads it: 300 gives 5
        // minutes. Each new slot list restarts the countdown.
        setAlarm(timeout)

        // The date/time view is re-initialised with the terms state current when the list arrives.
        // A slot tap goes straight to viewModel.updateSelectSlot.
        binding.viewDateAndTime.run {
            initView(areTermsChecked, object : AppointmentSlotDateTimeCallBack {
                override fun updateSelectSlot(appointmentSlot: AppointmentSlot) {
                    viewModel.updateSelectSlot(appointmentSlot)
                }
            })

            val slots = appointmentSlots.slots()
            this.setupDaySlotList(slots)
        }
    }

    private fun onCreatedAppointment(appointmentInfo: AppointmentInfo?) {
        appointmentInfo ?: return
        startActivity(
            CreateAppointmentConfirmationActivity.intent(
                this@AppointmentSlotActivity,
                appointmentInfo,
                viewModel.bookingData?.profileSelected,
                false,
                null
            )
        )
        // Finishing removes this screen, so going back from the confirmation does not return to
        // slot selection.
        finish()
    }

    private fun updateTexts(screenType: ScreenType) {
        // setupView passes only APPOINTMENT_BOOKING here. Any screen type not listed keeps the
        // layout's texts.
        when (screenType) {
            ScreenType.APPOINTMENT_BOOKING -> {
                binding.slotsTitle.text = string(R.string.createAppointment_title)
                binding.btnContinue.text = Privirix.appConfiguration.stringsConfiguration.bookingConfirmationButtonText()
            }
            ScreenType.APPOINTMENT_RESCHEDULE -> {
                binding.btnContinue.text = string(R.string.rescheduleAppointment_confirm)
                binding.slotsTitle.text = string(R.string.rescheduleAppointment_title)
            }
            ScreenType.PRESCRIPTION_BOOKING -> {
                binding.slotsTitle.text = string(R.string.prescription_request_slot_title)
                binding.btnContinue.text = string(R.string.prescription_request_submit)
            }
            else -> {}
        }
    }

    private fun loadLinkPattern(profile: Profile) {
        // With term validation on, the price text links to cost details for the profile's
        // insurance type, and the terms checkbox gates Continue. Otherwise the checkbox is hidden
        // and only the price text is set.
        if (Privirix.appConfiguration.needsToValidateBookingTerms()) {
            // If the profile gives no insurance type, the price text keeps its layout content.
            profile.sortedInsuranceType()?.also { insuranceType ->
                TextLink.Builder()
                    .targetLink(binding.priceInfoText)
                    .sourceText(Privirix.appConfiguration.stringsConfiguration.appointmentSlotsCostText(insuranceType))
                    .sections(
                        arrayListOf(
                            TextLink.TextSection.Builder()
                                .pattern(linkPattern)
                                .actionClicked {
                                    onCostDetails(insuranceType)
                                }
                                .build()
                        )
                    ).build()
            }
            binding.termsCheckboxSection.visible()
            val text = Privirix.appConfiguration.stringsConfiguration.appointmentBookingTermsText()
            binding.checkTermsAndConditions.text = text

            binding.checkTermsAndConditions.setTextLink(
                text, arrayListOf(
                    TextLink.TextSection.Builder()
                        .pattern(linkPattern)
                        .actionClicked {
                            // The link does nothing until the view model holds a treatment
                            // contract with terms.
                            viewModel.treatmentContract.value?.tac?.let {
                                onTerms(TreatmentContract.fromTerms(it))
                            }
                        }
                        .build()
                )
            )

            // Keeps the button in step with the checkbox: ticking it with a slot selected enables
            // the button, and unticking disables it at once.
            binding.checkTermsAndConditions.setOnCheckedChangeListener {  _, checked ->
                areTermsChecked = checked
                binding.btnContinue.isEnabled = viewModel.isSlotSelected && checked
            }
        } else {
            binding.termsCheckboxSection.gone()
           // Profiles with isTarmed true get the CSSDEM or the tarmed text. Its starred section
           // has no click action set.
           if(profile.isTarmed == true) {
                val text = if(profile.isCSSDEM()) R.string.tarmed_cssdem else R.string.tarmed_tarmed
                TextLink.Builder()
                    .targetLink(binding.priceInfoText)
                    .sourceText(getString(text))
                    .sections(
                        arrayListOf(
                            TextLink.TextSection.Builder()
                                .pattern(linkPattern)
                                .build()
                        )

                    ).build()
            } else {
                // Any other profile gets the plain cost string with no link.
                binding.priceInfoText.text = string(R.string.createAppointment_slots_costs)
            }
        }
    }

    private fun handelLockedConfiguration() {
        // The disclaimer is shown only for a locked configuration, and its starred part opens the
        // app's system settings page.
        binding.summaryLockedDescription.visibleOrGone(isBookingConfigurationLocked)

        if (isBookingConfigurationLocked) {
            TextLink.Builder()
                .targetLink(binding.summaryLockedDescription)
                .sourceText(
                    getString(
                        R.string.appointment_booking_slots_summary_channel_disclaimer
                    )
                )
                .sections(
                    arrayListOf(
                        TextLink.TextSection.Builder()
                            .pattern(linkPattern)
                            .actionClicked {
                                onRedirectToSettings()
                            }
                            .build()
                    )
                )
                .build()
        }
    }

    private fun checkFlexibleBooking() {
        // When flexible booking is available, the switch starts on and the date/time warning is
        // hidden. onContinue passes the switch state to createAppointment.
        if(Privirix.appConfiguration.isFlexibleBookingAvailable()) {
            binding.flexibleBookingSwitch.isChecked = true
            binding.flexibleBookingContainer.visible()
            binding.viewDateAndTime.setVisibleWarning(false)
        } else {
            binding.flexibleBookingContainer.gone()
            binding.viewDateAndTime.setVisibleWarning(true)
        }
    }
    private fun setupChannels(channel: Appointment.Channel) {
        // The picker receives the result of DataLoader.videoCallAvailable() together with the
        // channel, and a tap updates the view model's channel.
        binding.viewChannels.selectedChannel(channel, DataLoader.videoCallAvailable()) {
            viewModel.updateSelectedChannel(it)
        }

        binding.summaryChannelDescription.text = if (channel.isVideo()) {
            string(R.string.createAppointment_slots_channel_video)
        } else {
            string(R.string.createAppointment_slots_channel_phone)
        }

        // A locked configuration hides the picker, leaving only the summary text that describes
        // the chosen channel.
        if (isBookingConfigurationLocked) {
            binding.viewChannels.gone()
        }
    }

    private fun setupLanguages(languages: List<Language>) {
        binding.viewLanguages.initialize(languages) {
            viewModel.updateSelectLanguage(it)
        }

        // Shown only with two or more languages; a single language leaves nothing to choose.
        binding.languageSection.visibleOrGone(languages.isNotEmpty() && languages.size > 1)
    }

    private fun setupDoctorsList(doctors: List<Doctor>) {
        // Removing all views first means repeated calls, from both the favourite-doctor and
        // booking-data observers, rebuild the list instead of stacking duplicates.
        binding.apply {
            specialistCard.gone()
            doctorsSection.visible()

            // Clean doctors
            doctorsList.removeAllViews()

            // The first entry stands for no specific doctor. It passes null to the view model and
            // is selected whenever no doctor is chosen.
            val generalPractitioner = ViewBookingSlotDoctor(this@AppointmentSlotActivity)
                .apply {
                    initialize(null) {
                        viewModel.updateSelectedDoctor(null)
                    }

                    select(viewModel.bookingData?.doctorSelected == null)
                }
            doctorsList.addView(generalPractitioner)

            doctors.forEach { doctor ->
                ViewBookingSlotDoctor(this@AppointmentSlotActivity)
                    .apply {
                        initialize(doctor) {
                            viewModel.updateSelectedDoctor(it)
                        }

                        // With no doctor chosen, select is never called on these views, so only
                        // the first entry stays selected. With one chosen, ids are compared and
                        // the entry with the matching id is marked.
                        viewModel.bookingData?.doctorSelected?.let { doctorSelected ->
                            select(doctorSelected.id == doctor.id)
                        }

                        doctorsList.addView(this)
                    }
            }
        }
    }

    private fun onCostDetails(insuranceType: InsuranceType) {
        // Opens the cost details text for the given insurance type under an empty title.
        InfoActivity.intent(
            this@AppointmentSlotActivity,
            "",
            Privirix.appConfiguration.stringsConfiguration.appointmentSlotsDetailsCostText(
                insuranceType
            )
        ).also { startActivity(it) }
    }

    private fun onTerms(treatmentContract : TreatmentContract?) {
        // Nothing opens when the contract or its content is null.
        treatmentContract?.content?.let {
            TermsAndConditionsActivity.intent(
                this@AppointmentSlotActivity,
                getString(R.string.about_tac),
                it
            ).also { startActivity(it) }
        }
    }

    private fun onRedirectToSettings() {
        // Targets the system details page for this app's own package through a "package:" URI.
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
            val uri = Uri.fromParts("package", activity().packageName, null)
            it.data = uri
            startActivity(it)
        }
    }

    private fun onFlexibleBookingDisclosure() {
        InformationSheet.instance(
            string(R.string.appointment_booking_flexible_info_title),
            string(R.string.appointment_booking_flexible_info_content)
        ).also {
            it.show(supportFragmentManager, it.tag)
        }
    }
    fun onContinue() {
        // Nothing happens while the view model holds no booking data.
        viewModel.bookingData?.also { data ->

            Analytics.instance().bookingConfirmation(data.profileSelected!!)

            // The countdown is cancelled first, so the timeout dialog cannot appear over the
            // past-slot dialog or during creation.
            removeAlarm()
            // If the slot user selected it's a past slot
            if (viewModel.pastSlot(data.slotSelected)) {
                // Retrying reloads the slots. If that publishes a new list, setupSlotList posts a
                // fresh countdown.
                InformationDialog.pastTimeSlot(displayer(), object : InformationDialogView.InformationDialogViewObserver() {
                    override fun onRetry() {
                        viewModel.onReloadSlots()
                    }
                })
            } else {
                viewModel.createAppointment(displayer(), binding.flexibleBookingSwitch.isChecked)
            }
        }
    }

    private fun setAlarm(value: Int) {
        // Any pending run is removed before posting, so only one countdown is active. For example,
        // a value of 120 fires after 120000 ms. A zero or negative value posts nothing and leaves
        // any earlier countdown in place.
        timeout?.let { handler ->
            if (value > 0) {
                handler.removeCallbacks(this)
                timeout?.postDelayed(this, value * 1000L)
            }
        }
    }

    private fun removeAlarm() {
        timeout?.removeCallbacks(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending run so the timeout dialog is never shown for a destroyed screen.
        removeAlarm()
    }

    override fun run() {
        // Fires when the countdown expires. The offered retry reloads the slots, and a new
        // countdown starts through setupSlotList when a fresh list arrives.
        removeAlarm()
        InformationDialog.timeSlotTimeout(displayer(), object : InformationDialogView.InformationDialogViewObserver() {
            override fun onRetry() {
                viewModel.onReloadSlots()
            }
        })
    }
}
