/*
 * Shows a chat-style screen that asks whether a new booking belongs to one of the user's earlier
 * appointments, then moves on to the next booking step. The activity reads the appointment list
 * and booking data from its intent, hands them to the view model in setupView, and observes the
 * view model's loading, error and appointments streams in bindViewModel. When appointments arrive,
 * a selection view is placed in the current chat bubble. Picking an appointment or starting a new
 * case both go through redirectBookingAppointment, which sets the selected appointment on the view
 * model's booking data and starts either the free-text screen or the category screen.
 */
package ch.privirix.threesixty.app.activities.services.appointment.usecase.lastusecase

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.services.appointment.freetext.AppointmentFreeTextActivity
import ch.privirix.threesixty.app.activities.services.appointment.usecase.lastusecase.views.ViewLastAppointmentSelection
import ch.privirix.threesixty.app.activities.services.common.categories.RequestServiceCategoriesActivity
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.databinding.ScreenCreateAppointmentBinding
import ch.privirix.threesixty.app.databinding.ViewLoadingBinding
import ch.privirix.threesixty.app.models.appointments.Appointment
import ch.privirix.threesixty.app.models.qms.questionnaire.BookingAppointmentData
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.widgets.chatView.Configuration
import kotlinx.coroutines.launch

class LastUseCaseAppointmentActivity : BaseActivity<LastUseCaseAppointmentViewModel, ScreenCreateAppointmentBinding>(
    ScreenCreateAppointmentBinding::inflate
) {

    /**
     * Assigned in setupView from the same root view as binding; because it is lateinit, reading it
     * before then throws.
     */
    private lateinit var viewLoadingBinding: ViewLoadingBinding

    override val viewModel: LastUseCaseAppointmentViewModel by provideViewModels()

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val lastAppointmentsList: ArrayList<Appointment>? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(LAST_APPOINTMENTS_LIST, ArrayList::class.java) as ArrayList<Appointment>?
        } else {
            intent.getSerializableExtra(LAST_APPOINTMENTS_LIST) as? ArrayList<Appointment>
        }
    }

    @Suppress("DEPRECATION")
    private val bookingAppointmentData: BookingAppointmentData? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(BUNDLE_BOOKING_APPOINTMENT, BookingAppointmentData::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(BUNDLE_BOOKING_APPOINTMENT) as? BookingAppointmentData
        }
    }

    override fun setupView() {
        super.setupView()

        viewLoadingBinding = ViewLoadingBinding.bind(binding.root)

        binding.customChatView.setupChatView(this, false)

        // Runs before the empty-list check, because that branch redirects at once using
        // viewModel.getDataBookingAppointment.
        viewModel.initBookingData(bookingAppointmentData)

        // Puts up the loading bubble before any appointments are known.
        handleQuestionLastAppointments()

        // With no earlier appointments there is nothing to ask. The screen goes straight to the
        // next step and finishes, so Back does not return here.
        if (lastAppointmentsList.isNullOrEmpty()) {
            redirectBookingAppointment(null)
            finish()
        } else {
            viewModel.initLastAppointments(lastAppointmentsList)
        }
    }

    override fun bindViewModel() {
        super.bindViewModel()

        lifecycleScope.launch {
            viewModel.showLoading.collect {
                showLoading(it)
            }
        }
        lifecycleScope.launch {
            viewModel.requestError.observe(this@LastUseCaseAppointmentActivity) {
                requestError(it)
            }
        }
        lifecycleScope.launch {
            viewModel.appointments.observe(this@LastUseCaseAppointmentActivity) {
                setupAppointmentsHistory(it)
            }
        }
    }

    /**
     * The bubble starts with an empty paragraph, editing hidden and the loading indicator on;
     * setupAppointmentsHistory later fills in this same bubble.
     */
    private fun handleQuestionLastAppointments() {
        val chatConfiguration = Configuration(
            paragraph = "",
            avatarImage = R.drawable.ic_m_logo,
        ).apply {
            hideEdit = true
        }
        binding.customChatView.displayConfiguration(chatConfiguration)
        binding.customChatView.onLoadingMed(true)
    }

    private fun setupAppointmentsHistory(appointments: List<Appointment>?) {
        // A null emission is ignored. An empty list turns loading off but adds no selection view.
        appointments ?: return

        // Edits the current bubble's configuration so the question replaces the loading bubble
        // instead of adding a new one.
        val chatConfiguration: Configuration = binding.customChatView.currentChatView()
        binding.customChatView.onLoadingMed(false)
        if (appointments.isNotEmpty()) {
            val selectYourCaseView = ViewLastAppointmentSelection(this)
            selectYourCaseView.initializeLastAppointments(
                appointments,
                object : ViewLastAppointmentSelection.AppointmentSelectionCallback {
                    override fun onAppointmentSelected(appointment: Appointment?) {
                        appointment ?: return

                        redirectBookingAppointment(appointment)
                    }

                    override fun onCreateNewCase() {
                        redirectBookingAppointment(null)
                    }
                })
            chatConfiguration.paragraph = getString(R.string.createAppointment_existingCase)
            chatConfiguration.customViews = arrayListOf(selectYourCaseView)
            chatConfiguration.isLoadingMed = false
            binding.customChatView.updateCurrentChatView(chatConfiguration)
            binding.customChatView.smoothScrollToBottom()
        }
    }

    private fun redirectBookingAppointment(appointment: Appointment?) {
        val dataBookingAppointment = viewModel.getDataBookingAppointment()
        dataBookingAppointment.appointmentSelected = appointment

        // A chosen appointment always leads to free text. With no appointment, free text is used
        // only when isBookFreeText is true; false or null goes to the category screen.
        val typeFreeText = dataBookingAppointment.isBookFreeText == true || appointment != null
        if (typeFreeText) {
            startActivity(
                with(AppointmentFreeTextActivity) { this@LastUseCaseAppointmentActivity.intentBookAppointmentFreeText(dataBookingAppointment) }
            )
        } else startActivity(
            with(RequestServiceCategoriesActivity) { this@LastUseCaseAppointmentActivity.intentCategoryAppointmentBooking(
                dataBookingAppointment
            ) }
        )
    }

    /**
     * A null value leaves the progress bar as it is.
     */
    fun showLoading(isShow: Boolean?) {
        isShow ?: return
        viewLoadingBinding.pbLoading.visibleOrGone(isShow)
    }

    fun requestError(requestError: RequestError?) {
        // A null error does nothing.
        requestError?.process(this)
    }

    companion object {
        private const val LAST_APPOINTMENTS_LIST = "last.appointments"
        private const val BUNDLE_BOOKING_APPOINTMENT = "bundle_booking_appointment"

        /**
         * The list extra is written only when non-empty, so the receiver treats a missing key as
         * empty. The list is cast, not copied, so it must already be an ArrayList.
         */
        fun Context.intentBookingLastUseCases(
            lastAppointmentsList: List<Appointment>?,
            bookingAppointmentData: BookingAppointmentData?
        ): Intent {
            return Intent(this, LastUseCaseAppointmentActivity::class.java).apply {
                bookingAppointmentData?.let { putExtra(BUNDLE_BOOKING_APPOINTMENT, it) }
                if (!lastAppointmentsList.isNullOrEmpty())
                    putExtra(LAST_APPOINTMENTS_LIST, lastAppointmentsList as ArrayList<Appointment?>)
            }
        }
    }
}
