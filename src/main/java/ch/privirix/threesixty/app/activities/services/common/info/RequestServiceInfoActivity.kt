/*
 * Shows an info screen for one of three services (dermatology check, teleconsultation booking or
 * prescription request) and, when the request button is pressed, opens the next screen for that
 * service. The caller builds the intent with the companion's intent function, and lazy properties
 * read those extras back. setupView fills the pricing cards and the texts for the service,
 * bindViewEvents chooses the next activity, and bindViewModel routes the view model's loading,
 * insurance and error streams into the views. For a dermatology check, the view model first starts
 * a questionnaire, and the type of its first question decides between the consent screen and the
 * questionnaire screen.
 */
package ch.privirix.threesixty.app.activities.services.common.info

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.services.appointment.freetext.AppointmentFreeTextActivity
import ch.privirix.threesixty.app.activities.services.common.consent.ConsentServiceActivity
import ch.privirix.threesixty.app.activities.services.common.questionnarie.QuestionnaireActivity
import ch.privirix.threesixty.app.activities.services.prescriptions.PrescriptionRequestAbroadCheckActivity
import ch.privirix.threesixty.app.activities.services.prescriptions.RequestPrescriptionDetailsActivity
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenDermatologyInfoBinding
import ch.privirix.threesixty.app.databinding.ViewLoadingBinding
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.plans.CareProvider
import ch.privirix.threesixty.app.models.prescriptions.PrescriptionRequest
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.qms.DrugCategory
import ch.privirix.threesixty.app.models.qms.questionnaire.BookingAppointmentData
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireQuestionType
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.utils.OverridableLazy
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.initAppSessionId
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.showHideProgressDialog
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import kotlinx.coroutines.launch

class RequestServiceInfoActivity : BaseActivity<RequestServiceInfoViewModel, ScreenDermatologyInfoBinding>(ScreenDermatologyInfoBinding::inflate) {

    companion object {
        /**
         * The category extra is written only when it is non-null. Casting it to Parcelable selects
         * the Parcelable overload of putExtra, which matches the getParcelableExtra read below;
         * profile and service are read back with getSerializableExtra.
         */
        fun intent(context: Context,
                   profile: Profile,
                   category: DrugCategory? = null,
                   privirixService: PrivirixService
        ): Intent {
            val intent = Intent(context, RequestServiceInfoActivity::class.java)
            intent.putExtra(BUNDLE_PROFILE, profile)
            category?.let { intent.putExtra(BUNDLE_CATEGORY, category as Parcelable) }
            intent.putExtra(BUNDLE_MED_SERVICE, privirixService)
            return intent
        }

        /**
         * These keys are shared by intent() and the lazy readers. If either side is renamed, the
         * lookup finds nothing and the property becomes null.
         */
        private const val BUNDLE_PROFILE = "bundle_profile"
        private const val BUNDLE_CATEGORY = "bundle_category"
        private const val BUNDLE_MED_SERVICE = "bundle_med_service"
    }

    override val viewModel: RequestServiceInfoViewModel by OverridableLazy(viewModels<RequestServiceInfoViewModel>())

    /**
     * On API 33 and above the type-checked overload is used. Below that, the untyped call plus a
     * safe cast yields null instead of throwing when the extra is missing or has the wrong type.
     * The same pattern is used for category and service below.
     */
    @Suppress("DEPRECATION")
    private val profile: Profile? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(BUNDLE_PROFILE, Profile::class.java)
        } else {
            intent.getSerializableExtra(BUNDLE_PROFILE) as? Profile
        }
    }

    /**
     * This is null when the caller passed no category. The dermatology flow then sends an empty
     * string as the category id.
     */
    @Suppress("DEPRECATION")
    private val category: DrugCategory? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(BUNDLE_CATEGORY, DrugCategory::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(BUNDLE_CATEGORY) as? DrugCategory
        }
    }

    /**
     * When this is null, the pricing cards fall back to REQUEST_PRESCRIPTION, but no when branch
     * matches, so the texts and the button action stay unset.
     */
    @Suppress("DEPRECATION")
    private val privirixService: PrivirixService? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(BUNDLE_MED_SERVICE, PrivirixService::class.java)
        } else {
            intent.getSerializableExtra(BUNDLE_MED_SERVICE) as? PrivirixService
        }
    }

    /**
     * Assigned in setupView. showLoading dereferences it, so it must be bound before any loading
     * value arrives.
     */
    private lateinit var vLoading: ViewLoadingBinding

    override fun setupView() {
        super.setupView()

        // The loading views are found inside the screen's own root view, not in a separately
        // inflated layout.
        vLoading = ViewLoadingBinding.bind(binding.root)

        // Without a profile, the pricing cards are not initialized, no insurance is loaded and no
        // analytics are sent. The service-specific texts below are still applied.
        profile?.let { profile ->
            binding.cardsPricing.initialize(profile.isDermatologyCheckTarmed(), privirixService ?: PrivirixService.REQUEST_PRESCRIPTION)

            // Insurance is fetched only for non-tarmed profiles. The result comes back through
            // viewModel.insurance into showInsurance.
            if (!profile.isDermatologyCheckTarmed()) viewModel.loadInsurance(profile)

            if (privirixService == PrivirixService.DERMATOLOGY_CHECK) {
                Analytics.instance().sendScreenName("/dermatology/info")
                // For example, a profile whose isDermatologyCheckTarmed() returns true produces
                // the event value "tarmed".
                val amoCostTypeResultParam = if (profile.isDermatologyCheckTarmed()) "tarmed" else "not_tarmed"
                Analytics.instance().eventClick("amo_cost_type", amoCostTypeResultParam, "/dermatology/info")
            }
        }

        // Each branch sets the image, headline and button text. The prescription branch hides the
        // generic description and shows its own info group, and only the dermatology branch shows
        // the derma group. Any other value keeps the layout defaults.
        when (privirixService) {
            PrivirixService.DERMATOLOGY_CHECK -> {
                binding.ivService.load(R.drawable.image_dermatology)
                binding.llGroupInfoDerma.visible()
                binding.tvHeadline.text = getString(R.string.dermaCheck_title)
                binding.tvDescription.text = getString(R.string.dermaCheck_info_subtitle)
                binding.btnRequest.text = getString(R.string.button_dermaCheck_request)
            }
            PrivirixService.BOOK_TELECONSULTATION -> {
                binding.ivService.load(R.drawable.ic_book_appointment)
                binding.tvHeadline.text = getString(R.string.telemedicine_classifier_title)
                binding.tvDescription.text = getString(R.string.medicalMatters_consultation_info_message)
                binding.btnRequest.text = getString(R.string.medicalMatters_appointment_button)
            }
            PrivirixService.REQUEST_PRESCRIPTION -> {
                binding.ivService.load(R.drawable.ic_treatment_medication)
                binding.llGroupInfoPrescription.visible()
                binding.tvDescription.gone()
                binding.tvHeadline.text = getString(R.string.prescription_request_title)
                binding.btnRequest.text = getString(R.string.prescription_request_submit)
            }
            else -> { }
        }
    }

    override fun bindViewEvents() {
        super.bindViewEvents()

        binding.btnRequest.setOnSafeClickListener {
            when (privirixService) {
                PrivirixService.REQUEST_PRESCRIPTION -> {
                    val intent: Intent?
                    intent = if (Privirix.profilesManager.needToDisplayAbroadCheck()) {
                        PrescriptionRequestAbroadCheckActivity.intent(this, profile)
                    } else {
                        RequestPrescriptionDetailsActivity.intent(this, PrescriptionRequest.withProfileEmpty(profile))
                    }
                    startActivity(intent)
                }
                PrivirixService.DERMATOLOGY_CHECK -> {

                    Analytics.instance().eventClick(contentType = "btn_next", screenName = "/dermatology/info")

                    // The same session id goes both to the questionnaire start and into
                    // ServiceDataTransfers, so the following screens carry the id the
                    // questionnaire was started with.
                    val appSessionId = initAppSessionId()
                    // The callback may receive null. In that case nothing is opened and the user
                    // stays on this screen.
                    viewModel.startQuestionnaire(category?.id ?: "", profile, appSessionId) { response ->
                        response?.let {
                            val transfer = BookingAppointmentData().also {
                                it.service = PrivirixService.DERMATOLOGY_CHECK
                                it.profileSelected = profile
                                it.categorySelected = category
                            }
                            val serviceTransfer = ServiceDataTransfers(
                                appSessionId, bookingData = transfer,
                                pharmacy = CareProvider()
                            )
                            // If the first question is a DISCLAIMER, the consent screen is opened
                            // with only the transfer data. Otherwise the questionnaire screen
                            // receives both the response and the transfer data. The !! expects
                            // every non-null response to carry a question.
                            val nextIntent =
                                if(response.question!!.type == QuestionnaireQuestionType.DISCLAIMER)
                                    // with() brings the companion's extension function into scope,
                                    // so it can be called with this activity as its receiver. The
                                    // same pattern is used for the questionnaire and appointment
                                    // screens.
                                    with(ConsentServiceActivity) { this@RequestServiceInfoActivity.questionnaireConsentStart(serviceTransfer) }
                                else
                                    with(QuestionnaireActivity) { this@RequestServiceInfoActivity.questionnaireIntent(
                                        response,
                                        serviceTransfer
                                    ) }
                            startActivity(nextIntent)
                        }
                    }
                }

                PrivirixService.BOOK_TELECONSULTATION -> {
                    // Only the profile is set here; unlike the dermatology transfer, no service or
                    // category is attached.
                    val transfer = BookingAppointmentData().also { it.profileSelected = profile }
                    val intent = with(AppointmentFreeTextActivity) { this@RequestServiceInfoActivity.intentBookAppointmentFreeText(transfer) }
                    startActivity(intent)
                }
                // not implemented
                else -> { }
            }
        }
    }

    override fun bindViewModel() {
        super.bindViewModel()

        // showLoading is a flow, so it is collected in a coroutine. The other three are LiveData,
        // so launching them only registers an observer bound to this activity's lifecycle.
        lifecycleScope.launch {
            viewModel.showLoading.collect { showLoading(it) }
        }
        lifecycleScope.launch {
            viewModel.showLoadingDialog.observe(this@RequestServiceInfoActivity) { showLoadingDialog(it) }
        }
        lifecycleScope.launch {
            viewModel.insurance.observe(this@RequestServiceInfoActivity) { showInsurance(it) }
        }
        lifecycleScope.launch {
            viewModel.requestError.observe(this@RequestServiceInfoActivity) { requestError(it) }
        }
    }

    /**
     * The spinner and the pricing cards are mutually exclusive: while loading is true, the cards
     * are hidden.
     */
    private fun showLoading(isLoading: Boolean) {
        vLoading.pbLoading.visibleOrGone(isLoading)
        binding.cardsPricing.visibleOrGone(!isLoading)
    }

    /**
     * A null value is ignored, so the progress dialog keeps its current state.
     */
    private fun showLoadingDialog(isLoading: Boolean?) {
        isLoading?.let { loading ->
            showHideProgressDialog(loading, getString(R.string.dialog_loading))
        }
    }

    private fun showInsurance(insurance: Insurance?) {
        insurance?.let { binding.cardsPricing.showInsurance(insurance) }
    }

    /**
     * A null error is ignored. A non-null error handles its own display using this activity as
     * context.
     */
    private fun requestError(error: RequestError?) {
        error?.process(this)
    }
}
