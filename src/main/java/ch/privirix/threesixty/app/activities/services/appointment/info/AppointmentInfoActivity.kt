/*
 * Shows telemedicine pricing for the profile passed in the intent and lets the user start either a
 * symptom-check (QMS) booking or a free-text teleconsultation booking. setupView gives the view
 * model the profile and the free-text flag, and loads insurance only when needed. bindViewModel
 * sends loading, insurance and error streams to the progress dialog, the pricing card and error
 * handling. Both booking paths fetch appointments through the view model, then open
 * LastUseCaseAppointmentActivity with booking data whose free-text flag matches the path. The
 * screen closes on back press when the symptom-check state is off, or when an
 * AppointmentCreatedEvent arrives.
 */
package ch.privirix.threesixty.app.activities.services.appointment.info

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.services.appointment.usecase.lastusecase.LastUseCaseAppointmentActivity
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.databinding.ScreenAppointmentInfoBinding
import ch.privirix.threesixty.app.databinding.ViewLoadingBinding
import ch.privirix.threesixty.app.events.AppointmentCreatedEvent
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.loading.LoadingStatus
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.showHideProgressDialog
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.utils.provideViewModels
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppointmentInfoActivity :
    BaseActivity<AppointmentInfoViewModel, ScreenAppointmentInfoBinding>(
        ScreenAppointmentInfoBinding::inflate
    ) {
    companion object {
        private const val INTENT_PROFILE = "intent.profile"
        private const val BUNDLE_MED_FREE_TEXT = "bundle_med_free_text"

        /**
         * Builds the intent that opens this screen; a null freeTextBooking is stored as a null
         * extra and reads back as false in isBookFreeText.
         */
        fun Context.intentAppointmentInfo(profile: Profile, freeTextBooking: Boolean? = false): Intent = Intent(
            this,
            AppointmentInfoActivity::class.java
        ).apply {
            putExtra(INTENT_PROFILE, profile)
            putExtra(BUNDLE_MED_FREE_TEXT, freeTextBooking)
        }
    }

    private var viewLoadingBinding: ViewLoadingBinding? = null

    override val viewModel: AppointmentInfoViewModel by provideViewModels()

    /**
     * Null when the extra is missing or is not a Profile; every profile-dependent step below is
     * then skipped.
     */
    private val profileSelected: Profile? by lazy {
        // the typed lookup only exists from API 33 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(INTENT_PROFILE, Profile::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(INTENT_PROFILE) as? Profile
        }
    }

    private val isBookFreeText by lazy {
        intent.getBooleanExtra(BUNDLE_MED_FREE_TEXT, false)
    }

    override fun setupView() {
        super.setupView()
        viewLoadingBinding = ViewLoadingBinding.bind(binding.root)

        binding.apply {
            lifecycleOwner = this@AppointmentInfoActivity
            viewModel = this@AppointmentInfoActivity.viewModel
            isBookFreeText = this@AppointmentInfoActivity.isBookFreeText
        }

        profileSelected?.let { profile ->
            viewModel.initBookingData(profile, isBookFreeText)
            // Draws the pricing card with no insurance first, so it shows content before any
            // insurance load finishes; showInsurance redraws it once insurance is emitted.
            binding.cardsPricing.showInsuranceTelemedicine(
                null,
                getString(R.string.prescription_async_review)
            )

            // call insurance only if insurance isn't TARMED
            if (profile.insuranceCompany != null && !profile.isMedicalCheckTarmed()) {
                // Insurance is requested only when the profile has an insurance company and its
                // medical check is not TARMED; otherwise the card keeps the null-insurance
                // version.
                viewModel.loadInsurance(profile)
            }
        }
    }

    override fun bindViewEvents() {
        super.bindViewEvents()

        binding.btnCheckSymptoms.setOnClickListener {
            onQMSBooking()
        }

        binding.btnBookTeleconsultation.setOnClickListener {
            enterFreeTextBooking()
        }

        binding.closeButton.setOnClickListener {
            viewModel.onCheckMySymptomsButtonStatus(false)
        }

        // While the symptom-check state is on, back turns it off, just like the close button,
        // instead of closing the screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewModel.checkMySymptomsButton.value == true) {
                    viewModel.onCheckMySymptomsButtonStatus(false)
                } else {
                    finish()
                }
            }
        })
    }

    override fun bindViewModel() {
        super.bindViewModel()

        // Each stream is collected in lifecycleScope, so collection stops when the activity is
        // destroyed.
        lifecycleScope.launch {
            viewModel.showLoading.collect { show ->
                showLoading(show)
            }
        }

        lifecycleScope.launch {
            viewModel.insurance.observe(this@AppointmentInfoActivity) { insurance ->
                showInsurance(insurance)
            }
        }

        lifecycleScope.launch {
            viewModel.customLoading.collect { isLoading -> showDialogLoading(isLoading) }
        }

        lifecycleScope.launch {
            viewModel.requestError.observe(this@AppointmentInfoActivity) { error -> requestError(error) }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        showHideProgressDialog(isLoading, getString(R.string.dialog_loading))
        // The pricing card is hidden while loading and shown again when loading ends.
        binding.cardsPricing.visibleOrGone(!isLoading)
    }

    private fun showDialogLoading(loading: LoadingStatus?) {
        // A null status is ignored, so the dialog keeps its current state.
        loading?.let {
            showHideProgressDialog(it.isLoading, getString(R.string.dialog_loading))
        }
    }

    private fun showInsurance(insurance: Insurance?) {
        binding.cardsPricing.showInsuranceTelemedicine(
            insurance,
            getString(R.string.prescription_async_review)
        )
    }

    private fun requestError(error: RequestError?) {
        error?.process(this)
    }

    // ---------------------------------------VIEW LOGIC------------------------------------------
    private fun onQMSBooking() {
        // The branches are checked in order. With the state on, a tap books QMS. With the state
        // off, the free-text flag wins, then classifier access turns the state on, and anything
        // else falls back to free text. For example, a profile with classifier access and no
        // free-text flag needs two taps: the first turns the state on and the second books.
        profileSelected?.let { profile ->
            if (viewModel.checkMySymptomsButton.value == true) { // booking QMS
                Analytics.instance().medicalAppointmentBookingTap()

                // The lambda runs only after the appointments have been fetched, and it marks the
                // booking data as not free text.
                viewModel.getAppointments(profile) { appointmentData ->
                    val bookingData = viewModel.getDataBookingAppointment().apply {
                        this.isBookFreeText = false
                    }

                    startActivity(
                        with(LastUseCaseAppointmentActivity) { this@AppointmentInfoActivity.intentBookingLastUseCases(
                            appointmentData,
                            bookingData
                        ) }
                    )

                    resetInfoViews()
                }
            } else if (isBookFreeText) {
                enterFreeTextBooking()
            } else if (profile.canAccessTelemedicineClassifierService()) {
                viewModel.onCheckMySymptomsButtonStatus(true)
            } else {
                enterFreeTextBooking()
            }
        }
    }

    // reset views delay
    private fun resetInfoViews() {
        // Waits one second on the main thread before clearing the symptom-check state, so the
        // change comes after the next screen has been started. MainScope is not tied to this
        // activity, so the coroutine still runs if the activity is destroyed first.
        MainScope().launch {
            delay(1000)
            viewModel.onCheckMySymptomsButtonStatus(false)
        }
    }

    // flow for free text booking
    private fun enterFreeTextBooking() {
        // Same flow as the QMS branch, but the booking data is marked as free text. It runs from
        // the teleconsultation button and from both free-text fallbacks in onQMSBooking.
        profileSelected?.let { profile ->
            viewModel.getAppointments(profile) { appointmentData ->
                val bookingData = viewModel.getDataBookingAppointment().apply {
                    this.isBookFreeText = true
                }
                startActivity(
                    with(LastUseCaseAppointmentActivity) { this@AppointmentInfoActivity.intentBookingLastUseCases(
                        appointmentData,
                        bookingData
                    ) }
                )

                resetInfoViews()
            }
        }
    }

    /**
     * Runs on the main thread when an appointment has been created and closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppointmentCreatedEvent(event: AppointmentCreatedEvent) {
        finish()
    }
}
