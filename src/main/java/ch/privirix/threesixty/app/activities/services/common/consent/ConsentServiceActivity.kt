/*
 * Shows the consent (EULA) screen that either opens a service questionnaire or, at its end, leads
 * on to pharmacy selection, depending on the extras built by the companion factories. Intent
 * extras are read lazily and handed to ConsentServiceViewModel, whose loading flags, EULA text and
 * progress drive the views. The start button works only once the consent checkbox is ticked. At
 * the beginning it launches QuestionnaireActivity, and the answered list and current question that
 * come back are kept here for the next launch. At the end it answers the current question and
 * opens PharmacySelectionActivity, and it closes with RESULT_CONSENT when that screen returns.
 */
package ch.privirix.threesixty.app.activities.services.common.consent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.widget.ScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.services.common.questionnarie.QuestionnaireActivity
import ch.privirix.threesixty.app.activities.services.common.questionnarie.pharmacyselection.PharmacySelectionActivity
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.databinding.ScreenConsentServiceBinding
import ch.privirix.threesixty.app.databinding.ViewLoadingBinding
import ch.privirix.threesixty.app.models.qms.Eula
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireQuestionType
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireResponse
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.closeWithoutTransitions
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.showHideProgressDialog
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.utils.extension.visibleOrGone

class ConsentServiceActivity :
    BaseActivity<ConsentServiceViewModel, ScreenConsentServiceBinding>(ScreenConsentServiceBinding::inflate) {
    /**
     * Assigned only from the transfers in initViewModel; setupView reads it when this is the
     * beginning screen.
     */
    private lateinit var privirixService: PrivirixService
    private lateinit var viewLoadingBinding: ViewLoadingBinding

    override val viewModel: ConsentServiceViewModel by provideViewModels()

    /**
     * On API 33 and above the typed overload is used; below it, the deprecated call plus a safe
     * cast yields null for a missing or differently typed extra.
     */
    private val serviceDataTransfers by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(SERVICE_DATA_TRANSFERS, ServiceDataTransfers::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(SERVICE_DATA_TRANSFERS) as? ServiceDataTransfers
        }
    }

    private val beginningOfQuestionnaire by lazy {
        // Defaults to true, so an intent without this extra behaves like the
        // questionnaireConsentStart flow.
        intent.getBooleanExtra(BEGINNING_QUESTIONNAIRE, true)
    }

    private val checkboxChecked by lazy {
        intent.getBooleanExtra(QUESTIONNAIRE_RESPONSE_CHECKED, false)
    }

    /**
     * Only questionnaireConsentFinal puts this extra, so it is null on the beginning screen.
     */
    private val questionnaireResponse by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(QUESTIONNAIRE_RESPONSE, QuestionnaireResponse::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(QUESTIONNAIRE_RESPONSE) as? QuestionnaireResponse
        }
    }

    /**
     * Answers returned by QuestionnaireActivity; they are passed back to it on the next launch and
     * decide whether a leading DISCLAIMER question is answered first.
     */
    private var archivedQuestions = ArrayList<QuestionnaireResponse>()

    override fun initViewModel() {
        super.initViewModel()
        // Without transfers, privirixService stays unassigned and the view model is not
        // initialised.
        serviceDataTransfers?.let {
            privirixService = it.service
            viewModel.initData(it, questionnaireResponse)
        }
    }

    override fun setupView() = with(binding) {
        super.setupView()
        viewLoadingBinding = ViewLoadingBinding.bind(root)

        // The beginning screen asks the view model to start the questionnaire; the final screen
        // only relabels the button and relies on the response passed in initViewModel.
        if (beginningOfQuestionnaire) {
            buttonStart.text = string(R.string.button_startQuestionnaire)
            viewModel.startQuestionnaire()
            if (PrivirixService.DERMATOLOGY_CHECK == privirixService) {
                toolbarGeneric.setToolbarTitle(R.string.dermaCheck_title)
            }
        } else {
            buttonStart.text = string(R.string.button_finishQuestionnaire)
        }

        if (checkboxChecked) {
            // Restores the consent state carried over from the previous screen; the default of
            // false leaves the box untouched.
            cbConfirm.isChecked = checkboxChecked
        }
    }

    override fun bindViewEvents() = with(binding) {
        super.bindViewEvents()
        // Any change of the checkbox hides the warning, whether it becomes ticked or unticked.
        cbConfirm.setOnCheckedChangeListener { _, _ -> bannerWarningConfirm.gone() }
        buttonStart.setOnSafeClickListener {
            if (cbConfirm.isChecked)
                onStartClickListener()
            else {
                bannerWarningConfirm.visible()
                // Posted so the scroll runs after the banner made visible above has been laid out;
                // otherwise the scroll would stop short of the warning.
                mainContentScrollView.post { mainContentScrollView.fullScroll(ScrollView.FOCUS_DOWN) }
            }
        }
    }

    override fun bindViewModel() {
        super.bindViewModel()
        // showLoading is collected as a flow, while the other three sources are LiveData observed
        // with this activity as lifecycle owner.
        lifecycleScope.launch {
            viewModel.showLoading.collect { showLoading(it) }
        }
        lifecycleScope.launch {
            viewModel.showLoadingDialog.observe(this@ConsentServiceActivity) { showLoadingDialog(it) }
        }
        lifecycleScope.launch {
            viewModel.eula.observe(this@ConsentServiceActivity) { startDisclaimer(it) }
        }
        lifecycleScope.launch {
            viewModel.headerProgress.observe(this@ConsentServiceActivity) { onUpdateProgress(it!!) }
        }
    }

    private fun onUpdateProgress(progress: Int) = with(binding) {
        // The slider is hidden at 0 and shown otherwise; for example, 40 shows it and sets it to
        // 40.
        toolbarGeneric.setSliderVisible(progress > 0)
        toolbarGeneric.setSliderValue(progress)
    }

    private fun onStartClickListener() {
        if (beginningOfQuestionnaire) {
            serviceDataTransfers?.let {
                // Only REQUEST_PRESCRIPTION maps to the prescription route; every other service is
                // reported under the dermatology route.
                val route = if (PrivirixService.REQUEST_PRESCRIPTION == it.service) {
                    "/prescription/async/agreement"
                } else {
                    "/dermatology/async/agreement"
                }
                Analytics.instance().eventClick(contentType = "btn_start_questionnaire", screenName = route)
            }
            // Runs even when the transfers are missing, in which case no analytics event is sent.
            onStartQuestionnaire()
        } else {
            onFinishQuestionnaire()
        }
    }

    private fun startDisclaimer(disclaimer: Eula?) {
        // A null EULA leaves the screen unchanged; a missing description keeps the current
        // description view content.
        disclaimer?.also { eula -> binding.run {
            drugEulaTitle.text = eula.caption
            eula.description?.let {
                drugEulaDescription.loadWithStyle(it)
            }
            cbConfirm.text = eula.consent
        }}
    }

    fun showLoading(isLoading: Boolean?) {
        // A null value is ignored; true shows the progress bar and hides the content, and false
        // does the opposite.
        isLoading?.let {
            viewLoadingBinding.pbLoading.visibleOrGone(it)
            binding.content.visibleOrGone(!it)
        }
    }

    private fun showLoadingDialog(isLoading: Boolean?) {
        // A null value returns early without touching the progress dialog.
        showHideProgressDialog(isLoading ?: return)
    }

    private fun onStartQuestionnaire() {
        serviceDataTransfers?.let { transfers ->
            viewModel.questionnaire.value?.also {
                // A DISCLAIMER question with no archived answers is answered through the view
                // model first, and only then is the questionnaire launched with that question;
                // after a questionnaire round trip has filled archivedQuestions, this step is
                // skipped.
                if (QuestionnaireQuestionType.DISCLAIMER == it.question?.type && archivedQuestions.isEmpty()) {
                    viewModel.answerQuestionnaire {
                        questionnaireResult.launch(
                            with(QuestionnaireActivity) { this@ConsentServiceActivity.questionnaireIntent(
                                it,
                                transfers ,
                                archivedQuestions
                            ) }
                        )
                    }
                } else {
                    // Launches with whatever question the view model holds now, together with the
                    // answers gathered so far.
                    questionnaireResult.launch(
                        with(QuestionnaireActivity) { this@ConsentServiceActivity.questionnaireIntent(
                            viewModel.questionnaire.value,
                            transfers,
                            archivedQuestions
                        ) }
                    )
                }
                // Emptied once the launch or the answer request has been issued;
                // questionnaireResult fills it again when QuestionnaireActivity returns.
                archivedQuestions.clear()
            }
        }
    }

    private fun onFinishQuestionnaire() {
        // Does nothing when the view model holds no current question.
        viewModel.questionnaire.value?.question?.also {
            viewModel.answerQuestionnaire {
                // The pharmacy screen receives the transfers from copyData() with
                // questionnaireBody set to the final body assembled by the view model.
                serviceDataTransfers?.also { transfers ->
                    pharmacySelectionResult.launch(
                        PharmacySelectionActivity.intent(
                            this,
                            transfers.copyData().apply { questionnaireBody = viewModel.getFinalQuestionnaireBody() }
                        )
                    )
                }
            }
        }
    }

    /**
     * Registered in a property initializer so that registration happens before the activity
     * starts, which the Activity Result API needs.
     */
    private val pharmacySelectionResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Any returned result, whatever its result code, makes this screen report RESULT_CONSENT
        // to its caller and close.
        if (it != null) {
            setResult(RESULT_CONSENT)
            closeWithoutTransitions()
        }
    }

    /**
     * Only a RESULT_OK result that carries data updates state; each of its two extras is applied
     * only when present.
     */
    private val questionnaireResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it != null) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { intent ->

                    if (intent.hasExtra("questionnaireAnsweredList")) {
                        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // Replaces archivedQuestions entirely with the returned list rather
                            // than appending to it.
                            intent.getParcelableArrayListExtra(
                                "questionnaireAnsweredList",
                                QuestionnaireResponse::class.java
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getParcelableArrayListExtra<QuestionnaireResponse>("questionnaireAnsweredList")
                        })?.let { archived ->
                            archivedQuestions = archived
                        }
                    }

                    if (intent.hasExtra("currentQuestionnaire")) {
                        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // The returned question becomes the view model's current question,
                            // which the next start or finish tap then uses.
                            intent.getParcelableExtra("currentQuestionnaire", QuestionnaireResponse::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getParcelableExtra<Parcelable>("currentQuestionnaire") as? QuestionnaireResponse
                        })?.let { question ->
                            viewModel.setCurrentQuestion(question)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Result code set for the caller after pharmacy selection returns.
         */
        const val RESULT_CONSENT = -10
        private const val SERVICE_DATA_TRANSFERS = "service_data_transfers"
        private const val BEGINNING_QUESTIONNAIRE = "beginning.questionnaire"
        private const val QUESTIONNAIRE_RESPONSE = "questionnaire.response"
        private const val QUESTIONNAIRE_RESPONSE_CHECKED = "questionnaire.response.checked"

        fun Context.questionnaireConsentStart(serviceDataTransfers: ServiceDataTransfers): Intent {
            // Builds the beginning intent; no response or checkbox extras are added, so those lazy
            // properties fall back to null and false.
            return Intent(this, ConsentServiceActivity::class.java)
                .putExtra(SERVICE_DATA_TRANSFERS, serviceDataTransfers)
                .putExtra(BEGINNING_QUESTIONNAIRE, true)
        }

        /**
         * Final step of questionnaire against which user must agree
         */
        fun Context.questionnaireConsentFinal(
            serviceDataTransfers: ServiceDataTransfers,
            questionnaireResponse: QuestionnaireResponse,
            checkboxChecked: Boolean = false
        ): Intent {
            // Sets the beginning flag to false, so this screen finishes the questionnaire, and
            // passes the checkbox state to restore in setupView.
            return Intent(this, ConsentServiceActivity::class.java)
                .putExtra(SERVICE_DATA_TRANSFERS, serviceDataTransfers)
                .putExtra(QUESTIONNAIRE_RESPONSE, questionnaireResponse)
                .putExtra(BEGINNING_QUESTIONNAIRE, false)
                .putExtra(QUESTIONNAIRE_RESPONSE_CHECKED, checkboxChecked)
        }
    }
}
