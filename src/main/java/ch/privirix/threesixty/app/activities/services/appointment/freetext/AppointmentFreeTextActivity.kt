/*
 * Runs the free-text symptoms step of appointment booking. Booking data from the launch intent
 * goes to the view model, whose LiveData then drives the previous-case section and the Next
 * button. Typing writes the symptoms back to that same booking object. Next wraps it in a
 * ServiceDataTransfers with a session id and opens the attachments screen. Without booking data, a
 * dialog is shown and the screen closes on OK.
 */
package ch.privirix.threesixty.app.activities.services.appointment.freetext

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.mediasattachment.MediasAttachmentActivity
import ch.privirix.threesixty.app.activities.services._appointmentv1.AppointmentConversationActivity
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.databinding.ScreenConsultationAppointmentBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.models.appointments.Appointment
import ch.privirix.threesixty.app.models.appointments.ExistingCase
import ch.privirix.threesixty.app.models.appointments.ReasonForEncounter
import ch.privirix.threesixty.app.models.qms.questionnaire.BookingAppointmentData
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.initAppSessionId
import ch.privirix.threesixty.app.utils.extension.onAfterTextChanged
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.views.dialog.InformationDialogView
import kotlinx.coroutines.launch

class AppointmentFreeTextActivity : BaseActivity<AppointmentFreeTextViewModel, ScreenConsultationAppointmentBinding>(
    ScreenConsultationAppointmentBinding::inflate) {

    override val viewModel: AppointmentFreeTextViewModel by provideViewModels()

    /**
     * Read once from the intent, on first access. From API 33 the typed getter is used; older
     * versions read an untyped Parcelable and cast it safely, so an extra of the wrong type yields
     * null.
     */
    @Suppress("DEPRECATION")
    private val bookingAppointmentData: BookingAppointmentData? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(BUNDLE_BOOKING_APPOINTMENT, BookingAppointmentData::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(BUNDLE_BOOKING_APPOINTMENT) as? BookingAppointmentData
        }
    }

    override fun setupView() {
        super.setupView()
        binding.labelDescription.setText(R.string.createAppointment_symptoms_description)
        // Without booking data, nothing reaches the view model, so its LiveData stays null and
        // setupBookingData does nothing.
        bookingAppointmentData?.let { data ->
            Analytics.instance().sendScreenName("/booking/rfe-freetext")
            viewModel.initBookingData(data)
        } ?: InformationDialog.serviceNotAvailable(this.displayer(), object : InformationDialogView.InformationDialogViewObserver() {
            override fun onOk() {
                finish()
            }
        })
    }

    override fun bindViewEvents() {
        super.bindViewEvents()

        binding.buttonNext.setOnSafeClickListener {
            onBookingAttachments()
        }

        binding.tvOldChat.setOnSafeClickListener {
            viewModel.bookingAppointmentData.value?.existingCase?.appointment()?.let(::onViewChat)
        }

        binding.inputSymptoms.onAfterTextChanged {
            // Next is enabled only for non-empty text strictly shorter than the limit, so text of
            // exactly the limit length disables it.
            binding.buttonNext.isEnabled = !TextUtils.isEmpty(it) && it.length < ReasonForEncounter.LIMIT_SYMPTOM_TEXT
            viewModel.updateSymptomsText(it)
        }
    }

    override fun bindViewModel() {
        super.bindViewModel()

        val bookingAppointmentData = viewModel.bookingAppointmentData
        lifecycleScope.launch {
            // Fires on every view model update, including each keystroke through
            // updateSymptomsText, and reapplies the existing-case section and button state.
            bookingAppointmentData.observe(this@AppointmentFreeTextActivity) {
                setupBookingData(it)
            }
        }
    }

    /**
     * Applies the same Next rule as the text listener, so the button also matches symptoms already
     * in the booking data. Null symptoms become an empty string, which disables Next.
     */
    private fun setupBookingData(data: BookingAppointmentData?) = data?.let {
        updateExistingCase(it.existingCase)
        val symptoms = it.symptoms ?: ""
        binding.buttonNext.isEnabled = symptoms.isNotEmpty() && symptoms.length < ReasonForEncounter.LIMIT_SYMPTOM_TEXT
    }

    private fun onBookingAttachments() {
        viewModel.bookingAppointmentData.value?.let {
            val transfer = ServiceDataTransfers()
            // A new ServiceDataTransfers gets a session id from initAppSessionId when its own is
            // empty, before the booking data is attached.
            if (transfer.appSessionId.isEmpty()) {
                transfer.appSessionId = initAppSessionId()
            }
            transfer.bookingData = it
            startActivity(with(MediasAttachmentActivity) { this@AppointmentFreeTextActivity.mediaAttachmentBookingIntent(transfer) })
        }
    }

    /**
     * With no existing case, the whole previous-entry block is hidden. Otherwise the title shows,
     * the old symptoms show only when non-empty, and the chat link shows only when the case's
     * appointment has a chat.
     */
    private fun updateExistingCase(existingCase: ExistingCase?) {
        if (existingCase == null) {
            binding.tvPreviousEntryTitle.gone()
            binding.tvOldSymptoms.gone()
            binding.tvOldChat.gone()
        } else {
            binding.tvPreviousEntryTitle.visible()
            val symptoms = existingCase.symptoms()
            binding.tvOldSymptoms.text = symptoms ?: ""
            binding.tvOldSymptoms.visibleOrGone(!symptoms.isNullOrEmpty())
            binding.tvOldChat.visibleOrGone(existingCase.appointment().hasChat())
        }
    }

    private fun onViewChat(appointment: Appointment) {
        startActivity(AppointmentConversationActivity.intent(this, appointment))
    }


    companion object {

        private const val BUNDLE_BOOKING_APPOINTMENT = "bundle_booking_appointment"

        /**
         * The extra is put only for non-null data. A null argument gives an intent that makes the
         * screen show the not-available dialog.
         */
        fun Context.intentBookAppointmentFreeText(data: BookingAppointmentData?): Intent =
            Intent(this, AppointmentFreeTextActivity::class.java).apply {
                if (data != null) {
                    putExtra(BUNDLE_BOOKING_APPOINTMENT, data)
                }
            }



    }

}
