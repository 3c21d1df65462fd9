package ch.privirix.threesixty.app.activities.services.common.confirm

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.services.common.success.RequestServiceSuccessActivity
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenDrugSummaryBinding
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.utils.OverridableLazy
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.getResourceColor
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.showHideProgressDialog
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.views.dialog.InformationDialogView
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge
import kotlinx.coroutines.launch

class RequestServiceConfirmActivity :
    BaseActivity<RequestServiceConfirmViewModel, ScreenDrugSummaryBinding>(ScreenDrugSummaryBinding::inflate) {

    override val viewModel: RequestServiceConfirmViewModel by OverridableLazy(viewModels<RequestServiceConfirmViewModel>())

    private val serviceDataTransfers by lazy {
        // API 33 added the typed overload. Older releases only have the untyped one, so a value of
        // another type is cast to null instead of throwing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(SERVICE_DATA_TRANSFERS, ServiceDataTransfers::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(SERVICE_DATA_TRANSFERS) as? ServiceDataTransfers
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        // This may be null when the extra is missing or has the wrong type, and the view model
        // gets it as is.
        viewModel.initViewModel(serviceDataTransfers)
    }

    override fun setupView() {
        super.setupView()
        binding.toolbarGeneric.setSliderValue(87)
    }

    override fun bindViewEvents() {
        super.bindViewEvents()
        binding.buttonContinue.setOnSafeClickListener {
            viewModel.makePostRequest()
        }
    }

    override fun bindViewModel() {
        super.bindViewModel()
        lifecycleScope.launch {
            viewModel.currentServiceData.observe(this@RequestServiceConfirmActivity) { setupSummary(it) }
        }
        lifecycleScope.launch {
            viewModel.showLoading.collect { showLoading(it) }
        }
        lifecycleScope.launch {
            viewModel.requestError.observe(this@RequestServiceConfirmActivity) { requestError(it) }
        }
        lifecycleScope.launch {
            viewModel.requestOK.observe(this@RequestServiceConfirmActivity) { requestOk(it!!) }
        }
        lifecycleScope.launch {
            viewModel.insurance.observe(this@RequestServiceConfirmActivity) { showInsurance(it) }
        }
        lifecycleScope.launch {
            viewModel.insuranceError.observe(this@RequestServiceConfirmActivity) { insuranceError(it) }
        }
    }

    /**
     * Null data leaves every card in its layout state.
     */
    private fun setupSummary(serviceDataTransfers: ServiceDataTransfers?) {
        serviceDataTransfers?.let {
            //Toolbar, Title and CTA based on the service type
            when (it.service) {
                PrivirixService.DERMATOLOGY_CHECK -> {
                    binding.toolbarGeneric.setToolbarTitle(R.string.dermaCheck_title)
                    binding.tvPickup.setText(R.string.dermaCheck_summary_pharmacy)
                    binding.buttonContinue.setText(R.string.button_confirmRequest)

                }
                // No button text is set here, so the layout's default text stays.
                PrivirixService.REQUEST_PRESCRIPTION -> {
                    binding.toolbarGeneric.setToolbarTitle(R.string.prescription_async_title)
                    binding.tvPickup.setText(R.string.prescription_async_order_summary_pickup)
                }
                PrivirixService.BOOK_TELECONSULTATION -> {
                    binding.toolbarGeneric.setToolbarTitle(R.string.telemedicine_classifier_title)
                    binding.tvPickup.gone()
                    binding.pharmacyCardInclude.pharmacyCard.gone()
                    binding.tvSummaryTitle.setText(R.string.telemedicine_summary_title)
                    binding.buttonContinue.setText(R.string.button_telemedicine_summary_continue)
                }
                else -> {
                }
            }
            fillDrugCard(it)
            fillProfileCard(it)
            fillPharmacyCard(it)
            fillPriceCard((it))
        }
    }
    private fun showLoading(isVisible: Boolean) {
        val message = getString(R.string.dialog_loading)
        showHideProgressDialog(isVisible, message)
    }

    /**
     * A null error is ignored, so no dialog is shown.
     */
    private fun requestError(error: RequestError?) {
        error?.process(this, object : InformationDialogView.InformationDialogViewObserver() {
            override fun onOk() {
                // Pressing OK on the error dialog sends the same post request again, so every OK
                // on an error is a retry.
                viewModel.makePostRequest()
            }
        })
    }

    /**
     * A null error is ignored. OK on the error dialog looks the insurance up again.
     */
    private fun insuranceError(error: RequestError?) {
        error?.process(this, object : InformationDialogView.InformationDialogViewObserver() {
            override fun onOk() {
                viewModel.currentServiceData.value?.profile?.let { viewModel.loadInsurance(it) }
            }
        })
    }

    private fun requestOk(isOk: Boolean) {
        // A false value does nothing, so the user stays on this screen.
        if (isOk){
            startActivity(
                RequestServiceSuccessActivity.intent(this,
                    viewModel.currentServiceData.value)
            )
        }
    }

    private fun fillPharmacyCard(serviceDataTransfers: ServiceDataTransfers) {
        // Changing the pharmacy reuses the toolbar's left action and does not open a separate
        // picker here.
        binding.pharmacyCardInclude.pharmacyChange.setOnClickListener {
            onToolbarActionLeft()
        }
        serviceDataTransfers.pharmacy?.let { provider ->
            binding.pharmacyCardInclude.pharmacyName.setText(provider.fullName)
        }
    }
    private fun fillProfileCard(serviceDataTransfers: ServiceDataTransfers) {
        (binding.root.findViewById<View>(R.id.initials) as ViewColorProfileBadge).let { view ->
            serviceDataTransfers.profile?.let { profile ->
                view.init(profile.initials(), profile.hexColorCode())
                binding.profileCardInclude.name.text = profile.name()
                binding.profileCardInclude.name.setTextColor(getResourceColor(R.color.color_default_on_surface))
                binding.profileCardInclude.name.setTextColor(
                    Privirix.context().getColor(android.R.color.black)
                )
            }

        }
    }

    private fun fillDrugCard(serviceDataTransfers: ServiceDataTransfers) {
        // Dermatology shows its own block, while prescription and teleconsultation share the drug
        // card. Other services show neither.
        when (serviceDataTransfers.service) {
            PrivirixService.DERMATOLOGY_CHECK -> {
                binding.clDerma.visible()
            }
            PrivirixService.REQUEST_PRESCRIPTION,PrivirixService.BOOK_TELECONSULTATION -> {
                binding.drugCard.visible()
                // Without a selected use case the drug card stays visible but unfilled.
                serviceDataTransfers.bookingData.usecaseSelected?.let { useCase ->
                    binding.ivDrug.load(useCase.image)
                    binding.tvDrugName.text = useCase.name
                    binding.tvDrugDescription.text = useCase.dosage
                }
            }
            else -> { }
        }
    }

    private fun fillPriceCard(serviceDataTransfers: ServiceDataTransfers) {
        // Only these two services get a price card; other services leave it at its layout state. A
        // missing profile is passed as false.
        if (PrivirixService.DERMATOLOGY_CHECK == serviceDataTransfers.service) {
            showTarmedStatus(
                serviceDataTransfers.profile?.isDermatologyCheckTarmed() ?: false,
                serviceDataTransfers
            )
        } else if (PrivirixService.REQUEST_PRESCRIPTION == serviceDataTransfers.service) {
            showTarmedStatus(
                serviceDataTransfers.profile?.isPrescriptionCheckTarmed() ?: false,
                serviceDataTransfers
            )
        }
    }

    private fun showTarmedStatus(
        isTarmed: Boolean,
        serviceDataTransfers: ServiceDataTransfers
    ) {
        // A missing profile counts as not covered, so the not-covered card is shown and isTarmed
        // is ignored.
        if(serviceDataTransfers.profile?.hasCoverage() == true) {
            binding.profilePriceSummaryCard.initialize(isTarmed, serviceDataTransfers.service)
            // Insurance is shown only when isTarmed is false. A name already in the transfer data
            // is used directly; otherwise it is loaded, and the result arrives later through the
            // insurance observer in showInsurance.
            if (!isTarmed) {
                if (serviceDataTransfers.insuranceName != null) {
                    binding.profilePriceSummaryCard.showInsurance(serviceDataTransfers.insuranceName)
                } else {
                    // The non-null assertion holds because hasCoverage() returned true above,
                    // which needs a non-null profile.
                    viewModel.loadInsurance(serviceDataTransfers.profile!!)
                }
            }
        } else {
            binding.profilePriceSummaryCard.initializeNotCovered()
        }

    }

    /**
     * A null insurance is ignored, so the card keeps what it already shows.
     */
    private fun showInsurance(insurance: Insurance?) {
        insurance?.let {
            binding.profilePriceSummaryCard.showInsurance(insurance)
        }
    }

    companion object {

        /**
         * The same key is written by summaryServiceIntent and read by serviceDataTransfers, so
         * both must change together.
         */
        private const val SERVICE_DATA_TRANSFERS = "service_data_transfers"

        //returns the intent to start the activity
        fun Context.summaryServiceIntent(serviceDataTransfers: ServiceDataTransfers): Intent =
            Intent(this, RequestServiceConfirmActivity::class.java).apply {
                putExtra(SERVICE_DATA_TRANSFERS, serviceDataTransfers)
            }
    }
}
