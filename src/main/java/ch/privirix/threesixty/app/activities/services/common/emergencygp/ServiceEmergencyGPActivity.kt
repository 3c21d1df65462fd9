/*
 * Screen, opened with a ServiceDataTransfers extra, that offers a button for booking an emergency
 * teleconsultation. The companion builds the launch intent and stores the object under a private
 * key. The activity reads it back lazily, with the typed lookup on API 33 and later and a cast
 * below that. On a click, the booking data's symptoms are filled from the selected use case before
 * the same object is handed to AppointmentSlotActivity's intent.
 */
package ch.privirix.threesixty.app.activities.services.common.emergencygp

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.services.appointment.slot.AppointmentSlotActivity
import ch.privirix.threesixty.app.databinding.ScreenServiceEmergencyGpBinding
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.viewmodels.EmptyViewModel

/**
 * Interface which show option for emergency gp
 */

class ServiceEmergencyGPActivity : BaseActivity<EmptyViewModel, ScreenServiceEmergencyGpBinding>(
    ScreenServiceEmergencyGpBinding::inflate
) {

    companion object {
        /**
         * The intent builder writes under this key and the lazy property reads from it, so both
         * sides must change together.
         */
        private const val SERVICE_DATA_TRANSFERS = "service_data_transfers"

        fun Context.intentEmergencyGPBook(serviceDataTransfers: ServiceDataTransfers): Intent {
            return Intent(this, ServiceEmergencyGPActivity::class.java).apply {
                putExtra(SERVICE_DATA_TRANSFERS, serviceDataTransfers)
            }
        }
    }

    override val viewModel by provideViewModels<EmptyViewModel>()

    /**
     * Resolved on first access and then cached. It is null when the extra is absent or is not a
     * ServiceDataTransfers, because the cast uses as?.
     */
    private val serviceDataTransfers: ServiceDataTransfers? by lazy {
        // The typed getParcelableExtra is only available from API 33
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(SERVICE_DATA_TRANSFERS, ServiceDataTransfers::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(SERVICE_DATA_TRANSFERS) as? ServiceDataTransfers
        }
    }

    override fun setupView() {
        super.setupView()
        // The label is set in code, replacing whatever text the layout gives the button.
        binding.btnBookTeleconsultation.text =
            getString(R.string.button_telemedicine_emergency_book_privirix);
    }

    /**
     * bindViewEvents
     *
     * Setup view click events
     */
    override fun bindViewEvents() {
        super.bindViewEvents()
        /** Click on btn book teleconsultation **/
        binding.btnBookTeleconsultation.setOnClickListener {
            // This changes the cached object before it goes into the next intent. When bookingData
            // is null nothing changes, and when no use case is selected symptoms becomes null.
            serviceDataTransfers?.bookingData?.let { bookingData ->
                bookingData.symptoms = bookingData.usecaseSelected?.name
            }
            startActivity(
                with(AppointmentSlotActivity) { this@ServiceEmergencyGPActivity.intentBookAppointmentSlot(serviceDataTransfers!!) }
            )
        }
    }

    /*************************************************
     * Click on  Toolbar Action Right
     ************************************************/
    override fun onToolbarActionRight() {
        closeProcessByCallingMainActivity()
    }
}
