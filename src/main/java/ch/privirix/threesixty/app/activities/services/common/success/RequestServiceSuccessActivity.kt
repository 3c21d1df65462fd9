/*
 * Shows the confirmation screen after a service request. It sets the title and detail text from
 * the service in the ServiceDataTransfers passed as an intent extra, which intent() puts in and
 * currentQms reads back. Both the finish button and the back gesture go through onFinishConfirm,
 * which logs a click for the two known services and then calls closeProcessByCallingMainActivity.
 */
package ch.privirix.threesixty.app.activities.services.common.success

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.databinding.ScreenRequestServiceSuccessBinding
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.viewmodels.EmptyViewModel

class RequestServiceSuccessActivity : BaseActivity<EmptyViewModel, ScreenRequestServiceSuccessBinding>(ScreenRequestServiceSuccessBinding::inflate) {

    override val viewModel: EmptyViewModel by provideViewModels()

    override fun setupView() {
        super.setupView()
        // With no extra, or with a service other than these two, the texts from the layout stay
        // unchanged.
        currentQms?.let {
            when (it.service) {
                PrivirixService.REQUEST_PRESCRIPTION -> {
                    binding.tvDescription.setText(R.string.prescription_async_confirmation_title)
                    binding.tvDescriptionDetail.setText(R.string.prescription_async_confirmation_message)
                }

                PrivirixService.DERMATOLOGY_CHECK -> {
                    binding.tvDescription.setText(R.string.dermaCheck_confirmation_title)
                    binding.tvDescriptionDetail.setText(R.string.dermaCheck_confirmation_message)
                }

                else -> {}
            }
        }
    }


    override fun bindViewEvents() {
        super.bindViewEvents()

        binding.btnFinish.setOnSafeClickListener {
            onFinishConfirm()
        }

        // The callback is created enabled, so back does not just pop this screen; it takes the
        // same path as the finish button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onFinishConfirm()
            }
        })
    }

    private fun onFinishConfirm() {
        currentQms?.let {
            // Any other service maps to an empty name, so the analytics call below is skipped but
            // the process still closes.
            val name = when (it.service) {
                PrivirixService.REQUEST_PRESCRIPTION -> "/prescription/async/finish-order"
                PrivirixService.DERMATOLOGY_CHECK -> "/dermatology/confirmation"
                else -> ""
            }

            if (name.isNotEmpty()) {
                Analytics.instance().eventClick(contentType = "btn_finish", screenName = name)
            }
        }

        closeProcessByCallingMainActivity()
    }

    // Utils
    // region
    companion object {
        /**
         * The same key must be used by intent() when writing the extra and by currentQms when
         * reading it.
         */
        private const val SERVICE_DATA_TRANSFERS = "service_data_transfers"

        fun intent(context: Context, serviceDataTransfers: ServiceDataTransfers?): Intent {
            val intent = Intent(context, RequestServiceSuccessActivity::class.java)
            intent.putExtra(SERVICE_DATA_TRANSFERS, serviceDataTransfers)
            return intent
        }
    }

    /**
     * Lazy, so the extra is read on first use in setupView or onFinishConfirm and not during
     * construction. On API 33 and higher the typed overload is used; below that the untyped call
     * is cast with as?, which yields null on a type mismatch instead of throwing.
     */
    private val currentQms: ServiceDataTransfers? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(SERVICE_DATA_TRANSFERS, ServiceDataTransfers::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(SERVICE_DATA_TRANSFERS) as? ServiceDataTransfers
        }
    }
    // endregion
}
